/*
 * Holds the state and actions behind the email and password form. Two TextWatchers keep the two
 * "filled" flags and the loginEnabled flag in step with the inputs. onLogin validates the fields
 * and starts a PasswordLoginTask, with this object as its listener. Both outcomes post false to
 * the loading stream and the message to toastMessage. reset() must be called first, because it
 * creates the loading LiveData that onLogin and getLoginResult use.
 */
package cn.norvavio.pdf.login.view.viewModel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.account2.LoginListener;
import cn.norvavio.pdf.login.account.password.PasswordLoginTask;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.StringUtils;
import cn.norvavio.pdf.share.util.ToastUtil;

public class EmailLoginViewModel extends AndroidViewModel implements LoginListener {

    public ObservableField<String> account = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    /**
     * Together with passwordFilled, this drives loginEnabled. The watchers keep loginEnabled true
     * only while both fields are non-empty.
     */
    public ObservableBoolean accountFilled = new ObservableBoolean();
    public ObservableBoolean passwordFilled = new ObservableBoolean();
    public ObservableBoolean loginEnabled = new ObservableBoolean();
    public MutableLiveData<String> toastMessage = new MutableLiveData<>();

    /**
     * Stays null until reset() runs. Each reset() replaces it with a new instance.
     */
    private MutableLiveData<Boolean> loginResult;

    public EmailLoginViewModel(Application application) {
        super(application);
    }

    public TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enabling needs both flags, but disabling needs only one empty field. For example,
            // typing "a" with the password empty sets accountFilled but leaves login disabled.
            // Then typing a password enables login, and clearing the account disables it again.
            if (s.length() > 0) {
                accountFilled.set(true);
                if (passwordFilled.get()) {
                    loginEnabled.set(true);
                }
            } else {
                accountFilled.set(false);
                loginEnabled.set(false);
            }
        }
    };

    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors accountWatcher: this sets passwordFilled, and login is enabled only if the
            // account is already filled.
            if (s.length() > 0) {
                passwordFilled.set(true);
                if (accountFilled.get()) {
                    loginEnabled.set(true);
                }
            } else {
                passwordFilled.set(false);
                loginEnabled.set(false);
            }
        }
    };

    public void clearPassword(View view) {
        // Only writes when the field has text, so clearing an empty field does nothing.
        if (!TextUtils.isEmpty(password.get())) {
            this.password.set("");
        }
    }

    public void clearAccount(View view) {
        if (!TextUtils.isEmpty(account.get())) {
            this.account.set("");
        }
    }

    public void onForgotPassword(View view) {
        FirebaseTracker.logEventResource("Center", "login", R.string.als_wps_pdf_user_login_login_password_forgot);
        // Opens RegisterActivity on the forgot-password page with its own title, without waiting
        // for a result.
        ARouter.getInstance().build("/login/RegisterActivity").withString("html_url", String.format("%s%s", "https://account.vendor.example",
                "/forgot.html?from=android_pdf&android_pdf_signin=2"))
                .withString("title", getApplication().getString(R.string.login_account_title_forget_password)).navigation();
    }

    public void onRegister(View view) {
        StatisticsReporter.getInstance().logLoginPageClick("sign_in");
        StatisticsReporter.getInstance().reportCenterEvent(29);
        // Unlike the forgot-password route, this one expects a result, using request code 10008.
        // The view's context must be an Activity for the cast to succeed.
        ARouter.getInstance().build("/login/RegisterActivity").withString("html_url", String.format("%s%s", "https://account.vendor.example",
                "/signup.html?from=android_pdf&android_pdf_signin=2"))
                .withString("title", getApplication().getString(R.string.login_account_title_register)).navigation((Activity) view.getContext(), 10008);
    }

    public void onLogin(View view) {
        // The order here is: network check, statistics event 28, then the empty-field checks. An
        // offline tap therefore records nothing, while a tap with an empty field is still counted.
        if (!NetworkUtil.checkNetworkAvailable(getApplication(), true)) {
            return;
        }
        StatisticsReporter.getInstance().reportCenterEvent(28);
        String account = this.account.get();
        String pwd = this.password.get();

        if (StringUtils.isEmptyString(account)) {
            ToastUtil.showShort(getApplication(), getApplication().getResources().getString(R.string.login_account_user_info_empty));
            return;
        }
        if (StringUtils.isEmptyString(pwd)) {
            ToastUtil.showShort(getApplication(), getApplication().getResources().getString(R.string.login_account_user_password_empty));
            return;
        }
        // Posts true before the task starts, so the fragment shows its loading state. Both values
        // are trimmed only after the emptiness checks have passed.
        loginResult.postValue(true);
        new PasswordLoginTask(account.trim(), pwd.trim(), this).start();
    }

    public MutableLiveData<Boolean> getLoginResult() {
        return loginResult;
    }

    public void reset() {
        // Clears the flags but not the account or password text, so the flags can disagree with
        // fields the view still shows until the watchers run again.
        loginEnabled.set(false);
        accountFilled.set(false);
        passwordFilled.set(false);
        loginResult = new MutableLiveData<>();
    }

    @Override
    public void onLoginSuccess(String message) {
        // Success and failure are handled the same way here. Both end the loading state and pass
        // the message on, and the fragment gives it to LoginUtils.handleLoginResult.
        loginResult.postValue(false);
        toastMessage.postValue(message);
    }

    @Override
    public void onLoginFailure(String message) {
        loginResult.postValue(false);
        toastMessage.postValue(message);
    }
}
