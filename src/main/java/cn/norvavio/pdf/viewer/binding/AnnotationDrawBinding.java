/*
 * Abstract binding whose constructor accepts eraser and pen image views but stores neither,
 * passing only component, root and field count to ViewDataBinding.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class AnnotationDrawBinding extends ViewDataBinding {

  protected AnnotationDrawBinding(Object bindingComponent, View root,
      int localFieldCount,
      ImageView eraserIcon, ImageView penIcon) {
    super(bindingComponent, root, localFieldCount);
  }
}
