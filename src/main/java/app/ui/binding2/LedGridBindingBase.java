/*
 * Abstract base for the eight-LED grid card binding. Its constructor takes eight LED buttons,
 * eight LED text fields, the cancel and edit buttons, the handle and the overlay, but it stores
 * only the card and the label. Every other view argument is accepted and dropped. LedGridBinding
 * writes item in setVariable and reads item.paramName from it in each binding pass.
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

public abstract class LedGridBindingBase extends ViewDataBinding {
    /**
     * The bound Parameter. It is null until setVariable stores one, and a null item gives the
     * label null text.
     */
    public Parameter item;

    public final CardView card;

    public final TextView label;

    public LedGridBindingBase(Object bindingComponent, View root, int index,
                              Button btn_LED_1, Button btn_LED_2,
                              Button btn_LED_3, Button btn_LED_4,
                              Button btn_LED_5, Button btn_LED_6,
                              Button btn_LED_7, Button btn_LED_8,
                              ImageButton bt_cancel,
                              Button buttonErrorDelete, Button buttonErrorReplace,
                              CardView card, TextView label, AppCompatImageView handle,
                              RelativeLayout overlayCard, TextView tv_LED_0,
                              TextView tv_LED_1, TextView tv_LED_2, TextView tv_LED_3,
                              TextView tv_LED_4, TextView tv_LED_5, TextView tv_LED_6,
                              TextView tv_LED_7) {
        super(bindingComponent, root, index);
        this.card = card;
        this.label = label;
    }
}
