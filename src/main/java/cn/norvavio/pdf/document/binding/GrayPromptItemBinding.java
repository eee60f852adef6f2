package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for the gray prompt row: a title, a prompt, and the close and action buttons.
 */
public abstract class GrayPromptItemBinding extends ViewDataBinding {
  public final TextView actionButton;

  public final TextView closeButton;

  public final View dividerView;

  public final TextView promptText;

  public final TextView titleText;

  protected GrayPromptItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionButton, TextView closeButton, View dividerView, TextView promptText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.dividerView = dividerView;
    this.promptText = promptText;
    this.titleText = titleText;
  }
}
