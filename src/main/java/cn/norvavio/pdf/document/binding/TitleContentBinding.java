package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for a dialog with a title, content, tip, confirm button and close icon.
 */
public abstract class TitleContentBinding extends ViewDataBinding {
  public final View closeView;

  public final TextView confirmText;

  public final TextView contentText;

  public final TextView tipText;

  public final TextView titleText;

  protected TitleContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View closeView,
      TextView confirmText,
      TextView contentText,
      TextView tipText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.tipText = tipText;
    this.titleText = titleText;
  }
}
