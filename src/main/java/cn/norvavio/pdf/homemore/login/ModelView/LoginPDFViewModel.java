/*
 * Drives the login form: it wires the account and password fields to their clear buttons and to
 * the login button. It routes to RegisterActivity with an HTML page path, and runs LoginTask for
 * the actual sign-in. The binding must already be inflated, because the constructor installs every
 * listener at once. LoginTask sends the credentials through AccountApi on a background thread and,
 * on success, stores the session id, the login mode and the fetched profile. Back on the main
 * thread it either finishes the activity with result 10087 or shows a failure toast, and the
 * loading field brackets the whole task.
 */
package cn.norvavio.pdf.homemore.login.ModelView;

import android.databinding.ObservableField;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.LoginActivityBinding;
import cn.norvavio.pdf.share.UserSession;
import cn.norvavio.pdf.share.account.UserInfoRepository;
import cn.norvavio.pdf.share.database.UserDatabase;
import cn.norvavio.pdf.share.database.entity.account.UserInfo;
import cn.norvavio.pdf.share.network.http.AccountApi;
import cn.norvavio.pdf.share.network.http.HttpResponse;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.InputWatcherHelper;
import cn.norvavio.pdf.share.util.StringUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class LoginPDFViewModel extends BaseViewModel<BaseActivity> {
    /**
     * Set true when LoginTask starts and false when it ends, whether or not the login succeeded.
     */
    public ObservableField<Boolean> loading = new ObservableField<>();

    private LoginActivityBinding binding;

    public LoginPDFViewModel(BaseActivity baseActivity, LoginActivityBinding binding) {
        super(baseActivity);
        this.binding = binding;
        bindListeners();
    }

    public void onLoginClick(View view) {
        login();
    }

    /**
     * Register and forgot-password both open RegisterActivity and differ only in the page path and
     * the title.
     */
    public void onRegisterClick(View view) {
        ARouter.getInstance().build("/login/RegisterActivity")
                .withString("html_url", "/signup.html?from=android_pdf&android_pdf_signin=2")
                .withString("title", getActivity().getResources().getString(R.string.account_title_register))
                .navigation();
    }

    public void onForgotPasswordClick(View view) {
        ARouter.getInstance().build("/login/RegisterActivity")
                .withString("html_url", "/forgot.html?from=android_pdf&android_pdf_signin=2")
                .withString("title", getActivity().getResources().getString(R.string.account_title_forget_password))
                .navigation();
    }

    private void bindListeners() {
        binding.accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setAccountClearVisible(s.length() > 0);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the final text, so this call settles the clear button's
                // visibility; deleting the last character hides it.
                setAccountClearVisible(s.length() > 0);
            }
        });
        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setPasswordClearVisible(s.length() > 0);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setPasswordClearVisible(s.length() > 0);
            }
        });
        binding.accountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAccount();
            }
        });
        binding.passwordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPassword();
            }
        });

        // InputWatcherHelper watches both fields together and reports a single enabled state for
        // the login button.
        new InputWatcherHelper(binding.accountEdit, binding.passwordEdit).setListener(new InputWatcherHelper.OnInputStateListener() {
            @Override
            public void onStateChanged(boolean enable) {
                setLoginEnabled(enable);
            }
        });
    }

    private void setLoginEnabled(boolean enable) {
        binding.loginButton.setEnabled(enable);
    }

    private void clearPassword() {
        binding.passwordEdit.setText("");
        setAccountClearVisible(false);
    }

    private void clearAccount() {
        binding.accountEdit.setText("");
        setPasswordClearVisible(false);
    }

    private void setAccountClearVisible(boolean visible) {
        binding.accountClear.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPasswordClearVisible(boolean visible) {
        binding.passwordClear.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void login() {
        // Both values are trimmed, so input of only spaces counts as empty; the account is checked
        // first, so with both empty only the account toast shows.
        String account = binding.accountEdit.getText().toString().trim();
        String password = binding.passwordEdit.getText().toString().trim();
        if (StringUtil.isEmpty(account)) {
            ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.account_user_info_empty));
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.account_user_password_empty));
            return;
        }
        // An AsyncTask instance can run only once, so each attempt builds a new task.
        LoginTask loginTask = new LoginTask(account, password);
        loginTask.execute();
    }

    public class LoginTask extends AsyncTask<Void, Void, Boolean> {
        private String account;
        private String password;

        public LoginTask(String account, String password) {
            this.account = account;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.set(true);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return requestLogin(voids);
            } catch (RuntimeException e) {
                // A body that is not JSON, or lacks a field read below, is a failed login.
                e.printStackTrace();
                return Boolean.FALSE;
            }
        }

        protected Boolean requestLogin(Void... voids) {
            // A null response counts as a failed login.
            HttpResponse response = AccountApi.login(account, password);
            if (response == null) {
                return Boolean.FALSE;
            }
            JsonObject jsonObject = new JsonParser().parse(response.getBody()).getAsJsonObject();
            // Only a "result" of "ok" counts as success; a missing "result" field throws, which
            // doInBackground reports as a failed login.
            Boolean success = jsonObject.get("result").getAsString().equals("ok");
            if (success) {
                // 保存SessionId
                UserSession userSession = UserSession.getInstance();
                // This session id also keys the profile fetch below, and a non-empty one is what
                // MineFragmentActivity and MineModelView treat as signed in.
                userSession.setWpsSid(jsonObject.get("wps_sid").getAsString());
                userSession.setLoginMode(jsonObject.get("loginmode").getAsString());

                // 保存UserInfo
                UserInfo userInfo = UserInfoRepository.getInstance().fetchUserInfo(jsonObject.get("wps_sid").getAsString());
                // The save callback is empty; the login result does not depend on the save.
                UserInfoRepository.getInstance().saveUserInfo(userInfo, new UserDatabase.UserDatabaseCallback<UserInfo>() {
                    @Override
                    public void onResult(UserInfo obj) {
                    }
                });
            }
            // Never null, because every path returns a concrete Boolean, so unboxing it in
            // onLoginResult cannot throw.
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onLoginResult(result);
        }

        protected void onLoginResult(Boolean result) {
            loading.set(false);
            // Result 10087 is what MineFragmentActivity checks for request 10003 before fetching
            // the new profile.
            if (result) {
                getActivity().setResult(10087);
                getActivity().finish();
            } else {
                ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.account_failed_check_account_and_password));
            }
        }
    }
}
