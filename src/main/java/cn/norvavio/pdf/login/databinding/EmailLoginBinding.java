/*
 * Abstract data binding base for a layout with email and password inputs, their two clear buttons,
 * a forgot-password link, a label and a login button. Each view is exposed as a final field. It
 * also holds the EmailLoginViewModel that a concrete binding receives through setViewModel.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.login.view.viewModel.EmailLoginViewModel;

public abstract class EmailLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final AppCompatImageView clearEmailButton;

  @NonNull
  public final AppCompatImageView clearPasswordButton;

  @NonNull
  public final TextView forgotPasswordLink;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final TextView loginButton;

  @Bindable
  protected EmailLoginViewModel mViewModel;

  /**
   * Each view is assigned once here and, being final, never changes for the life of the binding.
   * Several share a type, so the argument order must match the layout's views.
   */
  protected EmailLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailLabel, AppCompatEditText emailInput, AppCompatImageView clearEmailButton,
      AppCompatImageView clearPasswordButton, TextView forgotPasswordLink,
      AppCompatEditText passwordInput, TextView loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailLabel = emailLabel;
    this.emailInput = emailInput;
    this.clearEmailButton = clearEmailButton;
    this.clearPasswordButton = clearPasswordButton;
    this.forgotPasswordLink = forgotPasswordLink;
    this.passwordInput = passwordInput;
    this.loginButton = loginButton;
  }

  /**
   * The null annotation lets a caller detach the model by passing null.
   */
  public abstract void setViewModel(@Nullable EmailLoginViewModel viewModel);
}
