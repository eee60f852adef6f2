/*
 * Base for single-text bindings. The constructor accepts the TextView but stores no field for it,
 * so this type exposes no text view.
 */
package cn.norvavio.pdf.promo;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class SingleTextBinding extends ViewDataBinding {
  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
