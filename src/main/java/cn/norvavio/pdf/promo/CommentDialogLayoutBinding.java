/*
 * Binds a layout of four text views under a LinearLayout root and exposes them through
 * TextFourBinding; it has no variables or expressions. The public constructor maps five slots. The
 * private constructor reorders them into the first-to-fourth parameters, and invalidateAll
 * schedules a pass that only clears the dirty flag.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.R;

public class CommentDialogLayoutBinding extends TextFourBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1–4 are assigned in the order first, third, fourth, second, so slot number and text name
   * differ for the middle two.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.text_first, 1);
    sViewsWithIds.put(R.id.text_third, 2);
    sViewsWithIds.put(R.id.text_fourth, 3);
    sViewsWithIds.put(R.id.text_second, 4);
  }

  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public CommentDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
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
    // Reports success for every id although nothing is stored, so a caller cannot detect an
    // unknown variable here.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private CommentDialogLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes first, 4 second, 2 third and 3 fourth. Keep this mapping in step with
    // sViewsWithIds whenever the layout changes.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[1]
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
