package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for the SD card tip dialog: title, content and two buttons.
 */
public abstract class ExternalTipBinding extends ViewDataBinding {
  public final TextView contentText;

  public final TextView leftButton;

  public final TextView rightButton;

  public final TextView titleText;

  protected ExternalTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText,
      TextView leftButton,
      TextView rightButton,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }
}
