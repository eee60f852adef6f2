/*
 * Drives the login form: it toggles the clear buttons and the login button as the user types,
 * sends the register and forgot-password links to a web page screen, and runs the login request.
 * attemptLogin validates the trimmed inputs, then LoginTask shows progress and sends the
 * credentials off the main thread. It saves the returned JSON when the result is "ok", and back on
 * the main thread it either finishes the activity with code 10087 or shows a toast chosen by the
 * result string. All view access goes through the binding passed to the constructor.
 */
package cn.norvavio.pdf.homemore.login.ModelView;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.ActivityWpsPdfLoginLayoutBinding;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.InputStateWatcher;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.JsonUserStore;
import cn.norvavio.pdf.share.util.StringUtil;
import cn.norvavio.pdf.share.util.NetUtil;
import cn.norvavio.pdf.share.network.http.NetworkApi;
import cn.norvavio.pdf.share.network.http.NetworkResponse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class WPSCloudLogInVM extends BaseViewModel<BaseActivity> {
    private ActivityWpsPdfLoginLayoutBinding binding;

    public WPSCloudLogInVM(BaseActivity activity, ActivityWpsPdfLoginLayoutBinding binding) {
        super(activity);
        this.binding = binding;

        // Listeners are attached during construction, so the binding's views must already exist
        // when this object is created.
        bindListeners();
    }

    /**
     * 登录操作
     */
    public void onLoginClick(View v) {
        Analytics.sendEvent("Center", "login", R.string.als_wps_pdf_user_login_login_ok);
        attemptLogin();
    }

    /**
     * 注册操作
     */
    public void onRegisterClick(View v) {
        Analytics.sendEvent("Center", "login", R.string.als_wps_pdf_user_login_login_register);
        // The link text is dimmed once tapped, and nothing here restores its colour.
        binding.registerText.setTextColor(getActivity().getResources().getColor(R.color.home_user_text_transparency_color));

        // Both links open the same route and differ only in the page path and the title passed as
        // extras.
        ARouter.getInstance()
                .build("/login/RegisterActivity")
                .withString("html_url", "/signup.html?from=android_pdf&android_pdf_signin=2")
                .withString("title", getActivity().getResources().getString(R.string.home_account_title_register))
                .navigation();
    }

    /**
     * 忘记密码操作
     */
    public void onForgotPasswordClick(View v) {
        Analytics.sendEvent("Center", "login", R.string.als_wps_pdf_user_login_login_password_forgot);
        binding.forgotPasswordText.setTextColor(getActivity().getResources().getColor(R.color.home_user_text_transparency_color));

        ARouter.getInstance()
                .build("/login/RegisterActivity")
                .withString("html_url", "/forgot.html?from=android_pdf&android_pdf_signin=2")
                .withString("title", getActivity().getResources().getString(R.string.home_account_title_forget_password))
                .navigation();
    }

    private void bindListeners() {

        // beforeTextChanged sees the old text and afterTextChanged the new, so after each edit the
        // clear button matches the new length. Typing "a" into an empty field shows it, and
        // deleting the last character hides it.
        binding.usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                setClearUsernameVisible(s.length() > 0);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearUsernameVisible(s.length() > 0);
            }
        });

        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                setClearPasswordVisible(s.length() > 0);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (TextUtils.isEmpty(s)) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearPasswordVisible(s.length() > 0);
            }
        });

        binding.clearUsernameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearUsername();
            }
        });

        binding.clearPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearPassword();
            }
        });

        // The watcher observes both fields and reports one state, which is passed straight to the
        // login button's enabled flag.
        new InputStateWatcher(binding.usernameEdit, binding.passwordEdit).setOnInputStateListener(new InputStateWatcher.OnInputStateListener() {
            @Override
            public void onStateChanged(boolean isInputEmpty) {
                setLoginEnabled(isInputEmpty);
            }
        });

    }


    private void setLoginEnabled(boolean isInputEmpty) {
        binding.loginButton.setEnabled(isInputEmpty);
    }

    private void clearPassword() {
        // Setting empty text also triggers the watcher, which hides the button as well.
        binding.passwordEdit.setText("");
        setClearPasswordVisible(false);
    }

    private void clearUsername() {
        binding.usernameEdit.setText("");
        setClearUsernameVisible(false);
    }

    private void setClearUsernameVisible(boolean visible) {
        binding.clearUsernameButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setClearPasswordVisible(boolean visible) {
        binding.clearPasswordButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks the network and the login form. If the user name or the password is empty, a hint
     * is shown and no login attempt is made; otherwise the login task is started.
     */
    private void attemptLogin() {
        if (NetUtil.checkNetwork(getActivity(), true)) {

            // Store values at the time of the login attempt.
            String username = binding.usernameEdit.getText().toString().trim();
            String password = binding.passwordEdit.getText().toString().trim();
            // Both values were trimmed, so a field of only spaces counts as empty. The user name
            // is checked first, so with both fields empty only the user name hint is shown.
            if (StringUtil.isEmpty(username)) {
                ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.home_account_user_info_empty));
            } else if (StringUtil.isEmpty(password)) {
                ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.home_account_user_password_empty));
            } else {
                LoginTask mAuthTask = new LoginTask(username, password);
                mAuthTask.execute();
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * A new task is created for each attempt because an AsyncTask can be executed only once.
     */
    public class LoginTask extends AsyncTask<Void, Void, String> {

        private String username;
        private String password;

        public LoginTask(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        protected String doInBackground(Void... params) {
            return loginInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onLoginResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getActivity().showLoadProgress(false);
        }

        /**
         * Returns the server's result string, or null when there is no response or the body cannot
         * be read. A body without a "result" field also ends up null, because calling getAsString
         * on the missing element throws a runtime exception that the catch handles. The JSON is
         * saved only when the result is "ok".
         */
        protected String loginInBackground(Void... params) {
            String errorMsg = null;

            NetworkResponse response = NetworkApi.login(username, password);
            if (response == null) {
                errorMsg = null;
            } else {
                JsonParser parser = new JsonParser();

                try {
                    JsonObject object = parser.parse(response.getBody()).getAsJsonObject();
                    errorMsg = object.get("result").getAsString();
                    if (errorMsg.equals("ok")) {
                        JsonUserStore.save(object);
                    }
                } catch (RuntimeException e) {
                    // An unreadable body is treated like a network error by onLoginResult.
                    errorMsg = null;
                }
            }

            return errorMsg;
        }

        /**
         * Maps the result to three outcomes. "ok" finishes the activity with code 10087.
         * "wrongPassword", "InvalidAccount" or "UserNotExists" is sent to analytics as it is and
         * shows the check-your-account toast. Anything else, including null, is reported as a
         * network error; for example, a result of "locked" shows the no-network toast.
         */
        protected void onLoginResult(String result) {
            getActivity().dismissLoadProgress();

            if (TextUtils.equals(result, "ok")) {
                Analytics.sendEvent("Center", "login", R.string.als_wps_pdf_user_login_success);

                getActivity().setResult(10087);
                getActivity().finish();

            } else if (TextUtils.equals(result, "wrongPassword") || TextUtils.equals(result, "InvalidAccount") || TextUtils.equals(result, "UserNotExists")) {
                Analytics.sendEvent("Center", "login", result);

                ToastUtil.show(
                        getActivity(),
                        getActivity().getResources().getString(R.string.home_account_failed_check_account_and_password)
                );
            } else {
                Analytics.sendEvent("Center", "login", R.string.als_wps_pdf_user_login_login_network_error);
                ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.public_upload_no_net));
            }

        }
    }
}
