/*
 * Concrete binding for the checkable item layout. The public constructor maps the inflated view
 * tree into a six-slot array, and the private one casts those slots into the base constructor,
 * tags the root and schedules a first rebind. No variables are bound, so invalidation and
 * execution only set and then clear a single dirty bit.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.document.R;

public class CheckableItemBindingImpl extends CheckableItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array; slot 0 is the root RelativeLayout, which needs
   * no id entry.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.checked, 1);
    sViewsWithIds.put(R.id.iv_item_icon, 2);
    sViewsWithIds.put(R.id.tv_item_tittle, 3);
    sViewsWithIds.put(R.id.tv_item_detail_date, 4);
    sViewsWithIds.put(R.id.fileradar_layout_divide, 5);
  }
  /**
   * Starts with all bits set so that hasPendingBindings reports true even before the constructor
   * calls invalidateAll.
   */
  private long dirtyFlags = -1L;
  // views
  private final RelativeLayout rootLayout;

  public CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 6 covers the root plus the five id-mapped views, matching indexes 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[1]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
