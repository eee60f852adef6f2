/*
 * Abstract binding exposing a single CheckMarkView as the public checkMark field, which the
 * subclass fills from the root of the mapped layout.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;

public abstract class CheckMarkBinding extends ViewDataBinding {
  public final CheckMarkView checkMark;

  protected CheckMarkBinding(Object bindingComponent, View root, int localFieldCount,
      CheckMarkView checkMark) {
    super(bindingComponent, root, localFieldCount);
    this.checkMark = checkMark;
  }
}
