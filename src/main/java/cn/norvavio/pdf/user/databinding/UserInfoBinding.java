/*
 * Binds a UserInfoModel to a profile layout. Three observable string fields fill titleText,
 * nicknameText and accountText, and clicks on nameRow, logoutText and accountRow call back into
 * the model. setUserInfo, setVariable and onFieldChange only OR bits into dirtyFlags under the
 * instance lock and request a rebind. executeBindings then snapshots and clears the bits and
 * updates only the affected views. Two cached listeners are re-pointed when the model changes,
 * while the IndexedClickListener on accountRow reads the model only when clicked.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.UserConstants;
import cn.norvavio.pdf.user.listener.IndexedClickListener;
import cn.norvavio.pdf.user.modelview.UserInfoModel;

public class UserInfoBinding extends BaseUserInfoBinding implements IndexedClickListener.ItemClickCallback {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout avatarFrame;
    @NonNull
    private final LinearLayout nameRow;
    @NonNull
    private final LinearLayout accountRow;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final TextView logoutText;

    // listeners
    @Nullable
    private final View.OnClickListener rowClickListener;

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexMap;

    // local field ids of the observed model fields
    private static final int LISTISTITLE_MFLAGS = 2;
    private static final int LISTISTACCOUNT_MFLAGS = 1;
    private static final int LISTISTUSERINFOMODELMANICKNAME_MFLAGS = 0;

    // bindings (cached)
    private FirstClickListener firstClickListener;
    private SecondClickListener secondClickListener;

    /**
     * Pending-work bits: 0x1 nickName, 0x2 account, 0x4 userId, 0x8 model replaced, 0x10 full
     * rebind. The initial -1 is overwritten by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;

        viewIndexMap = new SparseIntArray();
        // The toolbar, content layout and header go to slots 8, 9 and 10 of the 11-slot array, and
        // the private constructor passes them to the base class.
        viewIndexMap.put(R.id.toolbar, 8);
        viewIndexMap.put(R.id.ll_user_info_content, 9);
        viewIndexMap.put(R.id.user_header, 10);
    }

    public UserInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexMap));
    }

    private UserInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // Three local fields match the three observables registered in executeBindings. Slots 9,
        // 8, 2 and 10 are handed to the base class, and slots 0 to 7 except 2 are kept here.
        super(bindingComponent, root, 3,
                (LinearLayout) bindings[9], (KSToolbar) bindings[8], (TextView) bindings[2], (ImageView) bindings[10]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        avatarFrame = (FrameLayout) bindings[1];
        avatarFrame.setTag(null);
        nameRow = (LinearLayout) bindings[3];
        nameRow.setTag(null);
        accountRow = (LinearLayout) bindings[4];
        accountRow.setTag(null);
        titleText = (TextView) bindings[5];
        titleText.setTag(null);
        nicknameText = (TextView) bindings[6];
        nicknameText.setTag(null);
        logoutText = (TextView) bindings[7];
        logoutText.setTag(null);
        accountText.setTag(null);
        setRootTag(root);
        // listeners
        rowClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone satisfies every mask in executeBindings, so assigning it forces a
            // complete first or repeated bind.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only UserConstants.REQUEST_USER_INFO is accepted, with the variable cast to
        // UserInfoModel. Other ids return false.
        if (UserConstants.REQUEST_USER_INFO == variableId) {
            setUserInfo((UserInfoModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable UserInfoModel UserInfo) {
        this.userInfo = UserInfo;
        synchronized (this) {
            // Bit 0x8 makes the next rebind re-read all three observables from the new model,
            // re-register them and re-point both cached listeners.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(UserConstants.REQUEST_USER_INFO);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot id picks the handler. Each handler marks its bit only for a whole-value change
        // (fieldId equal to UserConstants.STATE_NONE) and otherwise returns false.
        switch (localFieldId) {
            case LISTISTITLE_MFLAGS: {
                return onTitleChanged((ObservableField<String>) object, fieldId);
            }
            case LISTISTACCOUNT_MFLAGS: {
                return onAccountChanged((ObservableField<String>) object, fieldId);
            }
            case LISTISTUSERINFOMODELMANICKNAME_MFLAGS: {
                return onNicknameChanged((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        if (fieldId == UserConstants.STATE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onAccountChanged(ObservableField<String> account, int fieldId) {
        if (fieldId == UserConstants.STATE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onNicknameChanged(ObservableField<String> nickname, int fieldId) {
        if (fieldId == UserConstants.STATE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String titleGet = null;
        ObservableField<String> title = null;
        String accountGet = null;
        ObservableField<String> account = null;
        String nicknameGet = null;
        ObservableField<String> nickname = null;
        FirstClickListener FirstClickListener = null;
        SecondClickListener SecondClickListener = null;
        // Snapshot and clear under the lock, so changes arriving while views update set new bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserInfoModel UserInfo = this.userInfo;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: nickName.set fires onNicknameChanged, which sets 0x1. Since 0x1 & 0x19 is
            // non-zero, only nickName is re-read, re-registered at slot 0 and written to
            // nicknameText; account and userId are untouched.
            if ((dirtyFlags & 0x19L) != 0) {
                if (UserInfo != null) {
                    nickname = UserInfo.nickName;
                }
                updateRegistration(0, nickname);
                if (nickname != null) {
                    nicknameGet = nickname.get();
                }
            }
            // account is registered at slot 1 and written to the base-class accountText.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (UserInfo != null) {
                    account = UserInfo.account;
                }
                updateRegistration(1, account);
                if (account != null) {
                    accountGet = account.get();
                }
            }
            // Listeners depend only on the model object, so they are refreshed only on model
            // replacement (0x8) or full rebind (0x10). A null model leaves both null.
            if ((dirtyFlags & 0x18L) != 0) {

                if (UserInfo != null) {
                    // read SecondClickListener
                    SecondClickListener secondClickListenerOld = this.secondClickListener;
                    if (secondClickListenerOld == null) {
                        secondClickListenerOld = new SecondClickListener();
                        this.secondClickListener = secondClickListenerOld;
                    }
                    SecondClickListener = secondClickListenerOld.withModel(UserInfo);
                    // read FirstClickListener
                    FirstClickListener firstClickListenerOld = this.firstClickListener;
                    if (firstClickListenerOld == null) {
                        firstClickListenerOld = new FirstClickListener();
                        this.firstClickListener = firstClickListenerOld;
                    }
                    FirstClickListener = firstClickListenerOld.withModel(UserInfo);
                }
            }
            // userId is registered at slot 2 and shown in titleText.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (UserInfo != null) {
                    title = UserInfo.userId;
                }
                updateRegistration(2, title);
                if (title != null) {
                    titleGet = title.get();
                }
            }
        }
        // Uses the same mask as the listener computation, so the null placeholders never overwrite
        // listeners outside a model change.
        if ((dirtyFlags & 0x18L) != 0) {

            ViewBindingAdapters.setOnClick(this.nameRow, SecondClickListener);
            ViewBindingAdapters.setOnClick(this.logoutText, FirstClickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // rowClickListener never changes and resolves the model at click time, so it is
            // attached only on a full rebind.
            ViewBindingAdapters.setOnClick(this.accountRow, this.rowClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.nicknameText, nicknameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.accountText, accountGet);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int i, View view) {
        // UserInfo != null
        boolean ListUserInfoJavaLangObjectNull = false;
        // UserInfo
        UserInfoModel UserInfo = this.userInfo;


        // The model is read when the click happens, and a null model turns the click into a no-op.
        ListUserInfoJavaLangObjectNull = (UserInfo) != (null);
        // UserInfo != null
        if (ListUserInfoJavaLangObjectNull) {


            UserInfo.showRenameDialog(view);
        }
    }
    /**
     * Installed on logoutText; a click calls onLogoutClick. withModel returns null for a null
     * model, so it is installed only with a model and onClick does not check for null.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener {
        private UserInfoModel model;

        public FirstClickListener withModel(UserInfoModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onLogoutClick(arg0);
        }
    }
    /**
     * Installed on nameRow; a click calls showAvatarDialog. It follows the same null-model rule as
     * FirstClickListener.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener {
        private UserInfoModel model;

        public SecondClickListener withModel(UserInfoModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.showAvatarDialog(arg0);
        }
    }
}
