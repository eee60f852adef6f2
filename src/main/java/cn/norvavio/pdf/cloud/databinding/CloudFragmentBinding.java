/*
 * Declares the views of the cloud browsing screen that other code can reach: a directory name row
 * and text, the file list, a swipe-to-refresh container, a toolbar and its extra text button. It
 * also holds the CloudViewModel slot that a concrete binding fills through setViewModel.
 */
package cn.norvavio.pdf.cloud.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.cloud.view.BouncyHorizontalScrollView;
import cn.norvavio.pdf.cloud.view.CloudSwipeRefreshLayout;
import cn.norvavio.pdf.cloud.viewModel.CloudViewModel;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class CloudFragmentBinding extends ViewDataBinding {
  public final LinearLayout directoryNameLayout;

  public final TextView directoryName;

  public final RecyclerView recyclerContent;

  public final CloudSwipeRefreshLayout swipeRefresh;

  public final KSToolbar toolbar;

  public final TextView toolbarMore;

  @Bindable
  protected CloudViewModel mViewModel;

  /**
   * The directory scroll view is passed in but not kept, so only the six listed views are exposed
   * as fields.
   */
  protected CloudFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout directoryNameLayout, BouncyHorizontalScrollView directoryScroll,
      TextView directoryName, RecyclerView recyclerContent, CloudSwipeRefreshLayout swipeRefresh,
      KSToolbar toolbar, TextView toolbarMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.directoryNameLayout = directoryNameLayout;
    this.directoryName = directoryName;
    this.recyclerContent = recyclerContent;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarMore = toolbarMore;
  }

  public abstract void setViewModel(CloudViewModel viewModel);
}
