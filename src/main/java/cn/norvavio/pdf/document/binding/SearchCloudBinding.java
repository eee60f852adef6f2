/*
 * Abstract binding base for a cloud search screen with a toolbar, a tip text, an EmptyRecyclerView
 * list and an empty-state stub, plus a bindable SearchCloudViewModel that subclasses accept
 * through setSearchViewModel.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.SearchCloudViewModel;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class SearchCloudBinding extends ViewDataBinding {
  /**
   * A ViewStubProxy rather than a view, because the empty-state layout exists only once the stub
   * is inflated.
   */
  public final ViewStubProxy emptyStub;

  public final EmptyRecyclerView list;

  public final TextView tipText;

  public final KSToolbar toolbar;

  @Bindable
  protected SearchCloudViewModel viewModel;

  protected SearchCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy emptyStub, EmptyRecyclerView list, TextView tipText, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStub = emptyStub;
    this.list = list;
    this.tipText = tipText;
    this.toolbar = toolbar;
  }

  public abstract void setSearchViewModel(SearchCloudViewModel viewModel);
}
