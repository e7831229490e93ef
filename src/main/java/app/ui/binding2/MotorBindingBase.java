/*
 * Abstract base for the motor-buttons card binding. Of the three buttons, the cancel and edit
 * buttons, the handle and the overlay that its constructor receives, it stores only the card and
 * the label. MotorButtonsBinding fills item and reads paramName from it.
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

public abstract class MotorBindingBase extends ViewDataBinding {
    public Parameter item;

    public final CardView card;

    public final TextView label;

    public MotorBindingBase(Object bindingComponent, View root, int index, Button btn_io, Button btn_motor, Button btn_riding, ImageButton bt_cancel, Button buttonErrorDelete, Button buttonErrorReplace, CardView card, TextView label, AppCompatImageView handle, RelativeLayout overlayCard) {
        super(bindingComponent, root, index);
        this.card = card;
        this.label = label;
    }
}
