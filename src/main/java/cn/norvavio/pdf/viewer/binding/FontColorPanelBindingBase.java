/*
 * Abstract binding whose constructor takes four CheckMarkViews and two ImageViews but stores none
 * of them, forwarding only component, root and field count to ViewDataBinding; it declares no
 * fields.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;

public abstract class FontColorPanelBindingBase extends ViewDataBinding {

  protected FontColorPanelBindingBase(Object bindingComponent, View root,
      int localFieldCount,
      CheckMarkView fillColorIcon, CheckMarkView fillColorNone, CheckMarkView scaleIcon,
      CheckMarkView scaleNone,
      ImageView aFileTitleColorIcon, ImageView aFileTitleStrokeColorIcon) {
    super(bindingComponent, root, localFieldCount);
  }
}
