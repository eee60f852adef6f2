/*
 * Abstract binding base for a screen that combines a toolbar, a PDFTalLayout and a PDFViewPager,
 * all exposed as final public fields assigned once in the constructor after ViewDataBinding is set
 * up.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.PDFTalLayout;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.ui.widgets.view.PDFViewPager;

public abstract class TalViewPagerBinding extends ViewDataBinding {
  public final PDFTalLayout talLayout;

  public final KSToolbar toolbar;

  public final PDFViewPager pager;

  protected TalViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PDFTalLayout talLayout, KSToolbar toolbar, PDFViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.talLayout = talLayout;
    this.toolbar = toolbar;
    this.pager = pager;
  }
}
