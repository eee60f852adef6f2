/*
 * Abstract binding base for a layout with a toolbar, a header image and three text rows, with no
 * bindable variables.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class UserAccountBinding extends ViewDataBinding {

  protected UserAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KSToolbar toolbar, TextView userAccountLogout, TextView userAccountMode,
      TextView userAccountOther, AppCompatImageView userHeader) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
