/*
 * Exposes the cancel text, the loaded-size text and the progress bar of a loading layout; the
 * loading message text is taken by the constructor but not kept.
 */
package cn.norvavio.pdf.cloud.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class LoadingBinding extends ViewDataBinding {
  public final TextView cancel;

  public final TextView loadingSize;

  public final ProgressBar progress;

  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView loadingSize, TextView loadingText, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.loadingSize = loadingSize;
    this.progress = progress;
  }
}
