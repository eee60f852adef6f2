package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

/**
 * Binding for a share-target row bound to a ShareItem.
 */
public abstract class ItemViewModelBinding extends ViewDataBinding {
  @Bindable
  protected ShareItem viewModel;

  protected ItemViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItemModel(ShareItem item);
}
