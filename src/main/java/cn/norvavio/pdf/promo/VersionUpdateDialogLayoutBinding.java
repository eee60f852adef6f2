/*
 * Binds the version-update dialog to an UpdateInfo. setAppVersionInfo stores the record, sets
 * dirty bit 0x1 and requests a rebind. executeBindings then reads the feature and name strings and
 * writes them into titleView and featureView. The flags are snapshotted and cleared under the lock
 * before anything is read, and with no record set both views receive null text.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.model.UpdateInfo;

public class VersionUpdateDialogLayoutBinding extends ScrollTextDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 3–6 come from ids. Slots 1 and 2 are text views found by their binding tags, and slot 0
   * is the root LinearLayout, which gives the count of 7.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.version_name_view, 3);
    sViewsWithIds.put(R.id.scroll_view, 4);
    sViewsWithIds.put(R.id.version_feature_view, 5);
    sViewsWithIds.put(R.id.footer_view, 6);
  }

  /**
   * The slot 1 view, kept here rather than in the base type and written during each binding pass.
   */
  private final AppCompatTextView featureView;

  private long mDirtyFlags = -1L;

  public VersionUpdateDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and then zeroing the flags under the lock means a setter that runs mid-pass marks a
    // new bit and triggers another pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    UpdateInfo appVersionInfo = this.appVersionInfo;
    String appVersionInfoVersionFeature = null;
    String appVersionInfoVersionName = null;

    if ((dirtyFlags & 0x3L) != 0L) {
      // A null record leaves both strings null, so setText is still called and both views are
      // given null text.
      if (appVersionInfo != null) {
        // read appVersionInfo.versionFeature
        appVersionInfoVersionFeature = appVersionInfo.getVersionFeature();
        // read appVersionInfo.versionName
        appVersionInfoVersionName = appVersionInfo.getVersionName();
      }
    }
    // After setAppVersionInfo the flags are 0x1, and after invalidateAll they are 0x2. Both 0x1 &
    // 0x3 and 0x2 & 0x3 are nonzero, so either path rewrites the two texts.
    if ((dirtyFlags & 0x3L) != 0L) {
      TextViewBindingAdapter.setText(this.titleView, appVersionInfoVersionFeature);
      TextViewBindingAdapter.setText(this.featureView, appVersionInfoVersionName);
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
      // Bit 0x2 marks a full refresh. Together with -1 at construction, this makes sure the first
      // pass sets the texts.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Id 40 is the one the setter passes to notifyPropertyChanged. A value that is not an
      // UpdateInfo throws ClassCastException for that id, and any other id returns false.
      switch (variableId) {
        
        case 40 :
          setAppVersionInfo((cn.norvavio.pdf.model.UpdateInfo) variable);
        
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

  private VersionUpdateDialogLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is both the root and containerLayout, so its tag is cleared through the base
    // field. Slot 2 becomes titleView.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (cn.norvavio.pdf.share.ui.widgets.view.MaxHeightScrollView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.titleView.setTag(null);
    this.containerLayout.setTag(null);
    this.featureView = (android.support.v7.widget.AppCompatTextView) bindings[1];
    this.featureView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setAppVersionInfo(UpdateInfo AppVersionInfo) {
    this.appVersionInfo = AppVersionInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property 40 before scheduling the rebind. The new texts appear only
    // after executeBindings runs.
    notifyPropertyChanged(40);
    super.requestRebind();
  }
}
