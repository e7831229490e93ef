/*
 * Abstract base for the error-history card binding. Its constructor receives six error text
 * fields, six time text fields, the cancel and edit buttons, the handle and the overlay, but it
 * stores only the card. Every other view argument is accepted and dropped.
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

public abstract class ErrorBindingBase extends ViewDataBinding {
    public ErrorBindingBase(Object bindingComponent, View root, int index, ImageButton bt_cancel, Button buttonErrorDelete, Button buttonErrorReplace, CardView card, TextView error_1, TextView error_2, TextView error_3, TextView error_4, TextView error_5, TextView error_6, AppCompatImageView handle, RelativeLayout overlayCard, TextView time_1, TextView time_2, TextView time_3, TextView time_4, TextView time_5, TextView time_6) {
        super(bindingComponent, root, index);
        this.card = card;
    }

    public final CardView card;
}
