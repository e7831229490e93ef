/*
 * Holds the bound Parameter and the four views the row binding writes to or retags. The
 * constructor receives eleven views mapped from the layout but keeps only the card and the three
 * text views; the image button, both buttons, the toggle, the image view and the two layouts are
 * accepted and not stored.
 */
package app.ui.binding3;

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

public abstract class ParamItemBindingBase extends ViewDataBinding {
    /**
     * Set by ParamItemBinding.setVariable and read by its executeBindings; a null value causes the
     * texts to be cleared.
     */
    public Parameter param;
    public final CardView overlayCard;
    public final TextView nameText;
    public final TextView unitText;
    public final TextView valueText;

    public ParamItemBindingBase(Object bindingComponent, View view, int localFieldCount, ImageButton imageButton, Button button, Button button2, CardView cardView, TextView textView, TextView textView2, TextView textView3, ToggleButton toggleButton, AppCompatImageView appCompatImageView, LinearLayout linearLayout, RelativeLayout relativeLayout) {
        super(bindingComponent, view, localFieldCount);
        this.overlayCard = cardView;
        this.nameText = textView;
        this.unitText = textView2;
        this.valueText = textView3;
    }
}
