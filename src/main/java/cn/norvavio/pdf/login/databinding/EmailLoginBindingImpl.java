/*
 * Binds an email and password login layout to an EmailLoginViewModel, keeping its views in step
 * with the model's observable fields and sending their clicks to model methods. Changes arrive
 * through setViewModel, invalidateAll or the observable callbacks routed by onFieldChange, and
 * each of these only sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits and updates just the views whose masks match. Text typed into the two
 * inputs flows the other way, through the two inverse listeners, into account and password. The
 * nested forwarder classes are reusable click listeners that each call one model method.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.login.BR;
import cn.norvavio.pdf.login.view.viewModel.EmailLoginViewModel;

/**
 * Observable registration slots 0 to 4 match flags 0x1 to 0x10 and the cases of onFieldChange.
 * Flag 0x20 means a new view model and 0x40 means a full invalidation.
 */
public class EmailLoginBindingImpl extends EmailLoginBinding  {

    /**
     * Both are null, with no included layouts and no views looked up by id, so mapBindings fills
     * every slot from the layout's binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;

    static {
        sIncludes = null;
        sViews = null;
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    // variables
    private LoginClickForwarder loginClickListener;
    /**
     * The forwarders, including loginClickListener above, are created lazily in executeBindings
     * the first time a view model is bound. After that the same instances are reused and only
     * their view model is swapped.
     */
    private ClearAccountClickForwarder clearAccountClickListener;
    private ClearPasswordClickForwarder clearPasswordClickListener;
    private ForgotPasswordClickForwarder forgotPasswordClickListener;
    private RegisterClickForwarder registerClickListener;
    /**
     * These hold the account and password watchers last added to the two inputs, so the next
     * rebind can remove exactly those before adding the model's current ones. They stay null until
     * the first pass that binds with flag 0x60.
     */
    private android.text.TextWatcher boundAccountWatcher;
    private android.text.TextWatcher boundPasswordWatcher;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailInverseListener = new InverseBindingListener() {
        // This runs from the watcher that TextViewBindingAdapter.setTextWatcher installs on
        // emailInput. If there is no view model or no account field, the typed value is dropped.
        @Override
        public void onChange() {
            // copy the typed text back into viewModel.account
            String textString = TextViewBindingAdapter.getTextString(emailInput);
            // mViewModel is read once so the null check and the write use the same instance.
            EmailLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEmail = viewModel.account;
                if (viewModelEmail != null) {
                    // Setting the field triggers onEmailChanged, which marks 0x4 and leads to
                    // setText on emailInput. TextViewBindingAdapter.setText leaves equal text
                    // alone, so this echo does not reset the input.
                    viewModelEmail.set(textString);
                }
            }
        }
    };
    /**
     * This mirrors emailInverseListener for passwordInput and viewModel.password, whose change
     * marks flag 0x10.
     */
    private InverseBindingListener passwordInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // copy the typed text back into viewModel.password
            String textString = TextViewBindingAdapter.getTextString(passwordInput);
            EmailLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {
                    viewModelPassword.set(textString);
                }
            }
        }
    };

    /**
     * mapBindings collects the layout's 8 bound views into an array indexed by binding tag, and
     * the private constructor then unpacks that array.
     */
    public EmailLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViews));
    }
    private EmailLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots registered with updateRegistration in
        // executeBindings. Slots 1 and 3 are edit texts, 2 and 4 are image views, 5 to 7 are text
        // views, and 0 is the LinearLayout kept here.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[2]
            , (android.support.v7.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The binding tags were only needed by mapBindings to find each view, so they are cleared
        // from the views.
        this.emailLabel.setTag(null);
        this.emailInput.setTag(null);
        this.clearEmailButton.setTag(null);
        this.clearPasswordButton.setTag(null);
        this.forgotPasswordLink.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.loginButton.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them. Every mask tested in
                // executeBindings contains 0x40, so the next pass refreshes all views, including
                // the text watchers that are only installed under 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether 0x20 from setViewModel or a field bit from onFieldChange, means
            // executeBindings has not yet run for that change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here, and any other id returns false so the caller
        // can tell it was not set. A variable of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((EmailLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(EmailLoginViewModel viewModel) {
        // The field is stored before the flag is set, so the rebind reads the new model. Flag 0x20
        // alone selects every block in executeBindings except the watcher setup under 0x40,
        // because masks 0x61, 0x62, 0x64, 0x68, 0x70 and 0x60 all contain 0x20.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // This tells observers of this binding that its viewModel property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is accountFilled, 1
        // passwordFilled, 2 account, 3 loginEnabled and 4 password. Each handler ORs in its own
        // bit, and returning true lets ViewDataBinding schedule a rebind. An unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onFirstVisibilityChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSecondVisibilityChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onEmailChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onSubmitEnabledChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onPasswordChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, accountFilled, marks 0x1, which selects the visibility update for clearEmailButton.
     */
    private boolean onFirstVisibilityChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        // Only BR._all, the id that ObservableBoolean and ObservableField report on set, marks the
        // flag. Notifications for any other property id are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, passwordFilled, marks 0x2, which selects the visibility update for
     * clearPasswordButton.
     */
    private boolean onSecondVisibilityChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, account, marks 0x4, which selects re-reading account and calling setText on
     * emailInput.
     */
    private boolean onEmailChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, loginEnabled, marks 0x8, which selects setEnabled on emailLabel.
     */
    private boolean onSubmitEnabledChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, password, marks 0x10, which selects setText on passwordInput.
     */
    private boolean onPasswordChanged(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock. Changes that arrive while views are
        // being updated set fresh bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A missing view model or field reads as false, which resolves to GONE visibility or a
        // disabled state, or as null text and watchers.
        int viewModelFirstVisibilityViewVISIBLEViewGONE = 0;
        int viewModelSecondVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelFirstVisibilityGet = false;
        boolean viewModelSecondVisibilityGet = false;
        boolean viewModelSubmitEnabledGet = false;
        android.databinding.ObservableBoolean viewModelSubmitEnabled = null;
        android.text.TextWatcher viewModelAccountWatcher = null;
        android.text.TextWatcher viewModelPasswordWatcher = null;
        java.lang.String viewModelPasswordGet = null;
        ClearAccountClickForwarder viewModelClearAccountAndroidViewViewOnClickListener = null;
        LoginClickForwarder viewModelOnLoginAndroidViewViewOnClickListener = null;
        ClearPasswordClickForwarder viewModelClearPasswordAndroidViewViewOnClickListener = null;
        ForgotPasswordClickForwarder viewModelOnForgotPasswordAndroidViewViewOnClickListener = null;
        RegisterClickForwarder viewModelOnRegisterAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        android.databinding.ObservableBoolean viewModelFirstVisibility = null;
        android.databinding.ObservableBoolean viewModelSecondVisibility = null;
        java.lang.String viewModelEmailGet = null;
        // mViewModel is read once so every block below works on the same instance even if
        // setViewModel runs meanwhile.
        cn.norvavio.pdf.login.view.viewModel.EmailLoginViewModel viewModel = mViewModel;

        // 0x7f covers the five field bits plus 0x20 and 0x40, so the reads below happen only when
        // at least one of them is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 matches when accountFilled changed (0x1), the view model is new (0x20) or
            // everything was invalidated (0x40). updateRegistration moves slot 0 onto the current
            // accountFilled, or drops it when null, so later set calls reach
            // onFirstVisibilityChanged.
            if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.accountFilled
                            viewModelFirstVisibility = viewModel.accountFilled;
                    }
                    updateRegistration(0, viewModelFirstVisibility);


                    // For example, accountFilled true gives View.VISIBLE for clearEmailButton.
                    // False, a null field or a null view model gives View.GONE.
                    if (viewModelFirstVisibility != null) {
                        // read viewModel.accountFilled.get()
                        viewModelFirstVisibilityGet = viewModelFirstVisibility.get();
                    }
                // Bits 0x400 and 0x200 record which branch was taken, and only in the local copy
                // of the flags.
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelFirstVisibilityGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.accountFilled.get() ? View.VISIBLE : View.GONE
                    viewModelFirstVisibilityViewVISIBLEViewGONE = ((viewModelFirstVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This is the same as the block above, but for passwordFilled in slot 1, feeding
            // clearPasswordButton's visibility. Bits 0x100 and 0x80 mark the true and false
            // branch.
            if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.passwordFilled
                            viewModelSecondVisibility = viewModel.passwordFilled;
                    }
                    updateRegistration(1, viewModelSecondVisibility);


                    if (viewModelSecondVisibility != null) {
                        // read viewModel.passwordFilled.get()
                        viewModelSecondVisibilityGet = viewModelSecondVisibility.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelSecondVisibilityGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.passwordFilled.get() ? View.VISIBLE : View.GONE
                    viewModelSecondVisibilityViewVISIBLEViewGONE = ((viewModelSecondVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x64 matches when account changed, the view model is new or everything was
            // invalidated. It re-registers slot 2 and reads the text later given to emailInput.
            if ((dirtyFlags & 0x64L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.account
                            viewModelEmail = viewModel.account;
                    }
                    updateRegistration(2, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.account.get()
                        viewModelEmailGet = viewModelEmail.get();
                    }
            }
            // 0x68 handles loginEnabled in slot 3. Its value later drives emailLabel's enabled
            // state, which is false when the view model or field is null.
            if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.loginEnabled
                            viewModelSubmitEnabled = viewModel.loginEnabled;
                    }
                    updateRegistration(3, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.loginEnabled.get()
                        viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
                    }
            }
            // 0x70 handles password in slot 4. For example, a keystroke in passwordInput sets
            // password and marks only 0x10, so dirtyFlags is 0x10, and of all the blocks only this
            // one and the setText under 0x70 run.
            if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPassword = viewModel.password;
                    }
                    updateRegistration(4, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            // Only a new view model or a full invalidation rebinds the watchers and click
            // forwarders, because these are plain fields, not observables. Each forwarder's
            // setViewModel returns the forwarder itself here, since this block is entered only
            // with a non-null model.
            if ((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.passwordWatcher
                            viewModelPasswordWatcher = viewModel.passwordWatcher;
                            // read viewModel::clearAccount
                            viewModelClearAccountAndroidViewViewOnClickListener = (((clearAccountClickListener == null) ? (clearAccountClickListener = new ClearAccountClickForwarder()) : clearAccountClickListener).setViewModel(viewModel));
                            // read viewModel::onLogin
                            viewModelOnLoginAndroidViewViewOnClickListener = (((loginClickListener == null) ? (loginClickListener = new LoginClickForwarder()) : loginClickListener).setViewModel(viewModel));
                            // read viewModel::clearPassword
                            viewModelClearPasswordAndroidViewViewOnClickListener = (((clearPasswordClickListener == null) ? (clearPasswordClickListener = new ClearPasswordClickForwarder()) : clearPasswordClickListener).setViewModel(viewModel));
                            // read viewModel.accountWatcher
                            viewModelAccountWatcher = viewModel.accountWatcher;
                            // read viewModel::onForgotPassword
                            viewModelOnForgotPasswordAndroidViewViewOnClickListener = (((forgotPasswordClickListener == null) ? (forgotPasswordClickListener = new ForgotPasswordClickForwarder()) : forgotPasswordClickListener).setViewModel(viewModel));
                            // read viewModel::onRegister
                            viewModelOnRegisterAndroidViewViewOnClickListener = (((registerClickListener == null) ? (registerClickListener = new RegisterClickForwarder()) : registerClickListener).setViewModel(viewModel));
                    }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // emailLabel's enabled state follows loginEnabled.
            this.emailLabel.setEnabled(viewModelSubmitEnabledGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Click targets: emailLabel calls onLogin, clearEmailButton calls clearAccount,
            // clearPasswordButton calls clearPassword, forgotPasswordLink calls onForgotPassword
            // and loginButton calls onRegister. With no view model, each of them is passed null.
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.emailLabel, viewModelOnLoginAndroidViewViewOnClickListener);
            // addTextChangedListener appends, so the watcher added on the previous pass is
            // removed before the current one is added.
            if (boundAccountWatcher != null) {
                this.emailInput.removeTextChangedListener(boundAccountWatcher);
            }
            // The watcher is remembered so the next 0x60 pass removes exactly this one before
            // adding another.
            boundAccountWatcher = viewModelAccountWatcher;
            this.emailInput.addTextChangedListener(viewModelAccountWatcher);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.clearEmailButton, viewModelClearAccountAndroidViewViewOnClickListener);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.clearPasswordButton, viewModelClearPasswordAndroidViewViewOnClickListener);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.forgotPasswordLink, viewModelOnForgotPasswordAndroidViewViewOnClickListener);
            if (boundPasswordWatcher != null) {
                this.passwordInput.removeTextChangedListener(boundPasswordWatcher);
            }
            boundPasswordWatcher = viewModelPasswordWatcher;
            this.passwordInput.addTextChangedListener(viewModelPasswordWatcher);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.loginButton, viewModelOnRegisterAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // This also runs when account changes because of typing.
            // TextViewBindingAdapter.setText skips text equal to what the input already shows, so
            // the inverse listener's own write does not loop.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The inverse watchers are installed only on a full invalidation (0x40). They read
            // mViewModel only when fired, so a new view model needs no new watcher.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailInverseListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInverseListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.clearEmailButton.setVisibility(viewModelFirstVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.clearPasswordButton.setVisibility(viewModelSecondVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Like emailInput, the password text is pushed only when password changed, the view
            // model is new or everything was invalidated.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
        }
    }
    // Listener Stub Implementations
    public static class RegisterClickForwarder implements View.OnClickListener {
        /**
         * This is set on each 0x60 pass in executeBindings, and onClick calls it directly.
         */
        private EmailLoginViewModel viewModel;

        /**
         * This returns the forwarder for a non-null model so it can be used inline as the
         * listener. For a null model it returns null, so the view receives null instead of a
         * forwarder.
         */
        public RegisterClickForwarder setViewModel(EmailLoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The clicked view is passed to the model's onRegister. executeBindings sets this
            // forwarder on loginButton.
            this.viewModel.onRegister(view);
        }
    }

    /**
     * This follows the same pattern as RegisterClickForwarder, forwarding forgotPasswordLink
     * clicks to onForgotPassword.
     */
    public static class ForgotPasswordClickForwarder implements View.OnClickListener {
        private EmailLoginViewModel viewModel;

        public ForgotPasswordClickForwarder setViewModel(EmailLoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onForgotPassword(view);
        }
    }

    /**
     * This follows the same pattern, forwarding clearPasswordButton clicks to clearPassword.
     */
    public static class ClearPasswordClickForwarder implements View.OnClickListener {
        private EmailLoginViewModel viewModel;

        public ClearPasswordClickForwarder setViewModel(EmailLoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.clearPassword(view);
        }
    }

    /**
     * This follows the same pattern, forwarding clearEmailButton clicks to clearAccount.
     */
    public static class ClearAccountClickForwarder implements View.OnClickListener {
        private EmailLoginViewModel viewModel;

        public ClearAccountClickForwarder setViewModel(EmailLoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.clearAccount(view);
        }
    }

    /**
     * This follows the same pattern, forwarding emailLabel clicks to onLogin.
     */
    public static class LoginClickForwarder implements View.OnClickListener {
        private EmailLoginViewModel viewModel;

        public LoginClickForwarder setViewModel(EmailLoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onLogin(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.accountFilled
        flag 1 (0x2L): viewModel.passwordFilled
        flag 2 (0x4L): viewModel.account
        flag 3 (0x8L): viewModel.loginEnabled
        flag 4 (0x10L): viewModel.password
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.passwordFilled.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.passwordFilled.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.accountFilled.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.accountFilled.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
