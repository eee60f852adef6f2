/*
 * Binds a SettingViewModel to three account rows, each made of a layout, an optional label and a
 * value TextView. Row one shows dropboxLinked as sign-in or sign-out text and calls
 * onDropboxClick. Row two labels itself with accountName, shows googleDriveLinked and calls
 * onGoogleDriveClick. Row three labels itself with oneDriveAccountName, shows oneDriveLinked and
 * calls onOneDriveClick. Each of the five observable slots has its own dirty bit (0x1 to 0x10),
 * plus 0x20 for a new model and 0x40 for a full invalidate. executeBindings tests a mask per
 * source, so each view is rewritten only when its own field, the model or everything changed.
 */
package cn.norvavio.pdf.document.binding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.BindingIds;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.settings.SettingViewModel;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class SettingItemsBinding extends SettingBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        // Only drop_box_email is found by id and goes to slot 9; mapBindings fills slots 0 to 8
        // from the layout.
        sViewsWithIds.put(R.id.drop_box_email, 9);
    }
    /**
     * The three click listeners are created on the first pass that has a model and are reused
     * afterwards; setValue points them at the current model.
     */
    private DeleteClickListener mDeleteClickListener;
    private SignOutClickListener mSignOutClickListener;
    private SyncClickListener mSyncClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x40.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public SettingItemsBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root LinearLayout at 0 and the nine views passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SettingItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots, matching the onFieldChange cases 0 to 4 and the updateRegistration
        // calls in executeBindings.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the tags on the bound views after mapBindings has used them to fill the slots.
        this.itemOneValue.setTag(null);
        this.itemOneLayout.setTag(null);
        this.itemTwoLabel.setTag(null);
        this.itemTwoValue.setTag(null);
        this.itemTwoLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemThreeLabel.setTag(null);
        this.itemThreeLayout.setTag(null);
        this.itemThreeValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every per-view mask in executeBindings contains 0x40, so a full invalidate
            // recomputes and rewrites all texts and click listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BindingIds.model is accepted; any other id returns false.
        if (BindingIds.model == variableId) {
            setViewModel((SettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x20 is also in every mask, so a new model, or null, redoes all registrations,
            // texts and listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the slots used with updateRegistration: 0 oneDriveAccountName, 1
        // oneDriveLinked, 2 accountName, 3 dropboxLinked, 4 googleDriveLinked; each helper sets
        // the matching bit 0x1, 0x2, 0x4, 0x8 or 0x10.
        switch (localFieldId) {
            case 0:
                return markTitleDirty((ObservableField<String>) object, fieldId);
            case 1:
                return markEnabledDirty((ObservableField<Boolean>) object, fieldId);
            case 2:
                return markTextDirty((ObservableField<String>) object, fieldId);
            case 3:
                return markSwitchDirty((ObservableField<Boolean>) object, fieldId);
            case 4:
                return markFlagDirty((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean markTitleDirty(ObservableField<String> ViewModel, int fieldId) {
        // Only notifications with field id BindingIds.all mark the field dirty; any other id
        // returns false and triggers no rebind.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean markEnabledDirty(ObservableField<Boolean> ViewModel, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean markTextDirty(ObservableField<String> ViewModel, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean markSwitchDirty(ObservableField<Boolean> ViewModel, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean markFlagDirty(ObservableField<Boolean> ViewModel, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means changes made while binding runs
            // are kept for the next pass.
            mDirtyFlags = 0;
        }
        SettingViewModel viewModel = mViewModel;
        String itemTwoValueText = null;
        DeleteClickListener itemThreeClickListener;
        SignOutClickListener itemOneClickListener;
        SyncClickListener itemTwoClickListener;
        String itemThreeLabelText;
        String itemThreeValueText;
        String itemTwoLabelText;
        String itemOneValueText;

        // 0x7f covers bits 0x1 to 0x40; when none are set, every value stays null and every view
        // update below is skipped, since each of their masks lies within 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {
            // The listeners depend only on the model, so only the 0x20 or 0x40 bits rebuild them;
            // with a null model all three stay null, which clears the row clicks.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                DeleteClickListener deleteClickListener = mDeleteClickListener;
                if (deleteClickListener == null) {
                    deleteClickListener = new DeleteClickListener();
                    mDeleteClickListener = deleteClickListener;
                }
                // setValue returns the listener itself here because viewModel is not null.
                itemThreeClickListener = deleteClickListener.setValue(viewModel);
                SignOutClickListener signOutClickListener = mSignOutClickListener;
                if (signOutClickListener == null) {
                    signOutClickListener = new SignOutClickListener();
                    mSignOutClickListener = signOutClickListener;
                }
                itemOneClickListener = signOutClickListener.setValue(viewModel);
                SyncClickListener syncClickListener = mSyncClickListener;
                if (syncClickListener == null) {
                    syncClickListener = new SyncClickListener();
                    mSyncClickListener = syncClickListener;
                }
                itemTwoClickListener = syncClickListener.setValue(viewModel);
            } else {
                itemThreeClickListener = null;
                itemOneClickListener = null;
                itemTwoClickListener = null;
            }
            // 0x61 is slot 0 plus the model and full bits. For example, a change to
            // oneDriveAccountName gives the flags 0x1, so only this block and the itemThreeLabel
            // update run.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> itemThreeTitle;
                if (viewModel != null) {
                    itemThreeTitle = viewModel.oneDriveAccountName;
                } else {
                    itemThreeTitle = null;
                }
                // Registers the current field in slot 0, or null when there is no model, so
                // onFieldChange follows the model that is bound now.
                updateRegistration(0, itemThreeTitle);
                if (itemThreeTitle != null) {
                    itemThreeLabelText = itemThreeTitle.get();
                } else {
                    itemThreeLabelText = null;
                }
            } else {
                itemThreeLabelText = null;
            }
            long itemThreeSignedInDirty = dirtyFlags & 0x62L;
            if (itemThreeSignedInDirty != 0) {
                ObservableField<Boolean> itemThreeSignedIn;
                if (viewModel != null) {
                    itemThreeSignedIn = viewModel.oneDriveLinked;
                } else {
                    itemThreeSignedIn = null;
                }
                updateRegistration(1, itemThreeSignedIn);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset field
                // shows the sign-in text.
                boolean signedIn = ViewDataBinding.safeUnbox(itemThreeSignedIn != null ? itemThreeSignedIn.get() : null);
                if (itemThreeSignedInDirty != 0) {
                    dirtyFlags |= signedIn ? 0x100L : 0x80L;
                }
                Resources resources;
                int signTextId;
                // When linked, the value shows the sign-out string; otherwise it shows the sign-in
                // string.
                if (signedIn) {
                    resources = this.itemThreeValue.getResources();
                    signTextId = R.string.home_setting_cloud_sign_out;
                } else {
                    resources = this.itemThreeValue.getResources();
                    signTextId = R.string.home_setting_cloud_sign_in;
                }
                itemThreeValueText = resources.getString(signTextId);
            } else {
                itemThreeValueText = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> itemTwoTitle;
                if (viewModel != null) {
                    itemTwoTitle = viewModel.accountName;
                } else {
                    itemTwoTitle = null;
                }
                // Slot 2 registers accountName, the label source for row two.
                updateRegistration(2, itemTwoTitle);
                if (itemTwoTitle != null) {
                    itemTwoLabelText = itemTwoTitle.get();
                } else {
                    itemTwoLabelText = null;
                }
            } else {
                itemTwoLabelText = null;
            }
            // 0x68 is slot 3 (dropboxLinked) plus the model and full bits.
            long itemOneSignedInDirty = dirtyFlags & 0x68L;
            if (itemOneSignedInDirty != 0) {
                ObservableField<Boolean> itemOneSignedIn;
                if (viewModel != null) {
                    itemOneSignedIn = viewModel.dropboxLinked;
                } else {
                    itemOneSignedIn = null;
                }
                updateRegistration(3, itemOneSignedIn);
                boolean signedIn = ViewDataBinding.safeUnbox(itemOneSignedIn != null ? itemOneSignedIn.get() : null);
                if (itemOneSignedInDirty != 0) {
                    dirtyFlags |= signedIn ? 0x1000L : 0x800L;
                }
                // Row one uses the same linked-state choice of string as rows two and three, read
                // through itemOneValue's resources.
                itemOneValueText = this.itemOneValue.getResources()
                        .getString(signedIn ? R.string.home_setting_cloud_sign_out
                        : R.string.home_setting_cloud_sign_in);
            } else {
                itemOneValueText = null;
            }
            // 0x70 is slot 4 (googleDriveLinked) plus the model and full bits. For example,
            // toggling googleDriveLinked gives the flags 0x10, so only itemTwoValue is rewritten
            // below.
            long itemTwoSignedInDirty = dirtyFlags & 0x70L;
            if (itemTwoSignedInDirty != 0) {
                ObservableField<Boolean> itemTwoSignedIn;
                if (viewModel != null) {
                    itemTwoSignedIn = viewModel.googleDriveLinked;
                } else {
                    itemTwoSignedIn = null;
                }
                updateRegistration(4, itemTwoSignedIn);
                boolean signedIn = ViewDataBinding.safeUnbox(itemTwoSignedIn != null ? itemTwoSignedIn.get() : null);
                if (itemTwoSignedInDirty != 0) {
                    dirtyFlags |= signedIn ? 0x400L : 0x200L;
                }
                Resources resources;
                int signTextId;
                if (signedIn) {
                    resources = this.itemTwoValue.getResources();
                    signTextId = R.string.home_setting_cloud_sign_out;
                } else {
                    resources = this.itemTwoValue.getResources();
                    signTextId = R.string.home_setting_cloud_sign_in;
                }
                itemTwoValueText = resources.getString(signTextId);
            }
        } else {
            // No bit is set, so every value is null; the view updates below are skipped because
            // their masks do not match.
            itemTwoValueText = null;
            itemThreeClickListener = null;
            itemOneClickListener = null;
            itemTwoClickListener = null;
            itemThreeLabelText = null;
            itemTwoLabelText = null;
            itemOneValueText = null;
            itemThreeValueText = null;
        }
        // Each view update reuses the mask that computed its value, so a view is only rewritten in
        // a pass where its value was recomputed.
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.itemOneValue, itemOneValueText);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The listeners are reapplied only on a model or full pass; with no model, null is
            // passed for all three layouts.
            ViewBindingAdapters.setOnClick(this.itemOneLayout, itemOneClickListener);
            ViewBindingAdapters.setOnClick(this.itemTwoLayout, itemTwoClickListener);
            ViewBindingAdapters.setOnClick(this.itemThreeLayout, itemThreeClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.itemTwoLabel, itemTwoLabelText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.itemTwoValue, itemTwoValueText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.itemThreeLabel, itemThreeLabelText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.itemThreeValue, itemThreeValueText);
        }
    }
    // Listener Stub Implementations
    public static class SyncClickListener implements android.view.View.OnClickListener {
        /**
         * Keeps the model for the click. setValue returns null when the model is null, so binding
         * then attaches no listener.
         */
        private SettingViewModel value;
        public SyncClickListener setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onGoogleDriveClick; setValue has already been given a non-null model before
            // this listener is attached to row two.
            this.value.onGoogleDriveClick(arg0);
        }
    }
    public static class SignOutClickListener implements android.view.View.OnClickListener {
        /**
         * Holds the model for row one; like the others, setValue returns null when there is no
         * model to call.
         */
        private SettingViewModel value;
        public SignOutClickListener setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onDropboxClick for row one.
            this.value.onDropboxClick(arg0);
        }
    }
    public static class DeleteClickListener implements android.view.View.OnClickListener {
        /**
         * Holds the model for row three; setValue returns null when there is no model, so no
         * listener is attached.
         */
        private SettingViewModel value;
        public DeleteClickListener setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onOneDriveClick for row three.
            this.value.onOneDriveClick(arg0);
        }
    }
}
