package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for a tool-document row: title and date.
 */
public abstract class FileRadarItemBinding extends ViewDataBinding {
  public final TextView itemDate;

  public final TextView itemTitle;

  protected FileRadarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemDate,
      TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDate = itemDate;
    this.itemTitle = itemTitle;
  }
}
