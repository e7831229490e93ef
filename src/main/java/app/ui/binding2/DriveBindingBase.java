/*
 * Abstract base for the drive-buttons card binding. Of the many views its constructor receives, it
 * stores only the card and the label; the other view arguments are accepted and dropped.
 * DriveButtonsBinding fills item in setVariable and copies item.paramName into label when it
 * rebinds.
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

public abstract class DriveBindingBase extends ViewDataBinding {
    /**
     * Bound Parameter; it may be null, in which case the label text is set to null on the next
     * pass.
     */
    public Parameter item;

    public final CardView card;

    public final TextView label;

    public DriveBindingBase(Object bindingComponent, View root, int index, Button buttonDriveForward9Bits, Button buttonDriveForward, Button buttonDriveBackward, ImageButton buttonDriveCancel, Button buttonDriveDelete, Button buttonDriveReplace, CardView card, TextView label, AppCompatImageView handle, RelativeLayout overlayCard) {
        super(bindingComponent, root, index);
        this.card = card;
        this.label = label;
    }

}
