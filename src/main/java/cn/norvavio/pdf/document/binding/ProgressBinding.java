package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding for a download progress dialog: cancel, size, text and the bar.
 */
public abstract class ProgressBinding extends ViewDataBinding {
  public final TextView cancel;

  public final TextView loadingSize;

  public final TextView loadingText;

  public final ProgressBar progress;

  protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel,
      TextView loadingSize,
      TextView loadingText,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.loadingSize = loadingSize;
    this.loadingText = loadingText;
    this.progress = progress;
  }
}
