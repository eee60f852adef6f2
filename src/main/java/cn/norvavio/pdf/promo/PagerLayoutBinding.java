/*
 * Base for the pager-style guide binding. It keeps the container, title, pager, bottom layout and
 * subtitle as final fields. The constructor also takes an extraView that it does not store, so
 * only those five views are reachable through this type.
 */
package cn.norvavio.pdf.promo;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class PagerLayoutBinding extends ViewDataBinding {
  public final LinearLayout containerLayout;

  public final TextView titleView;

  public final ViewPager viewPager;

  public final RelativeLayout bottomLayout;

  public final TextView subtitleView;

  protected PagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, TextView titleView, ViewPager viewPager,
      RelativeLayout bottomLayout, TextView subtitleView, TextView extraView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.titleView = titleView;
    this.viewPager = viewPager;
    this.bottomLayout = bottomLayout;
    this.subtitleView = subtitleView;
  }
}
