/*
 * Data binding for the error-history card layout. The constructor maps eighteen view slots through
 * mapBindings and hands them to ErrorBindingBase, but no view is bound to data. executeBindings
 * only clears the dirty flags, and setVariable accepts the Parameter id without storing the item.
 * The dirty-flag handling still works as in the other card bindings: hasPendingBindings reports
 * pending work until the next pass clears it.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renbevik.deltadrivetool.elevator.R;

import app.model.Parameter;

public class ErrorTimeBinding extends ErrorBindingBase {
    /**
     * Covers slots 1 to 17. Slot 0, the card, is found by its binding tag. The six error/time
     * pairs alternate through slots 2 to 13.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    public ErrorTimeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ErrorTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Error fields come from the even slots 2 to 12, and each time field comes from the odd
        // slot right after its error field, matching the table below.
        super(bindingComponent, root, 0, (ImageButton) bindings[15], (Button) bindings[17], (Button) bindings[16], (CardView) bindings[0], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[12], (AppCompatImageView) bindings[1], (RelativeLayout) bindings[14], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[13]);
        this.dirtyFlags = -1L;
        // Only the card's tag is cleared because the card is the one view located by tag.
        this.card.setTag((Object) null);
        root.setTag(com.renbevik.deltadrivetool.R.id.dataBinding, this);
        synchronized (this) {
            // Records a pending invalidation so that a first pass runs, although that pass only
            // resets the flags.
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
        // The flags are never read here; the pass only resets them, after which hasPendingBindings
        // returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true for the item id even though nothing is stored. No notifyPropertyChanged or
        // requestRebind follows, so setting the item schedules no pass.
        if (8257536 == variableId) {
            // The item is accepted, but this layout binds nothing from it.
            Parameter item = (Parameter) variable;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 2 and requesting a rebind keeps hasPendingBindings true until
            // executeBindings clears it.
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
        sViewsWithIds.put(R.id.handle, 1);
        sViewsWithIds.put(R.id.error_1, 2);
        sViewsWithIds.put(R.id.time_1, 3);
        sViewsWithIds.put(R.id.error_2, 4);
        sViewsWithIds.put(R.id.time_2, 5);
        sViewsWithIds.put(R.id.error_3, 6);
        sViewsWithIds.put(R.id.time_3, 7);
        sViewsWithIds.put(R.id.error_4, 8);
        sViewsWithIds.put(R.id.time_4, 9);
        sViewsWithIds.put(R.id.error_5, 10);
        sViewsWithIds.put(R.id.time_5, 11);
        sViewsWithIds.put(R.id.error_6, 12);
        sViewsWithIds.put(R.id.time_6, 13);
        sViewsWithIds.put(R.id.overlayCard, 14);
        sViewsWithIds.put(R.id.button_cancel, 15);
        sViewsWithIds.put(R.id.button_replace, 16);
        sViewsWithIds.put(R.id.button_delete, 17);
    }
}
