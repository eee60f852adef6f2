/*
 * Binds a layout whose root is itself the CheckMarkView, so one mapped slot serves as both root
 * and checkMark. It has no variables or expressions; the dirty flag exists only so
 * hasPendingBindings reports the first pass.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;

public class CheckMarkBindingImpl extends CheckMarkBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIdMap = null;

  /**
   * -1 at creation, 1 after the constructor's invalidateAll, 0 after each executeBindings.
   */
  private long dirtyFlags = -1L;

  public CheckMarkBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
  }

  private CheckMarkBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root view, cast to CheckMarkView; a root of another type fails here with a
    // ClassCastException.
    super(bindingComponent, root, 0, (CheckMarkView) bindings[0]);
    this.checkMark.setTag(null);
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
    // No observed fields exist, so field changes never trigger a rebind.
    return false;
  }
}
