/*
 * Abstract base for the LED-buttons card binding. Its constructor receives five LED image buttons,
 * five LED text fields, the cancel and edit buttons, the handle and the overlay, but it keeps only
 * the card and the label. LedButtonsBinding writes the public item field in setVariable and reads
 * item.paramName from it when rebinding, so item is the only data this base carries.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.model.Parameter;

public abstract class LedBindingBase extends ViewDataBinding {
    /**
     * May be null, in which case the label text is set to null on the next binding pass.
     */
    public Parameter item;

    public final CardView card;

    public final TextView label;

    public LedBindingBase(Object bindingComponent, View root, int index,
                          ImageButton btn_LED_FWD, ImageButton btn_LED_JOG,
                          ImageButton btn_LED_REV, ImageButton btn_LED_RUN,
                          ImageButton btn_LED_STOP, ImageButton bt_cancel,
                          Button buttonErrorDelete, Button buttonErrorReplace,
                          CardView card, TextView label, AppCompatImageView handle,
                          RelativeLayout overlayCard, TextView tv_LED_DN,
                          TextView tv_LED_EN, TextView tv_LED_MB, TextView tv_LED_MC,
                          TextView tv_LED_UP) {
        super(bindingComponent, root, index);
        this.card = card;
        this.label = label;
    }
}
