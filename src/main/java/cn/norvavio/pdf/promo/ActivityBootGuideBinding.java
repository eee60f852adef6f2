/*
 * Binds the boot-guide layout to its views and has no layout variables. The public constructor
 * maps the inflated tree into a seven-slot array. The private constructor hands six of those slots
 * to PagerLayoutBinding as typed views, keeps the root and marks everything dirty. executeBindings
 * only clears the dirty flag, because no expression reads data, so a rebind just returns
 * hasPendingBindings to false.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.R;

public class ActivityBootGuideBinding extends PagerLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps a layout id to its slot in the bindings array. Slot 0 is the root, so slots 1–6 here plus
   * the root give the count of 7 passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.subtitle_view, 2);
    sViewsWithIds.put(R.id.bottom_layout, 3);
    sViewsWithIds.put(R.id.extra_view, 4);
    sViewsWithIds.put(R.id.title_view, 5);
    sViewsWithIds.put(R.id.container_layout, 6);
  }

  private final RelativeLayout rootLayout;

  /**
   * -1 sets every bit, so a new instance reports pending bindings until the first executeBindings
   * resets the flags to 0.
   */
  private long mDirtyFlags = -1L;

  public ActivityBootGuideBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
    // Returns true for any id even though nothing is stored, because this layout declares no
    // variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivityBootGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order. Slot 6 (container_layout) goes first and slot 1
    // (view_pager) third, matching PagerLayoutBinding's parameter list rather than the id table.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.support.v4.view.ViewPager) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // Slot 0 is the root. Its tag is cleared, then setRootTag ties the binding to root before
    // invalidateAll schedules the first pass.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
