/*
 * Abstract binding base that exposes three third-party sign-in buttons as final TextView fields
 * and has no bindable variables.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class ThirdPartyLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView dropboxLogin;

  @NonNull
  public final TextView facebookLogin;

  @NonNull
  public final TextView twitterLogin;

  /**
   * All three parameters are TextViews, so swapping their order would attach the wrong view to a
   * field without any error.
   */
  protected ThirdPartyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dropboxLogin, TextView facebookLogin, TextView twitterLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropboxLogin = dropboxLogin;
    this.facebookLogin = facebookLogin;
    this.twitterLogin = twitterLogin;
  }
}
