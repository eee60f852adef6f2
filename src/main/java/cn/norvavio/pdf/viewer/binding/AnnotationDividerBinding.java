/*
 * Holds direct references to the four views of an annotation divider row, handed in by the
 * subclass constructor after the layout's views are mapped, and exposes them as final fields for
 * callers to read.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AnnotationDividerBinding extends ViewDataBinding {
  public final TextView desc;

  public final AppCompatImageView icon;

  public final TextView line;

  public final RelativeLayout warp;

  protected AnnotationDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView desc, AppCompatImageView icon, TextView line, RelativeLayout warp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.icon = icon;
    this.line = line;
    this.warp = warp;
  }
}
