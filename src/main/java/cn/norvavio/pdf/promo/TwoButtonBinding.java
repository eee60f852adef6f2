/*
 * Base for the two-button dialog binding. The constructor takes two buttons and two labels but
 * stores none of them, passing only the component, root and field count upward.
 */
package cn.norvavio.pdf.promo;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class TwoButtonBinding extends ViewDataBinding {
  protected TwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button secondButton, Button leftButton, TextView leftText, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
