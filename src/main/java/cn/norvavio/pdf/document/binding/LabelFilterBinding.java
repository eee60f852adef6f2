package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.norvavio.pdf.document.label.labelFilter.LabelFilterVM;
import cn.norvavio.pdf.document.label.labelFilter.LabelLayoutView;

/**
 * Binding for the label filter sheet: the close image, the header row and the label layout.
 */
public abstract class LabelFilterBinding extends ViewDataBinding {
  @Bindable
  protected LabelFilterVM viewModel;

  public final ImageView imageView;

  public final LabelLayoutView layoutView;

  public final LinearLayout linearLayout;

  protected LabelFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      LabelLayoutView layoutView,
      LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layoutView = layoutView;
    this.linearLayout = linearLayout;
  }

  public abstract void setViewModel(LabelFilterVM viewModel);
}
