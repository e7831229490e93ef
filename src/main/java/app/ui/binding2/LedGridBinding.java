/*
 * Binds a Parameter to the eight-LED grid card layout; the item's paramName goes into label, and
 * no other view receives data. The constructor gets twenty-three view slots from mapBindings and
 * passes them by position to LedGridBindingBase. setVariable stores the item, sets dirty bit 1 and
 * requests a rebind. executeBindings takes and clears dirtyFlags under the lock, then writes the
 * label when bit 1 or 2 was set. invalidateAll sets bit 2 and requests the same pass, so a full
 * refresh needs no new item.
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

public class LedGridBinding extends LedGridBindingBase {
    /**
     * For n from 1 to 8, btn_LED_n sits at slot 2n+1 and tv_LED_n at 2n+2; for example, btn_LED_3
     * is 7 and tv_LED_3 is 8. The overlay, cancel, replace and delete take slots 19 to 22.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new item and bit 2 a full invalidation; executeBindings checks both with the
     * mask 3.
     */
    public long dirtyFlags;

    public LedGridBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private LedGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The eight buttons come from the odd slots 3 to 17 and the eight text fields from the
        // even slots 4 to 18. Delete (22) is passed before replace (21), following the base
        // parameter order.
        super(bindingComponent, root, 0, (Button) bindings[3], (Button) bindings[5],
                (Button) bindings[7], (Button) bindings[9],
                (Button) bindings[11], (Button) bindings[13],
                (Button) bindings[15], (Button) bindings[17],
                (ImageButton) bindings[20],
                (Button) bindings[22], (Button) bindings[21],  (CardView) bindings[0],
                (TextView) bindings[1],
                (AppCompatImageView) bindings[2],
                (RelativeLayout) bindings[19], (TextView) bindings[4], (TextView) bindings[6],
                (TextView) bindings[8], (TextView) bindings[10],
                (TextView) bindings[12], (TextView) bindings[14],
                (TextView) bindings[16], (TextView) bindings[18]
        );
        // The -1 is overwritten with 2 under the lock below, so after construction only the
        // invalidate-all bit is set.
        this.dirtyFlags = -1L;
        // Clears the tags by which mapBindings found card (slot 0) and label (slot 1); neither is
        // in sViewsWithIds.
        this.card.setTag(null);
        this.label.setTag(null);
        root.setTag(com.renbevik.deltadrivetool.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        // Schedules the first pass, which sets the label text even with no item yet.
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
        // Example: after setVariable, dirtyFlags is 1 and 1 & 3 = 1, so paramName is read. A null
        // item leaves the text null.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            itemParamName = item.paramName;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Runs for both bits, so invalidateAll alone also rewrites the label from the current
            // item.
            this.label.setText(itemParamName);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The single variable id handled here; any other id returns false with nothing changed.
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
            // Assigns instead of OR-ing, so a pending item bit is dropped; bit 2 alone still
            // passes the mask 3.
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
        sViewsWithIds.put(R.id.btn_LED_1, 3);
        sViewsWithIds.put(R.id.tv_LED_1, 4);
        sViewsWithIds.put(R.id.btn_LED_2, 5);
        sViewsWithIds.put(R.id.tv_LED_2, 6);
        sViewsWithIds.put(R.id.btn_LED_3, 7);
        sViewsWithIds.put(R.id.tv_LED_3, 8);
        sViewsWithIds.put(R.id.btn_LED_4, 9);
        sViewsWithIds.put(R.id.tv_LED_4, 10);
        sViewsWithIds.put(R.id.btn_LED_5, 11);
        sViewsWithIds.put(R.id.tv_LED_5, 12);
        sViewsWithIds.put(R.id.btn_LED_6, 13);
        sViewsWithIds.put(R.id.tv_LED_6, 14);
        sViewsWithIds.put(R.id.btn_LED_7, 15);
        sViewsWithIds.put(R.id.tv_LED_7, 16);
        sViewsWithIds.put(R.id.btn_LED_8, 17);
        sViewsWithIds.put(R.id.tv_LED_8, 18);
        sViewsWithIds.put(R.id.overlayCard, 19);
        sViewsWithIds.put(R.id.button_cancel, 20);
        sViewsWithIds.put(R.id.button_replace, 21);
        sViewsWithIds.put(R.id.button_delete, 22);
    }
}
