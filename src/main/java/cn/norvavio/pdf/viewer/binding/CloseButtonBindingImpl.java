/*
 * Binds a FrameLayout root containing one close image view found by R.id.close. Two slots are
 * mapped, the root's tag is cleared, and invalidateAll marks the binding dirty until the first
 * executeBindings, which only resets the flag.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.viewer.R;

public class CloseButtonBindingImpl extends CloseButtonBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Sends the close id to slot 1, so mapBindings is given an array size of 2.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.close, 1);
  }

  private final FrameLayout rootLayout;
  private long dirtyFlags = -1L;

  public CloseButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }

  private CloseButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 becomes closeButton; slot 0, the root, must be a FrameLayout or the cast below fails.
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
    this.rootLayout = (FrameLayout) bindings[0];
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
      // Set to 1 so hasPendingBindings stays true until the scheduled pass clears it.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
