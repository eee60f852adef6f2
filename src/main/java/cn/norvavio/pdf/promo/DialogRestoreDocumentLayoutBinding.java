/*
 * Binds a layout with two buttons and two text labels under a LinearLayout root. The private
 * constructor hands both buttons and both texts to TwoButtonBinding, whose constructor stores none
 * of them, so this class exposes no typed view fields. There are no variables, and a binding pass
 * only resets the dirty flag.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.R;

public class DialogRestoreDocumentLayoutBinding extends TwoButtonBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The text ids take slots 1–2 and the button ids take slots 3–4, with the root in slot 0, giving
   * the count of 5.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.right_text, 1);
    sViewsWithIds.put(R.id.left_text, 2);
    sViewsWithIds.put(R.id.right_button, 3);
    sViewsWithIds.put(R.id.left_button, 4);
  }

  private final LinearLayout rootLayout;

  /**
   * -1 keeps hasPendingBindings true until the first pass sets the flags to 0.
   */
  private long mDirtyFlags = -1L;

  public DialogRestoreDocumentLayoutBinding(DataBindingComponent bindingComponent, View root) {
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private DialogRestoreDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 goes to the first button parameter, slot 4 to leftButton, slot 2 to leftText and slot
    // 1 to rightText.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
