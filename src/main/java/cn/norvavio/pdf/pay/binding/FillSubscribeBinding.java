/*
 * Abstract base for a subscribe layout. It holds final references to three ShadowLayouts, a
 * TabLayout, a KSToolbar, seven TextViews and a PDFViewPager, together with a FillSubscribeModel
 * that subclasses bind through setSubscribeModel.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.pay.view.fill.FillSubscribeModel;
import cn.norvavio.pdf.pay.view.widget.ShadowLayout;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.ui.widgets.view.PDFViewPager;

public abstract class FillSubscribeBinding extends ViewDataBinding {
  public final ShadowLayout firstShadowLayout;
  public final ShadowLayout secondShadowLayout;
  public final ShadowLayout thirdShadowLayout;
  public final TabLayout tabLayout;
  public final KSToolbar toolbar;
  public final TextView firstTextView;
  public final TextView secondTextView;
  public final TextView thirdTextView;
  public final TextView fourthTextView;
  public final TextView fifthTextView;
  public final TextView sixthTextView;
  public final TextView seventhTextView;
  public final PDFViewPager viewPager;
  @Bindable
  protected FillSubscribeModel subscribeModel;

  /**
   * Assigns each view to the field with the matching parameter name, so a subclass must pass views
   * in this exact order; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FillSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShadowLayout firstShadowLayout, ShadowLayout secondShadowLayout,
      ShadowLayout thirdShadowLayout, TabLayout tabLayout, KSToolbar toolbar,
      TextView firstTextView, TextView secondTextView, TextView thirdTextView,
      TextView fourthTextView, TextView fifthTextView, TextView sixthTextView,
      TextView seventhTextView, PDFViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstShadowLayout = firstShadowLayout;
    this.secondShadowLayout = secondShadowLayout;
    this.thirdShadowLayout = thirdShadowLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.viewPager = viewPager;
  }

  /**
   * Implementations are expected to store the model and schedule a rebind so the views reflect it.
   */
  public abstract void setSubscribeModel(FillSubscribeModel subscribeModel);
}
