/*
 * Base for the version-update dialog binding. It keeps six views as final fields, plus the
 * bindable UpdateInfo that subclasses fill through setAppVersionInfo and read during their binding
 * pass. VersionUpdateDialogLayoutBinding passes its root LinearLayout in as containerLayout, so
 * that field is also the root view.
 */
package cn.norvavio.pdf.promo;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.model.UpdateInfo;
import cn.norvavio.pdf.share.ui.widgets.view.MaxHeightScrollView;

public abstract class ScrollTextDialogBinding extends ViewDataBinding {
  public final AppCompatTextView titleView;

  public final LinearLayout containerLayout;

  public final MaxHeightScrollView scrollView;

  public final TextView versionNameView;

  public final TextView versionFeatureView;

  public final TextView footerView;

  /**
   * Protected so the subclass can write it in the setter and read it in executeBindings. It is
   * null until the setter runs.
   */
  @Bindable
  protected UpdateInfo appVersionInfo;

  protected ScrollTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView, LinearLayout containerLayout, MaxHeightScrollView scrollView,
      TextView versionNameView, TextView versionFeatureView, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.containerLayout = containerLayout;
    this.scrollView = scrollView;
    this.versionNameView = versionNameView;
    this.versionFeatureView = versionFeatureView;
    this.footerView = footerView;
  }

  public abstract void setAppVersionInfo(UpdateInfo appVersionInfo);
}
