package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;

/**
 * Binding for the swipe-refresh document list (fragment_home).
 */
public abstract class DocumentListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected DocumentViewModel mViewModel;

  protected DocumentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(DocumentViewModel viewModel);

  public DocumentViewModel getViewModel() {
    return mViewModel;
  }
}
