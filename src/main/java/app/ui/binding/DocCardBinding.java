/*
 * Holds a card view with title, subtitle and owner labels, plus the Devices value that they show;
 * the delete button passed to the constructor is not kept as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.model.Devices;

public abstract class DocCardBinding extends ViewDataBinding {
  public final CardView cardView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView ownerText;

  /**
   * Set through setVariable in the subclass, because no dedicated setter exists.
   */
  public Devices mCard;

  public DocCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageButton deleteButton, TextView titleText, TextView subtitleText,
      TextView ownerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.ownerText = ownerText;
  }
}
