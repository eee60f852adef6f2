/*
 * Binds a cloud settings screen to a SettingViewModel. The screen has three toggles, several rows
 * whose visibility follows boolean flags in the view model, a save-path text, and an included
 * list-item binding. Each observable the view model exposes is registered in a local slot. A
 * change in a slot makes onFieldChange set that slot's dirty bit, while setViewModel sets bit 512
 * and invalidateAll sets bit 1024. executeBindings takes and clears the bits, reads only the
 * observables whose masks match, writes to the views, and then runs the included binding. User
 * input flows back two ways: click callbacks routed to onItemClick2, and inverse listeners that
 * write switch state into the view model.
 */
package cn.norvavio.pdf.document.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.BindingIds;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.listener.PositionClickListener;
import cn.norvavio.pdf.document.settings.SettingViewModel;
import cn.norvavio.pdf.document.widget.SettingSwitchBindingAdapter;
import cn.norvavio.pdf.document.widget.SettingSwitchLayout;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public class CloudSettingBinding extends SettingBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * The ids 3, 1 and 2 given to these PositionClickListeners become the index that onItemClick2
     * switches on.
     */
    private final View.OnClickListener mCallback267;
    private final View.OnClickListener mCallback265;
    private final View.OnClickListener mCallback266;

    /**
     * Copies the SwitchCompat's checked state into syncEnabled when the view reports a change.
     * Nothing is written while no view model or field is set. Setting the observable notifies slot
     * 3, so the next pass pushes the same value back to the switch.
     */
    private InverseBindingListener switchButtonandroidCheckedAttrChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            boolean isChecked = switchButton.isChecked();
            SettingViewModel m = viewModel;
            if (m != null) {
                ObservableBoolean flag = m.syncEnabled;
                if (flag != null) {
                    flag.set(isChecked);
                }
            }
        }
    };
    /**
     * Same pattern for firstSwitch: its check state goes into syncOnLaunchEnabled, which is
     * watched through slot 0.
     */
    private InverseBindingListener firstSwitchCheckAttrChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            boolean isCheck = firstSwitch.getCheck();
            SettingViewModel m = viewModel;
            if (m != null) {
                ObservableBoolean flag = m.syncOnLaunchEnabled;
                if (flag != null) {
                    flag.set(isCheck);
                }
            }
        }
    };
    /**
     * Same pattern for secondSwitch: its check state goes into syncOnWifiEnabled, which is watched
     * through slot 5.
     */
    private InverseBindingListener secondSwitchCheckAttrChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            boolean isCheck = secondSwitch.getCheck();
            SettingViewModel m = viewModel;
            if (m != null) {
                ObservableBoolean flag = m.syncOnWifiEnabled;
                if (flag != null) {
                    flag.set(isCheck);
                }
            }
        }
    };
    // Each bit marks an observable or variable whose bound views need refreshing
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final FrameLayout mboundView1;
    private final View mboundView11;
    private final View mboundView13;
    private final LinearLayout mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final View mboundView7;
    private final View mboundView9;
    private final TextView mboundView18;
    /**
     * Created lazily once and then rebound to the current view model on each pass that sees bit
     * 512 or 1024.
     */
    private SettingClickListener mViewModelSettingClickH;

    public CloudSettingBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the number of views mapped from the layout, covering indexes 0 to 18, including
        // the included item at 14, the id-only views 15 to 17 and the save path text at 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19,
                sIncludes, sViewsWithIds));
    }

    private CloudSettingBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 10 local fields match the registration slots 0 to 9 used in onFieldChange and
        // executeBindings.
        super(bindingComponent, root, 10,
                (TextView) bindings[17],
                (RelativeLayout) bindings[8],
                (SettingBinding2) bindings[14],
                (TextView) bindings[16],
                (RelativeLayout) bindings[5],
                (SwitchCompat) bindings[6],
                (SettingSwitchLayout) bindings[10],
                (SettingSwitchLayout) bindings[12],
                (KSToolbar) bindings[15]
        );

        // Clearing the tags that mapBindings used to locate these views keeps them from being read
        // as binding tags again.
        this.container.setTag(null);
        this.switchContainer.setTag(null);
        this.switchButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        setRootTag(root);
        // These ids must match the cases in onItemClick2: 1 is the container row, 2 is
        // firstSwitch, 3 is secondSwitch.
        this.mCallback267 = new PositionClickListener(this, 3);
        this.mCallback265 = new PositionClickListener(this, 1);
        this.mCallback266 = new PositionClickListener(this, 2);
        // Bit 1024 is part of every mask in executeBindings, so the first pass writes every view
        // and attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 1024 alone. Since every branch's mask includes 1024,
            // one pass still refreshes everything. The included binding is invalidated as well.
            mDirtyFlags = 1024L;
        }
        this.cloudListItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also counts as pending when only the included list-item binding has work
        // left.
        if (this.cloudListItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // index is the id given to the PositionClickListener attached to the clicked view
    @Override
    public final void onItemClick2(int index, View view) {
        // Each case reads viewModel at click time. A click while no view model is set does
        // nothing, and indexes other than 1 to 3 are ignored.
        SettingViewModel setting;
        switch (index) {
            case 1: {
                setting = this.viewModel;
                if (setting != null) {
                    setting.toggleSyncEnabled(view);
                }
                break;
            }
            case 2: {
                setting = this.viewModel;
                if (setting != null) {
                    setting.toggleSyncOnLaunch(view);
                }
                break;
            }
            case 3: {
                setting = this.viewModel;
                if (setting != null) {
                    setting.toggleSyncOnWifi(view);
                }
                break;
            }
        }
    }

    /**
     * Each handler below reacts only to a BindingIds.all notification. It sets its own bit and
     * returns true so a rebind is scheduled. Notifications with any other property id return false
     * and change nothing.
     */
    private boolean onCloudSectionChanged(SettingBinding2 cloudListItemBinding, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onCloudSyncChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onNotifyToggleChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSyncToggleChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onExpandedChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onReadingRecordChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onShareEnabledChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onRecentChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onAutoBackupChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2097152 lies outside the 2045 block mask, so only the separate save-path branch reacts
     * to it.
     */
    private boolean onSavePathChanged(ObservableField<String> savePath, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 2097152L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // Slot numbers must match the updateRegistration calls in executeBindings. Slot 0 is
        // syncOnLaunchEnabled, 2 is backupItemVisible, 3 is syncEnabled, 4 is storageItemVisible,
        // 5 is syncOnWifiEnabled, 6 is cacheItemVisible, 7 is aboutItemVisible, 8 is
        // exportItemVisible and 9 is savePath. Slot 1 carries the included SettingBinding2.
        // Unknown slots return false.
        switch (mLocalFieldId) {
            case 0:
                return onNotifyToggleChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onCloudSectionChanged((SettingBinding2) object, fieldId);
            case 2:
                return onCloudSyncChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onSyncToggleChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onExpandedChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onReadingRecordChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onShareEnabledChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onRecentChanged((ObservableBoolean) object, fieldId);
            case 8:
                return onAutoBackupChanged((ObservableBoolean) object, fieldId);
            case 9:
                return onSavePathChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int mBackupItemVisibilityHVISIBLEH = 0;
        int mStorageItemVisibilityHVISIBLEH = 0;
        int mCacheItemVisibilityHVISIBLEH = 0;
        ObservableBoolean mSyncOnWifiEnabled = null;
        int mAboutItemVisibilityH = 0;
        int mExportItemVisibilityH = 0;
        boolean mViewModelSyncOnLaunchEnabled = false;
        boolean mViewModelSyncEnabled = false;
        boolean mViewModelSyncOnWifiEnabled = false;
        int mBackupItemVisibilityHGONE = 0;
        int mStorageItemVisibilityHGONE = 0;
        int mCacheItemVisibilityHGONE = 0;
        int mAboutItemVisibilityHGONE = 0;
        int mExportItemVisibilityHVISIBLEH = 0;
        long dirtyFlags = 0;
        SettingClickListener ViewModelSettingClickH = null;
        ObservableBoolean mAboutItemVisibility = null;
        ObservableBoolean mExportItemVisibility = null;
        SettingViewModel viewModel = this.viewModel;
        ObservableBoolean mSyncOnLaunchEnabled = null;
        ObservableBoolean mBackupItemVisibility = null;
        ObservableBoolean mSyncEnabled = null;
        ObservableBoolean mStorageItemVisibility = null;
        ObservableBoolean mCacheItemVisibility = null;
        synchronized (this) {
            // Taking the bits and zeroing them under the lock means a change that arrives mid-pass
            // sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 2045 is 1024 + 512 + 256 + 128 + 64 + 32 + 16 + 8 + 4 + 1. It covers every view-model
        // observable except savePath; slot 1's bit 2 is not in it.
        if ((dirtyFlags & 2045) != 0) {
            // 1537 is 1024 + 512 + 1. updateRegistration moves slot 0 onto the current field
            // object. With no view model the field is null, so the slot is unregistered and the
            // toggle value stays false.
            if ((dirtyFlags & 1537) != 0) {
                if (viewModel != null) {
                    mSyncOnLaunchEnabled = viewModel.syncOnLaunchEnabled;
                }
                updateRegistration(0, mSyncOnLaunchEnabled);
                if (mSyncOnLaunchEnabled != null) {
                    mViewModelSyncOnLaunchEnabled = mSyncOnLaunchEnabled.get();
                }
            }
            if ((dirtyFlags & 1540) != 0) {
                if (viewModel != null) {
                    mBackupItemVisibility = viewModel.backupItemVisible;
                }
                updateRegistration(2, mBackupItemVisibility);
                if (mBackupItemVisibility != null) {
                    // For example, if backupItemVisible is true, this flag becomes 1 and the
                    // visibility below becomes 0 (VISIBLE). If it is false or absent, the
                    // visibility becomes 8 (GONE).
                    mBackupItemVisibilityHGONE = mBackupItemVisibility.get() ? 1 : 0;
                }
                if ((dirtyFlags & 1540) != 0) {
                    if (mBackupItemVisibilityHGONE != 0) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                mBackupItemVisibilityHVISIBLEH = (mBackupItemVisibilityHGONE != 0 ? 0 : 8);
            }
            if ((dirtyFlags & 1544) != 0) {
                if (viewModel != null) {
                    mSyncEnabled = viewModel.syncEnabled;
                }
                updateRegistration(3, mSyncEnabled);
                if (mSyncEnabled != null) {
                    mViewModelSyncEnabled = mSyncEnabled.get();
                }
            }
            if ((dirtyFlags & 1552) != 0) {
                if (viewModel != null) {
                    mStorageItemVisibility = viewModel.storageItemVisible;
                }
                updateRegistration(4, mStorageItemVisibility);
                if (mStorageItemVisibility != null) {
                    mStorageItemVisibilityHGONE = mStorageItemVisibility.get() ? 1 : 0;
                }
                if ((dirtyFlags & 1552) != 0) {
                    if (mStorageItemVisibilityHGONE != 0) {
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 524288;
                    }
                }
                mStorageItemVisibilityHVISIBLEH = (mStorageItemVisibilityHGONE != 0 ? 0 : 8);
            }
            if ((dirtyFlags & 1568) != 0) {
                if (viewModel != null) {
                    mSyncOnWifiEnabled = viewModel.syncOnWifiEnabled;
                }
                updateRegistration(5, mSyncOnWifiEnabled);
                if (mSyncOnWifiEnabled != null) {
                    mViewModelSyncOnWifiEnabled = mSyncOnWifiEnabled.get();
                }
            }
            if ((dirtyFlags & 1600) != 0) {
                if (viewModel != null) {
                    mCacheItemVisibility = viewModel.cacheItemVisible;
                }
                updateRegistration(6, mCacheItemVisibility);
                if (mCacheItemVisibility != null) {
                    mCacheItemVisibilityHGONE = mCacheItemVisibility.get() ? 1 : 0;
                }
                if ((dirtyFlags & 1600) != 0) {
                    if (mCacheItemVisibilityHGONE != 0) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                mCacheItemVisibilityHVISIBLEH = (mCacheItemVisibilityHGONE != 0 ? 0 : 8);
            }
            // 1536 is 512 + 1024, so this runs only for a new view model or a full rebind. When no
            // view model is set, the listener stays null and the click on mboundView3 is removed.
            if ((dirtyFlags & 1536) != 0) {
                if (viewModel != null) {
                    ViewModelSettingClickH = mViewModelSettingClickH;
                    if (ViewModelSettingClickH == null) {
                        ViewModelSettingClickH = new SettingClickListener();
                        mViewModelSettingClickH = ViewModelSettingClickH;
                    }
                    ViewModelSettingClickH = ViewModelSettingClickH.bind(viewModel);
                }
            }
            if ((dirtyFlags & 1664) != 0) {
                if (viewModel != null) {
                    mAboutItemVisibility = viewModel.aboutItemVisible;
                }
                updateRegistration(7, mAboutItemVisibility);
                if (mAboutItemVisibility != null) {
                    mAboutItemVisibilityHGONE = mAboutItemVisibility.get() ? 1 : 0;
                }
                if ((dirtyFlags & 1664) != 0) {
                    if (mAboutItemVisibilityHGONE != 0) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
                mAboutItemVisibilityH = (mAboutItemVisibilityHGONE != 0 ? 0 : 8);
            }
            if ((dirtyFlags & 1792) != 0) {
                if (viewModel != null) {
                    mExportItemVisibility = viewModel.exportItemVisible;
                }
                updateRegistration(8, mExportItemVisibility);
                if (mExportItemVisibility != null) {
                    // This variable first holds 0 or 1 from get(), and then the next assignment
                    // replaces it with the visibility 0 or 8.
                    mExportItemVisibilityHVISIBLEH = mExportItemVisibility.get() ? 1 : 0;
                }
                if ((dirtyFlags & 1792) != 0) {
                    if (mExportItemVisibilityHVISIBLEH != 0) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                mExportItemVisibilityHVISIBLEH = (mExportItemVisibilityHVISIBLEH != 0 ? 0 : 8);
            }
        }
        if ((dirtyFlags & 1552) != 0) {
            this.container.setVisibility(mStorageItemVisibilityHVISIBLEH);
            this.mboundView9.setVisibility(mStorageItemVisibilityHVISIBLEH);
        }
        // Click and inverse listeners are attached only on a pass with bit 1024 set, because the
        // listener objects never change. The null argument leaves no before-change listener on the
        // SwitchCompat.
        if ((dirtyFlags & 1024) != 0) {
            ViewBindingAdapters.setOnClick(this.switchContainer, this.mCallback265);
            CompoundButtonBindingAdapter.setListeners(this.switchButton, null, this.switchButtonandroidCheckedAttrChanged);
            ViewBindingAdapters.setOnClick(this.firstSwitch, this.mCallback266);
            SettingSwitchBindingAdapter.bindCheckAttrChanged(this.firstSwitch, this.firstSwitchCheckAttrChanged);
            ViewBindingAdapters.setOnClick(this.secondSwitch, this.mCallback267);
            SettingSwitchBindingAdapter.bindCheckAttrChanged(this.secondSwitch, this.secondSwitchCheckAttrChanged);
        }
        if ((dirtyFlags & 1600) != 0) {
            // The cache visibility flag drives both switchContainer and the view at index 7, so
            // the two show and hide together.
            this.switchContainer.setVisibility(mCacheItemVisibilityHVISIBLEH);
            this.mboundView7.setVisibility(mCacheItemVisibilityHVISIBLEH);
        }
        if ((dirtyFlags & 1544) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchButton, mViewModelSyncEnabled);
        }
        if ((dirtyFlags & 1792) != 0) {
            this.mboundView11.setVisibility(mExportItemVisibilityHVISIBLEH);
            this.firstSwitch.setVisibility(mExportItemVisibilityHVISIBLEH);
        }
        if ((dirtyFlags & 1664) != 0) {
            this.mboundView13.setVisibility(mAboutItemVisibilityH);
            this.secondSwitch.setVisibility(mAboutItemVisibilityH);
        }
        if ((dirtyFlags & 1536) != 0) {
            // A null listener, when no view model is set, detaches the click from this text.
            ViewBindingAdapters.setOnClick(this.mboundView3, ViewModelSettingClickH);
        }
        if ((dirtyFlags & 1540) != 0) {
            this.mboundView4.setVisibility(mBackupItemVisibilityHVISIBLEH);
        }
        if ((dirtyFlags & 1537) != 0) {
            this.firstSwitch.setCheck(mViewModelSyncOnLaunchEnabled);
        }
        // 2098688 is 2097152 (the save path) + 512 + 1024.
        if ((dirtyFlags & 2098688L) != 0) {
            // savePath is read here rather than in the 2045 block. Its dirty bit and bit 512 both
            // reach this branch. With no view model or no field, the text is set to null.
            ObservableField<String> mSavePath = viewModel != null ? viewModel.savePath : null;
            updateRegistration(9, mSavePath);
            TextViewBindingAdapter.setText(this.mboundView18, mSavePath != null ? mSavePath.get() : null);
        }
        if ((dirtyFlags & 1568) != 0) {
            this.secondSwitch.setCheck(mViewModelSyncOnWifiEnabled);
        }
        // Runs any pending bindings of the included list item after this binding's own views are
        // written.
        ViewDataBinding.executeBindingsOn(this.cloudListItem);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        this.cloudListItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        // Only the viewModel id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BindingIds.viewModel == variableId) {
            setViewModel((SettingViewModel) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setViewModel(SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 512 appears in every mask, so a new view model re-registers all slots and
            // refreshes every bound view.
            mDirtyFlags |= 512;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * Click listener for the cloud intro text. It forwards onClick to the view model stored by
     * bind. bind returns null for a null view model, so the caller ends up setting no listener in
     * that case.
     */
    public static class SettingClickListener implements View.OnClickListener {
        private SettingViewModel value;

        public SettingClickListener bind(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCloudIntroClick(view);
        }
    }

    static {
        // Sized for the 19 mapped views. The layout at index 2 includes cloud_list_item_layout,
        // whose binding lands at index 14. The id-only views are placed at 15 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(2, new String[]{"cloud_list_item_layout"}, new int[]{14}, new int[]{R.layout.cloud_list_item_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.cloud_section, 16);
        sViewsWithIds.put(R.id.clean_reading_record, 17);
    }
}
