/*
 * Base for splash bindings with no view fields. Subclasses decide what setNormalSplashVM does with
 * the model, and ActivityBootSplashBinding ignores it.
 */
package cn.norvavio.pdf.promo;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.bootpage.splash.NormalSplashVM;

public abstract class NormalSplashBinding extends ViewDataBinding {
  protected NormalSplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNormalSplashVM(NormalSplashVM mNormalSplashVM);
}
