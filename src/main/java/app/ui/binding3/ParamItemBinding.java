/*
 * Data binding for one row of the parameter list, showing a Parameter's name, unit and set value
 * in three text views. The layout's views are mapped once through mapBindings and handed to
 * ParamItemBindingBase. A long of dirty flags, guarded by synchronized(this), records what must be
 * redrawn: bit 1 means param changed, and bit 2 means everything was invalidated. setVariable and
 * invalidateAll set bits and request a rebind. executeBindings takes and clears the flags, then
 * writes the texts when either bit is set.
 */
package app.ui.binding3;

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

import com.renbevik.deltadrivetool.generalpurpose.R;

import app.model.Parameter;

import androidx.databinding.DataBindingComponent;

public class ParamItemBinding extends ParamItemBindingBase {
    /**
     * Places views found by id into fixed slots 4 to 10 of the bindings array; slots 0 to 3 are
     * filled by mapBindings from the layout's binding tags.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor then narrows it to the invalidate-all bit.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.favButton, 4);
        VIEW_IDS.put(R.id.handle, 5);
        VIEW_IDS.put(R.id.layout_value, 6);
        VIEW_IDS.put(R.id.overlayCard, 7);
        VIEW_IDS.put(R.id.button_cancel, 8);
        VIEW_IDS.put(R.id.button_replace, 9);
        VIEW_IDS.put(R.id.button_delete, 10);
    }

    public ParamItemBinding(DataBindingComponent component, View view) {
        // 11 is the size of the bindings array, covering slots 0 to 10.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, VIEW_IDS));
    }

    // Receives the views of the layout, mapped once, in binding index order
    private ParamItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 1 becomes nameText, slot 3 unitText and slot 2 valueText, so the text views are not
        // passed in slot order.
        super(component, view, 0, (ImageButton) bindings[8], (Button) bindings[10], (Button) bindings[9], (CardView) bindings[0], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (ToggleButton) bindings[4], (AppCompatImageView) bindings[5], (LinearLayout) bindings[6], (RelativeLayout) bindings[7]);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.overlayCard.setTag(null);
        this.nameText.setTag(null);
        this.unitText.setTag(null);
        this.valueText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        view.setTag(com.renbevik.deltadrivetool.R.id.dataBinding, this);
        synchronized (this) {
            // 2 is the invalidate-all bit, so the first executeBindings writes all three texts
            // even while param is still null.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields in this layout
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial 2 and the 1 set by
            // setVariable.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        String unit;
        String value;
        synchronized (this) {
            // Reading and clearing happen in one locked step, so a setVariable that runs meanwhile
            // leaves its bit for the next pass instead of losing it.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Parameter parameter = this.param;
        String name = null;
        // When a bit is set but param is null, all three texts are written as null. For example,
        // after setVariable with a null value the flags are 1, 1 & 3 is nonzero, and the row is
        // cleared.
        if ((flags & 3) == 0 || parameter == null) {
            value = null;
            unit = null;
        } else {
            name = parameter.paramName;
            unit = parameter.paramUnit;
            value = parameter.setValue;
        }
        // With flags 0 nothing is written, so a rebind with no changes leaves the views alone.
        if ((flags & 3) != 0) {
            this.nameText.setText(name);
            this.unitText.setText(unit);
            this.valueText.setText(value);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the param variable id is handled; any other id returns false to report that it was
        // not applied.
        if (8126464 != variableId) {
            return false;
        }
        this.param = (Parameter) value;
        synchronized (this) {
            // The bit is OR-ed in, so a pending invalidate-all (2) stays set alongside it.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8126464);
        requestRebind();
        return true;
    }
}
