/*
 * Abstract base for the value card binding. Its constructor receives the cancel and edit buttons,
 * the card, three text views, the toggle button, the handle, the value layout and the overlay, but
 * it stores only the card and the three text views. ValueBinding fills item and writes the item's
 * text fields into those views.
 */
package app.ui.binding2;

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

import app.model.Parameter;

public abstract class ValueBindingBase extends ViewDataBinding {
    /**
     * The bound Parameter. When it is null, the next pass sets every stored text view to null.
     */
    public Parameter item;

    public final CardView card;

    public final TextView label;

    public ValueBindingBase(Object bindingComponent, View root, int
            index, ImageButton bt_cancel, Button buttonErrorDelete,
                            Button buttonErrorReplace, CardView card, TextView label, TextView
                                    value, TextView unit, ToggleButton favButton,
                            AppCompatImageView handle, LinearLayout layoutValue,
                            RelativeLayout overlayCard) {
        super(bindingComponent, root, index);
        this.card = card;
        this.label = label;
        this.value = value;
        this.unit = unit;
    }

    /**
     * One of the two text views that ValueBinding writes beside label, chosen by the constructor
     * argument order.
     */
    public final TextView value;

    public final TextView unit;
}
