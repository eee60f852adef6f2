package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.PDFTalLayout;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.ui.widgets.view.PDFViewPager;

/**
 * Binding for the tools document picker: toolbar, tabs and pager.
 */
public abstract class ToolDocumentBinding extends ViewDataBinding {
  public final PDFTalLayout tabLayout;

  public final KSToolbar titleBar;

  public final PDFViewPager viewPager;

  protected ToolDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PDFTalLayout tabLayout,
      KSToolbar titleBar,
      PDFViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }
}
