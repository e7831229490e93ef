/*
 * Binds a Parameter to the value card layout. On each pass it copies paramName, paramUnit and
 * setValue from the item into the card's three text views. The constructor gets eleven view slots
 * from mapBindings and passes them by position to ValueBindingBase. setVariable stores the item,
 * sets dirty bit 1 and requests a rebind. executeBindings snapshots and clears dirtyFlags under
 * the object's lock and rewrites all three texts together when bit 1 or 2 was set. invalidateAll
 * forces the same pass through bit 2.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.renbevik.deltadrivetool.elevator.R;

import app.model.Parameter;
import androidx.databinding.DataBindingComponent;

public class ValueBinding extends ValueBindingBase {
    /**
     * Covers slots 4 to 10. Slots 0 to 3 (card, label and the two other text views) are found by
     * their binding tags, so the constructor clears the tags on all four.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means a new item and bit 2 means invalidate all; executeBindings checks both with the
     * mask 3.
     */
    public long dirtyFlags;

    public ValueBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ValueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the base parameter list. Cancel (8), delete (10) and replace (9) come
        // first, then card, label, slots 3 and 2, favButton (4), handle (5), layout_value (6) and
        // the overlay (7).
        super(bindingComponent, root, 0,
                (ImageButton) bindings[8], (Button) bindings[10], (Button) bindings[9],
                (CardView) bindings[0], (TextView) bindings[1], (TextView) bindings[3],
                (TextView) bindings[2], (ToggleButton) bindings[4], (AppCompatImageView) bindings[5],
                (LinearLayout) bindings[6], (RelativeLayout) bindings[7]);
        // Overwritten with 2 under the lock below, so only the invalidate-all bit is pending after
        // construction.
        this.dirtyFlags = -1L;
        this.card.setTag((Object) null);
        this.label.setTag((Object) null);
        this.value.setTag((Object) null);
        this.unit.setTag((Object) null);
        root.setTag(com.renbevik.deltadrivetool.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        // Schedules the first pass, which fills the three texts, or sets them to null when no item
        // is set yet.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String itemParamName = null;
        String itemParamUnit = null;
        String itemSetValue = null;
        Parameter item = this.item;
        // All three fields are read under the same mask, so one changed bit refreshes every text.
        // With a null item, all three stay null.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            itemParamName = item.paramName;
            itemParamUnit = item.paramUnit;
            itemSetValue = item.setValue;
        }

        // Example: after setVariable, dirtyFlags is 1 and 1 & 3 = 1, so all three setText calls
        // run.
        if ((dirtyFlags & 3L) != 0L) {
            this.label.setText(itemParamName);
            this.value.setText(itemParamUnit);
            this.unit.setText(itemSetValue);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The single variable id handled here; any other id returns false and changes nothing.
        if (8257536 == variableId) {
            this.item = (Parameter) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            // Registered property callbacks are notified before the rebind is requested.
            this.notifyPropertyChanged(8257536);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending item bit is dropped; bit 2 still passes the
            // mask and refreshes all three texts.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields in this layout
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.favButton, 4);
        sViewsWithIds.put(R.id.handle, 5);
        sViewsWithIds.put(R.id.layout_value, 6);
        sViewsWithIds.put(R.id.overlayCard, 7);
        sViewsWithIds.put(R.id.button_cancel, 8);
        sViewsWithIds.put(R.id.button_replace, 9);
        sViewsWithIds.put(R.id.button_delete, 10);
    }
}
