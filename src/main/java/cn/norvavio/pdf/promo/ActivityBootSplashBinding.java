/*
 * Binds the plain splash layout, whose only mapped view is the root LinearLayout, and accepts a
 * NormalSplashVM under variable id 41. setNormalSplashVM has an empty body, so the model is
 * neither kept nor flagged. executeBindings only resets the dirty flags, and the layout stays the
 * same whatever model is set.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.bootpage.splash.NormalSplashVM;

public class ActivityBootSplashBinding extends NormalSplashBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because no view is looked up by id. mapBindings gets a count of 1, which is just the root
   * slot.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout rootLayout;

  /**
   * -1 keeps hasPendingBindings true until the first executeBindings runs. invalidateAll later
   * sets bit 0x2 only.
   */
  private long mDirtyFlags = -1L;

  public ActivityBootSplashBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Returns true for id 41 even though the setter ignores the value, and returns false for
      // every other id.
      switch (variableId) {
        
        case 41 :
          setNormalSplashVM((NormalSplashVM) variable);
        
        break;
        default:
          variableSet = false;
          break;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivityBootSplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setNormalSplashVM(NormalSplashVM NormalSplashVM) {
  }
}
