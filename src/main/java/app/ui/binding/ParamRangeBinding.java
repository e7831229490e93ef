/*
 * Holds a group's minimum, maximum and name labels and a group info layout, with the GroupItem
 * they show; subclasses implement setRange to store the item and rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.data.entity.GroupItem;

public abstract class ParamRangeBinding extends ViewDataBinding {
  public final TextView minText;

  public final TextView maxText;

  public final LinearLayout groupInfo;

  public final TextView nameText;

  /**
   * Set by setRange in the subclass and read during each binding pass.
   */
  public GroupItem mRange;

  public ParamRangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout groupInfo, TextView minText, TextView maxText, LinearLayout groupInfo1,
      LinearLayout paramRange, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minText = minText;
    this.maxText = maxText;
    this.groupInfo = groupInfo1;
    this.nameText = nameText;
  }

  public abstract void setRange(GroupItem range);
}
