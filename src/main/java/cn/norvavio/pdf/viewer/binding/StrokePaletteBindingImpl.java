/*
 * Binds a LinearLayout row of four stroke icons with no variables or expressions. R.id.iv_stroke_0
 * to iv_stroke_3 map to slots 1 to 4, which the private constructor hands to the base in order,
 * and the dirty flag only tracks whether the first binding pass has run.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineImgView;
import cn.norvavio.pdf.viewer.R;

public class StrokePaletteBindingImpl extends StrokePaletteBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Slot = stroke index + 1, e.g. iv_stroke_2 goes to slot 3; slot 0 holds the root.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.iv_stroke_0, 1);
    viewIdMap.put(R.id.iv_stroke_1, 2);
    viewIdMap.put(R.id.iv_stroke_2, 3);
    viewIdMap.put(R.id.iv_stroke_3, 4);
  }

  private final LinearLayout rootLayout;
  private long dirtyFlags = -1L;

  public StrokePaletteBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root plus four icons.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  private StrokePaletteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[1] becomes strokeIcon0 and bindings[4] strokeIcon3.
    super(bindingComponent, root, 0, (CheckLineImgView) bindings[1], (CheckLineImgView) bindings[2],
        (CheckLineImgView) bindings[3], (CheckLineImgView) bindings[4]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so the pass only clears the flag and hasPendingBindings turns false.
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
