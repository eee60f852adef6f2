package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding for a directory row: icon, title and bottom divider.
 */
public abstract class ItemDetailBinding extends ViewDataBinding {
  public final ImageView icon;

  public final View divider;

  public final RelativeLayout container;

  public final TextView detail;

  public final TextView itemDetail;

  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, View divider, RelativeLayout container, TextView detail,
      TextView itemDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.divider = divider;
    this.container = container;
    this.detail = detail;
    this.itemDetail = itemDetail;
  }
}
