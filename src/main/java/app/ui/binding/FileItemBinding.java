/*
 * Holds a file row's name label, row container and options button with the ParamFile shown there;
 * subclasses implement setItem to store the file and rebind the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ParamFile;

public abstract class FileItemBinding extends ViewDataBinding {
  public final TextView nameText;

  public final LinearLayout itemRow;

  public final ImageButton optionsButton;

  /**
   * Written by setItem in the subclass and read during each binding pass.
   */
  public ParamFile mItem;

  public FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, LinearLayout itemRow, ImageButton optionsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.itemRow = itemRow;
    this.optionsButton = optionsButton;
  }

  public abstract void setItem(ParamFile item);
}
