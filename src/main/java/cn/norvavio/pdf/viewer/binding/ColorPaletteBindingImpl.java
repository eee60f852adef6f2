/*
 * Binds a LinearLayout row of five color views with no variables or expressions. The id map sends
 * R.id.color_0 to color_4 to slots 1 to 5, the private constructor passes those slots in order to
 * the base fields, and the dirty flag only tracks whether the first pass has run.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.share.ui.widgets.view.CircleColorView;
import cn.norvavio.pdf.viewer.R;

public class ColorPaletteBindingImpl extends ColorPaletteBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Slot = color index + 1, e.g. color_3 goes to slot 4; slot 0 is kept for the root.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.color_0, 1);
    viewIdMap.put(R.id.color_1, 2);
    viewIdMap.put(R.id.color_2, 3);
    viewIdMap.put(R.id.color_3, 4);
    viewIdMap.put(R.id.color_4, 5);
  }

  private final LinearLayout rootLayout;
  /**
   * -1 before invalidateAll, then 1, then 0 after executeBindings.
   */
  private long dirtyFlags = -1L;

  public ColorPaletteBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0 plus the five colors at 1 to 5.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }

  private ColorPaletteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[1] becomes colorView0 and bindings[5] becomes colorView4.
    super(bindingComponent, root, 0, (CircleColorView) bindings[1], (CircleColorView) bindings[2],
        (CircleColorView) bindings[3], (CircleColorView) bindings[4],
        (CircleColorView) bindings[5]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
