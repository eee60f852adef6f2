package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyVM;

/**
 * Binding for the empty-label screen: one text that opens the create-label dialog.
 */
public abstract class LabelEmptyBinding extends ViewDataBinding {
  @Bindable
  protected LabelEmptyVM viewModel;

  public final TextView textView;

  protected long dirtyFlags = -1L;

  protected LabelEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setViewModel(LabelEmptyVM viewModel);
}
