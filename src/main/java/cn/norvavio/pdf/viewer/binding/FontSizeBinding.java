/*
 * Abstract binding exposing the FrameLayout root and the plus and reduce icons as public fields.
 * The root is kept in the base class, so the subclass declares no root field of its own.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class FontSizeBinding extends ViewDataBinding {
  public final FrameLayout rootLayout;
  public final ImageView fontPlusIcon;
  public final ImageView fontReduceIcon;

  protected FontSizeBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout rootLayout, ImageView fontPlusIcon, ImageView fontReduceIcon) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.fontPlusIcon = fontPlusIcon;
    this.fontReduceIcon = fontReduceIcon;
  }
}
