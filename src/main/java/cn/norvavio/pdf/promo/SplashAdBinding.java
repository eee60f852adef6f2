/*
 * Base for the ad splash binding. It exposes the frame container, countdown view and image view as
 * final fields and holds the bindable AdSplashVM. The subclass implements setAdSplashVM: it writes
 * adSplashVM, flags it dirty, and reads it during the binding pass to set the countdown click.
 */
package cn.norvavio.pdf.promo;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.bootpage.splash.ad.AdSplashVM;
import cn.norvavio.pdf.bootpage.splash.view.ReaderCountdownTextView;

public abstract class SplashAdBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;

  public final ReaderCountdownTextView countdownView;

  public final ImageView imageView;

  @Bindable
  protected AdSplashVM adSplashVM;

  protected SplashAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, ReaderCountdownTextView countdownView, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.countdownView = countdownView;
    this.imageView = imageView;
  }

  public abstract void setAdSplashVM(AdSplashVM adSplashVM);
}
