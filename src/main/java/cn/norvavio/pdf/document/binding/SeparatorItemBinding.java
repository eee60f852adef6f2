package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for the gray separator row, which has no views of its own.
 */
public abstract class SeparatorItemBinding extends ViewDataBinding {
  protected SeparatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
