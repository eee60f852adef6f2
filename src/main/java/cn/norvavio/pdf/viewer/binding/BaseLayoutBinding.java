/*
 * Abstract binding with no view fields or variables; its constructor only forwards component, root
 * and field count to ViewDataBinding.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseLayoutBinding extends ViewDataBinding {

  protected BaseLayoutBinding(Object bindingComponent, View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
