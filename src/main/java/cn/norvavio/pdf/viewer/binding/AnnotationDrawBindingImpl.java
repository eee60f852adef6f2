/*
 * Binds a root LinearLayout holding a pen image view and an eraser image view, with no variables
 * and no expressions. The public constructor maps the view tree into a three-slot array, the
 * private one casts the slots, and invalidateAll then marks the binding dirty. executeBindings
 * only clears the dirty flag, so hasPendingBindings turns false after the first pass.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.viewer.R;

public class AnnotationDrawBindingImpl extends AnnotationDrawBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Sends the pen id to slot 1 and the eraser id to slot 2; slot 0 is the root.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.img_anno_draw_pen, 1);
    viewIdMap.put(R.id.img_anno_draw_eraser, 2);
  }

  private final LinearLayout rootLayout;
  /**
   * Starts at -1 with all bits set; the constructor's invalidateAll replaces it with 1, and each
   * binding pass resets it to 0.
   */
  private long dirtyFlags = -1L;

  public AnnotationDrawBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private AnnotationDrawBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 goes in as eraserIcon and slot 1 as penIcon, matching viewIdMap.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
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
