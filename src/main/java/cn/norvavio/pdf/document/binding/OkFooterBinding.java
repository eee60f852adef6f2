/*
 * Abstract binding base for a screen with a toolbar, an included document list and an OK text
 * view; the included binding is registered as contained right after it is stored, before the other
 * fields are set.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class OkFooterBinding extends ViewDataBinding {
  public final DocumentListBinding includedBinding;

  public final TextView okText;

  public final KSToolbar titleBar;

  protected OkFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DocumentListBinding includedBinding, TextView okText, KSToolbar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedBinding = includedBinding;
    setContainedBinding(this.includedBinding);
    this.okText = okText;
    this.titleBar = titleBar;
  }
}
