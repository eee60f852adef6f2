package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding for a folder row: icon, row layout and title.
 */
public abstract class RadarItemBindingBase extends ViewDataBinding {
  public final ImageView icon;

  public final RelativeLayout itemLayout;

  public final TextView title;

  protected RadarItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon,
      RelativeLayout itemLayout,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.title = title;
  }
}
