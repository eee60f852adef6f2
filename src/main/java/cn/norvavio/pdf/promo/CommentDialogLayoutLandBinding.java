/*
 * Binds the landscape variant of the four-text dialog, where the root is a ScrollView instead of a
 * LinearLayout, and exposes the same four text views through TextFourBinding. Slot numbers and ids
 * match the portrait binding, so code written against TextFourBinding works with either one. There
 * are no variables, and executeBindings only clears the dirty flag.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import cn.norvavio.pdf.R;

public class CommentDialogLayoutLandBinding extends TextFourBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.text_first, 1);
    sViewsWithIds.put(R.id.text_third, 2);
    sViewsWithIds.put(R.id.text_fourth, 3);
    sViewsWithIds.put(R.id.text_second, 4);
  }

  /**
   * Kept so that its tag can be cleared. Nothing else in this class reads it.
   */
  private final ScrollView scrollRoot;

  private long mDirtyFlags = -1L;

  public CommentDialogLayoutLandBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Always returns true, and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private CommentDialogLayoutLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Uses the same slot-to-parameter order as the portrait binding: slots 1, 4, 2 and 3 for first
    // through fourth.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[1]
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        );
    this.scrollRoot = (android.widget.ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
