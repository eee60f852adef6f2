package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.document.label.labelChoose.LabelChooseVM;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding for the label chooser: a toolbar over the label list.
 */
public abstract class LabelChooseBinding extends ViewDataBinding {
  @Bindable
  protected LabelChooseVM viewModel;

  public final KSToolbar toolbar;

  protected LabelChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(LabelChooseVM viewModel);
}
