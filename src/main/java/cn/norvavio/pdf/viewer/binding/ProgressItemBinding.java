/*
 * Holds the label, loading bar and percent text of a progress row as final fields set once from
 * the constructor arguments, with tvPercent taken from the last argument.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ProgressItemBinding extends ViewDataBinding {
  public final TextView tvLabel;

  public final ProgressBar pbLoading;

  public final TextView tvPercent;

  protected ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLabel, ProgressBar pbLoading, TextView tvPercent, TextView tvPercent1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabel = tvLabel;
    this.pbLoading = pbLoading;
    this.tvPercent = tvPercent1;
  }
}
