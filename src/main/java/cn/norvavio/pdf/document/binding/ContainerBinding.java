/*
 * Abstract binding base that exposes the layout's LinearLayout as the public container field, set
 * once in the constructor after ViewDataBinding is initialised.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ContainerBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
