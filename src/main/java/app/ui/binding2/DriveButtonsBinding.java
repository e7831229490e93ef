/*
 * Binds a Parameter to the drive-buttons card layout; the item's paramName, shown in label, is the
 * only value bound. The constructor gets ten view slots from mapBindings and passes them to
 * DriveBindingBase. setVariable stores the item, sets a dirty bit and calls requestRebind, and the
 * scheduled executeBindings uses the dirty bits up and updates the label. dirtyFlags is read and
 * reset under the object's lock, so a bit set after the snapshot stays set for the next pass and
 * is not lost.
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

public class DriveButtonsBinding extends DriveBindingBase {
    /**
     * Maps layout ids to slots in the bindings array. Card (slot 0) and label (slot 1) are absent
     * because mapBindings finds them by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the item changed and bit 2 means a full invalidation; executeBindings tests both
     * bits together with the mask 3.
     */
    public long dirtyFlags;

    public DriveButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private DriveButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor by position, so their order must follow its parameter
        // list; card is slot 0 and label is slot 1.
        super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[3], (Button) bindings[5], (ImageButton) bindings[7], (Button) bindings[9], (Button) bindings[8], (CardView) bindings[0], (TextView) bindings[1], (AppCompatImageView) bindings[2], (RelativeLayout) bindings[6]);
        this.dirtyFlags = -1L;
        // Clears the tags by which mapBindings found card and label, once the views have been
        // located.
        this.card.setTag((Object) null);
        this.label.setTag((Object) null);
        root.setTag(com.renbevik.deltadrivetool.R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the -1 set above with the invalidate-all bit, so the first pass updates the
            // label even before any item is set.
            this.dirtyFlags = 2L;
        }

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
        // Example: after setVariable, dirtyFlags is 1 and 1 & 3 = 1, so paramName is read; after
        // invalidateAll it is 2 and 2 & 3 = 2, with the same result. A null item leaves
        // itemParamName null.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            itemParamName = item.paramName;
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.label.setText(itemParamName);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // This is the only variable id accepted. Any other id leaves the item untouched and
        // returns false.
        if (8257536 == variableId) {
            this.item = (Parameter) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            // Registered property callbacks are notified before the rebind is scheduled.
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
            // Assigns the bit instead of OR-ing it in, so a pending item bit is overwritten. The
            // mask 3 in executeBindings still refreshes the label.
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
        sViewsWithIds.put(R.id.btn_run, 3);
        sViewsWithIds.put(R.id.btn_reverse, 4);
        sViewsWithIds.put(R.id.btn_stop, 5);
        sViewsWithIds.put(R.id.overlayCard, 6);
        sViewsWithIds.put(R.id.button_cancel, 7);
        sViewsWithIds.put(R.id.button_replace, 8);
        sViewsWithIds.put(R.id.button_delete, 9);
    }
}
