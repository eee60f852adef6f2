/*
 * Abstract binding base for a screen layout that keeps the toolbar, the root frame, the content
 * column, the app name, the switch-login row and the bottom text as final view fields. It has no
 * bindable variables.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomDesc;

  @NonNull
  public final LinearLayout changeLogin;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final KSToolbar toolbar;

  @NonNull
  public final TextView tvAppName;

  /**
   * The parameters arrive in a fixed order from the concrete binding, and same-typed views such as
   * the two LinearLayouts would be swapped silently if that order changed.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomDesc, LinearLayout changeLogin, FrameLayout flRoot, LinearLayout llContent,
      FrameLayout pdfUserLoginContent, KSToolbar toolbar, TextView tvAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDesc = bottomDesc;
    this.changeLogin = changeLogin;
    this.flRoot = flRoot;
    this.llContent = llContent;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
  }
}
