/*
 * Binds a layout whose only mapped view is its root, with no variables, expressions or id map. The
 * constructor maps one slot, clears the root's tag and marks the binding dirty; executeBindings
 * just resets the flag.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class BaseLayoutBindingImpl extends BaseLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * No id lookups are needed: only slot 0, the root, is read.
   */
  private static final SparseIntArray viewIdMap = null;
  private final View contentView;
  /**
   * -1 until invalidateAll sets 1; executeBindings resets it to 0, which is when
   * hasPendingBindings returns false.
   */
  private long dirtyFlags = -1L;

  public BaseLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
  }

  private BaseLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.contentView = (View) bindings[0];
    this.contentView.setTag(null);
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
    // Returns true for any id without storing anything.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
