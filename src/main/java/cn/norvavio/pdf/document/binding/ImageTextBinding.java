package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for a save-path row: icon, name and an action text.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
  public final TextView actionText;

  public final ImageView iconView;

  public final TextView nameText;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText,
      ImageView iconView,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.iconView = iconView;
    this.nameText = nameText;
  }
}
