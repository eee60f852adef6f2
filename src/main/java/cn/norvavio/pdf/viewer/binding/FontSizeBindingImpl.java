/*
 * Binds a FrameLayout root holding font reduce and font plus image views, with no variables or
 * expressions. The constructor maps three slots, passes the root and both icons to the base,
 * clears the root's tag and marks the binding dirty; executeBindings only resets the flag.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.viewer.R;

public class FontSizeBindingImpl extends FontSizeBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Reduce goes to slot 1 and plus to slot 2; slot 0 is the root.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.img_font_reduce, 1);
    viewIdMap.put(R.id.img_font_plus, 2);
  }

  private long dirtyFlags = -1L;

  public FontSizeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private FontSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is passed first, so fontPlusIcon is the plus view and fontReduceIcon the reduce view
    // even though their slot order is reversed.
    super(bindingComponent, root, 0, (FrameLayout) bindings[0], (ImageView) bindings[2],
        (ImageView) bindings[1]);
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
