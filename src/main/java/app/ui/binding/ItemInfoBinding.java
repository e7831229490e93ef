/*
 * Holds a title label and a value label with the Parameter they show; subclasses implement setInfo
 * to store the parameter in mDetailItem and refresh both labels.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Parameter;

public abstract class ItemInfoBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView valueText;

  public Parameter mDetailItem;

  public ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public abstract void setInfo(Parameter info);
}
