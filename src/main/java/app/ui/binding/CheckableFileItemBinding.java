/*
 * Holds the views of a file row, namely a check box, a name label, a row container and an options
 * button, plus the ParamFile that the row shows; subclasses implement setItem to store the file
 * and refresh the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.model.ParamFile;

public abstract class CheckableFileItemBinding extends ViewDataBinding {
  public final AppCompatCheckBox checkBox;

  public final TextView nameText;

  public final LinearLayout itemRow;

  public final ImageButton optionsButton;

  /**
   * Holds the last item passed to setItem, which may be null; subclasses read it during each
   * binding pass.
   */
  public ParamFile mItem;

  public CheckableFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, TextView nameText, LinearLayout itemRow,
      ImageButton optionsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.nameText = nameText;
    this.itemRow = itemRow;
    this.optionsButton = optionsButton;
  }

  public abstract void setItem(ParamFile item);
}
