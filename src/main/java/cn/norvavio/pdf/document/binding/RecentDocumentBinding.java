/*
 * Abstract binding base for a recent-documents screen; it keeps the swipe-to-refresh layout as a
 * public field and holds a bindable ToolRecentDocumentModel for subclasses.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolRecentDocumentModel;

public abstract class RecentDocumentBinding extends ViewDataBinding {
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected ToolRecentDocumentModel recentModel;

  protected RecentDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recentRecycler, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
  }
}
