package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;

/**
 * Binding for the favorites list with its empty-state stub.
 */
public abstract class FavoriteDocumentBinding extends ViewDataBinding {
  public final ViewStubProxy emptyLayout;

  public final EmptyRecyclerView recyclerView;

  protected FavoriteDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy emptyLayout,
      EmptyRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }
}
