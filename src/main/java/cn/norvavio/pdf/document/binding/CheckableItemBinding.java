/*
 * Abstract binding base for a list item layout with a check box, icon, title, date and divider;
 * the constructor hands the component, root view and local field count to ViewDataBinding.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class CheckableItemBinding extends ViewDataBinding {
  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checked, View fileradarLayoutDivide, ImageView ivItemIcon,
      TextView tvItemDetailDate, TextView tvItemTittle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
