/*
 * Abstract binding that exposes the close ImageView as a public field; the subclass supplies it
 * from the mapped layout.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class CloseButtonBinding extends ViewDataBinding {
  public final ImageView closeButton;

  protected CloseButtonBinding(Object bindingComponent, View root,
      int localFieldCount,
      ImageView closeButton) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
  }
}
