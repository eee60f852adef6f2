/*
 * Binds a label layout, a RelativeLayout root with one title TextView, and accepts a String under
 * variable id 38. setTitle has an empty body, so the title value is dropped and executeBindings
 * only clears the dirty flags. SingleTextBinding does not keep the text view either, so this
 * binding gives no typed access to it.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.R;

public class PhonePdfFileItemLabelLayoutBinding extends SingleTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
  }

  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  public PhonePdfFileItemLabelLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root at 0 and the title view at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
      // A full invalidate uses bit 0x2 and leaves 0x1 free, although setTitle never sets that bit.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Only id 38 is accepted. If the value for that id is not a String, the cast throws
      // ClassCastException; any other id returns false.
      switch (variableId) {
        
        case 38 :
          setTitle((java.lang.String) variable);
        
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

  private PhonePdfFileItemLabelLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setTitle(String title) {
  }
}
