/*
 * Abstract binding exposing four CheckLineImgView stroke icons as public fields strokeIcon0 to
 * strokeIcon3; it keeps no root field and no variables.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineImgView;

public abstract class StrokePaletteBinding extends ViewDataBinding {
  public final CheckLineImgView strokeIcon0;
  public final CheckLineImgView strokeIcon1;
  public final CheckLineImgView strokeIcon2;
  public final CheckLineImgView strokeIcon3;

  /**
   * Argument order decides the fields: the first view becomes strokeIcon0 and the fourth
   * strokeIcon3.
   */
  protected StrokePaletteBinding(Object bindingComponent, View root,
      int localFieldCount,
      CheckLineImgView strokeIcon0, CheckLineImgView strokeIcon1, CheckLineImgView strokeIcon2,
      CheckLineImgView strokeIcon3) {
    super(bindingComponent, root, localFieldCount);
    this.strokeIcon0 = strokeIcon0;
    this.strokeIcon1 = strokeIcon1;
    this.strokeIcon2 = strokeIcon2;
    this.strokeIcon3 = strokeIcon3;
  }
}
