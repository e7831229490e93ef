/*
 * Holds a parameter group's item container, label and value text with the ParamItem they display;
 * subclasses implement setParams to store the item and refresh the two labels.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ddf.parser.ParamItem;

public abstract class ParamGroupBinding extends ViewDataBinding {
  public final LinearLayout paramItems;

  public final TextView labelText;

  public final TextView valueText;

  /**
   * Holds the last ParamItem given to setParams, which is read on each binding pass.
   */
  public ParamItem mParams;

  public ParamGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout paramItems, LinearLayout paramItem, TextView labelText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paramItems = paramItems;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  public abstract void setParams(ParamItem params);
}
