/*
 * Abstract binding base for a toolbar above an EmptyRecyclerView list, with an empty-state
 * ViewStub exposed through a ViewStubProxy so that the stub's own binding can be reached once it
 * is inflated.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarListBinding extends ViewDataBinding {
  public final ViewStubProxy emptyStub;

  public final EmptyRecyclerView list;

  public final KSToolbar toolbar;

  protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy emptyStub, EmptyRecyclerView list, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStub = emptyStub;
    this.list = list;
    this.toolbar = toolbar;
  }
}
