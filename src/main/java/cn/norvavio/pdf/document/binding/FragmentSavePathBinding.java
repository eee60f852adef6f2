package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import cn.norvavio.pdf.document.save.model.SavePathViewModel;

/**
 * Binding for the save-path list.
 */
public abstract class FragmentSavePathBinding extends ViewDataBinding {
  @Bindable
  protected SavePathViewModel viewModel;

  public final RecyclerView recyclerView;

  protected FragmentSavePathBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(SavePathViewModel viewModel);
}
