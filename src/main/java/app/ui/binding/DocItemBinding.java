/*
 * Holds the views of a document row (a name label, an options button and a row container) together
 * with the ParamFile it shows; subclasses implement setItem to store the file and refresh the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.model.ParamFile;

public abstract class DocItemBinding extends ViewDataBinding {
  public final TextView nameText;

  public final ImageButton optionsButton;

  public final LinearLayout itemRow;

  /**
   * Holds the last value given to setItem, which may be null.
   */
  public ParamFile mItem;

  public DocItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, AppCompatImageView optionsIcon, ImageButton optionsButton,
      LinearLayout itemRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.optionsButton = optionsButton;
    this.itemRow = itemRow;
  }

  public abstract void setItem(ParamFile item);
}
