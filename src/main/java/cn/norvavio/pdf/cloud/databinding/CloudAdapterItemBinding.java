/*
 * Declares the views of one cloud list row (icon, root layout, name and size texts) and the
 * CloudAdapterViewModel slot that a concrete binding fills through setViewModel.
 */
package cn.norvavio.pdf.cloud.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.cloud.viewModel.CloudAdapterViewModel;

public abstract class CloudAdapterItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final RelativeLayout rootLayout;

  public final TextView nameText;

  public final TextView sizeText;

  @Bindable
  protected CloudAdapterViewModel mViewModel;

  /**
   * The divider view is accepted here but not stored, so it cannot be reached through this type.
   */
  protected CloudAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View fileradarLayoutDivide, ImageView icon, RelativeLayout rootLayout, TextView nameText,
      TextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.sizeText = sizeText;
  }

  public abstract void setViewModel(CloudAdapterViewModel viewModel);
}
