/*
 * Abstract binding base for a layout whose RelativeLayout is exposed as rootLayout; the
 * constructor passes the component, root view and field count to ViewDataBinding before storing
 * it.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RelativeContainerBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  protected RelativeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View tipDivide, RelativeLayout rootLayout, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
