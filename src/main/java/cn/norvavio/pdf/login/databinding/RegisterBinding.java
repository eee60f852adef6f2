/*
 * Abstract binding base for a layout with a web view and a toolbar. Its one bindable variable is a
 * RegisterModel set through setModel.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import cn.norvavio.pdf.login.view.viewModel.RegisterModel;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class RegisterBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final KSToolbar toolbar;

  @Bindable
  protected RegisterModel mModel;

  /**
   * A localFieldCount above zero lets the concrete binding watch observable fields on the model.
   */
  protected RegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable RegisterModel model);
}
