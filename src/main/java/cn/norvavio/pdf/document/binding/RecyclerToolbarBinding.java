package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding for a list under a toolbar.
 */
public abstract class RecyclerToolbarBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final KSToolbar toolbar;

  protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
