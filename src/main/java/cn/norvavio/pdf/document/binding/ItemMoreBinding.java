package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for the "more" toggle row: an arrow and a label.
 */
public abstract class ItemMoreBinding extends ViewDataBinding {
  public final ImageView arrowIcon;

  public final TextView moreText;

  protected ItemMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, TextView moreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.moreText = moreText;
  }
}
