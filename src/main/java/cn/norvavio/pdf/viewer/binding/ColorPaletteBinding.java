/*
 * Abstract binding that exposes five CircleColorView swatches as public fields colorView0 to
 * colorView4; it keeps no root field and no variables.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.CircleColorView;

public abstract class ColorPaletteBinding extends ViewDataBinding {
  public final CircleColorView colorView0;
  public final CircleColorView colorView1;
  public final CircleColorView colorView2;
  public final CircleColorView colorView3;
  public final CircleColorView colorView4;

  /**
   * Each argument is stored in the field of the same name, so argument order decides which view
   * becomes colorView0.
   */
  protected ColorPaletteBinding(Object bindingComponent, View root,
      int localFieldCount,
      CircleColorView colorView0, CircleColorView colorView1, CircleColorView colorView2,
      CircleColorView colorView3, CircleColorView colorView4) {
    super(bindingComponent, root, localFieldCount);
    this.colorView0 = colorView0;
    this.colorView1 = colorView1;
    this.colorView2 = colorView2;
    this.colorView3 = colorView3;
    this.colorView4 = colorView4;
  }
}
