/*
 * Binds a Parameter to the LED-buttons card layout; the item's paramName is written into label,
 * and no other view receives data. The constructor gets seventeen view slots from mapBindings and
 * passes them by position to LedBindingBase. setVariable stores the item, sets dirty bit 1 and
 * calls requestRebind. The scheduled executeBindings snapshots and clears dirtyFlags under the
 * object's lock, then updates the label when bit 1 or 2 was set. invalidateAll forces the same
 * update through bit 2.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.renbevik.deltadrivetool.elevator.R;

import app.model.Parameter;
import androidx.databinding.DataBindingComponent;

public class LedButtonsBinding extends LedBindingBase {
    /**
     * Covers slots 2 to 16. LED image buttons and LED text fields alternate in slots 3 to 12, for
     * example btn_LED_RUN at 3 and tv_LED_UP at 4. Card (0) and label (1) are found by their tags.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the item changed and bit 2 means invalidate all; any other bits play no part in
     * executeBindings.
     */
    public long dirtyFlags;

    public LedButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private LedButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in slot order, so
        // changing either list means updating both.
        super(bindingComponent, root, 0, (ImageButton) bindings[11], (ImageButton) bindings[7],
                (ImageButton) bindings[9], (ImageButton) bindings[3], (ImageButton) bindings[5],
                (ImageButton) bindings[14], (Button) bindings[16], (Button) bindings[15],
                (CardView) bindings[0], (TextView) bindings[1], (AppCompatImageView) bindings[2],
                (RelativeLayout) bindings[13], (TextView) bindings[6], (TextView) bindings[12],
                (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[4]);

        // The -1 is replaced by 2 before the constructor returns, so a new binding holds only the
        // invalidate-all bit.
        this.dirtyFlags = -1L;
        this.card.setTag((Object) null);
        // Removes the tags by which mapBindings located card and label, once both views are found.
        this.label.setTag((Object) null);
        root.setTag(com.renbevik.deltadrivetool.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        // Schedules the first pass, which sets the label even when no item has been set yet.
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
        Parameter item = this.item;
        // Example: dirtyFlags 1 gives 1 & 3 = 1 and dirtyFlags 2 gives 2 & 3 = 2; in both cases
        // paramName is read if item is not null.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            itemParamName = item.paramName;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // With a null item, itemParamName stays null and the label text is set to null.
            this.label.setText(itemParamName);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only this id is handled. Any other id returns false and changes nothing.
        if (8257536 == variableId) {
            this.item = (Parameter) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            // Registered property callbacks are told of the new item before the rebind is
            // requested.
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
            // Overwrites any pending item bit with bit 2; the mask 3 still causes the label
            // refresh.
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
        sViewsWithIds.put(R.id.handle, 2);
        sViewsWithIds.put(R.id.btn_LED_RUN, 3);
        sViewsWithIds.put(R.id.tv_LED_UP, 4);
        sViewsWithIds.put(R.id.btn_LED_STOP, 5);
        sViewsWithIds.put(R.id.tv_LED_DN, 6);
        sViewsWithIds.put(R.id.btn_LED_JOG, 7);
        sViewsWithIds.put(R.id.tv_LED_MC, 8);
        sViewsWithIds.put(R.id.btn_LED_REV, 9);
        sViewsWithIds.put(R.id.tv_LED_MB, 10);
        sViewsWithIds.put(R.id.btn_LED_FWD, 11);
        sViewsWithIds.put(R.id.tv_LED_EN, 12);
        sViewsWithIds.put(R.id.overlayCard, 13);
        sViewsWithIds.put(R.id.button_cancel, 14);
        sViewsWithIds.put(R.id.button_replace, 15);
        sViewsWithIds.put(R.id.button_delete, 16);
    }
}
