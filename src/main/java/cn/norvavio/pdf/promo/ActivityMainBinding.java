/*
 * Binds the main screen layout, a root LinearLayout holding a content frame, toolbar, pager and a
 * radio group of four buttons, and has no layout variables. The public constructor maps ten slots.
 * The private constructor passes eight of them to MainBinding in its parameter order and keeps the
 * root and frame locally. executeBindings only clears the dirty flag, since no view depends on
 * data.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.norvavio.pdf.R;

public class ActivityMainBinding extends MainBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 2–9. Slots 0 and 1 (the root and the content frame) are found through their
   * tags instead, which is why both tags are cleared in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.pager, 3);
    sViewsWithIds.put(R.id.radio_line, 4);
    sViewsWithIds.put(R.id.radioGroup, 5);
    sViewsWithIds.put(R.id.radio_second, 6);
    sViewsWithIds.put(R.id.radio_first, 7);
    sViewsWithIds.put(R.id.radio_third, 8);
    sViewsWithIds.put(R.id.radio_fourth, 9);
  }

  private final LinearLayout rootLayout;

  private final FrameLayout contentFrame;

  /**
   * -1 keeps the binding dirty until executeBindings runs once. invalidateAll sets it back to 1.
   */
  private long mDirtyFlags = -1L;

  public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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
    // Returns true for any id without storing anything.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The radio buttons are passed by role, not by slot: first is slot 7, second slot 6, third
    // slot 8 and fourth slot 9. Slot numbers follow the id table, not the button names.
    super(bindingComponent, root, 0
        , (android.widget.RadioGroup) bindings[5]
        , (android.support.v7.widget.AppCompatRadioButton) bindings[7]
        , (android.support.v7.widget.AppCompatRadioButton) bindings[6]
        , (android.support.v7.widget.AppCompatRadioButton) bindings[8]
        , (android.support.v7.widget.AppCompatRadioButton) bindings[9]
        , (cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar) bindings[2]
        , (android.view.View) bindings[4]
        , (cn.norvavio.pdf.share.ui.widgets.view.PDFViewPager) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentFrame = (android.widget.FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    // setRootTag links root to this binding, and invalidateAll then schedules the first pass,
    // which does no work.
    setRootTag(root);
    invalidateAll();
  }

}
