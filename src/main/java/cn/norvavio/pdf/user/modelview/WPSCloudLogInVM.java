/*
 * Runs the email and password sign-in screen through a data binding. The constructor wires text
 * watchers that show or hide each field's clear button, plus an InputCompleteWatcher that enables
 * the login button. A sign-in click reports an event, checks the network and both fields, then
 * runs SignInTask. SignInTask posts the credentials as JSON off the main thread, turns the reply
 * into a result string and, back on the UI thread, finishes with result code 10087 or shows an
 * error toast. The register and forgot-password clicks open RegisterActivity with a page path and
 * a title.
 */
package cn.norvavio.pdf.user.modelview;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.norvavio.pdf.login.account.LoginUtils;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.cloud3.CloudHttpResult;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.InputCompleteWatcher;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityWpsPdfLoginLayoutBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class WPSCloudLogInVM extends BaseViewModel<BaseActivity> {

    /**
     * Every view this class reads or changes is reached through this binding, which must be set
     * before bindListeners runs in the constructor.
     */
    private ActivityWpsPdfLoginLayoutBinding binding;

    public WPSCloudLogInVM(BaseActivity activity, ActivityWpsPdfLoginLayoutBinding binding) {
        super(activity);

        this.binding = binding;
        bindListeners();
    }

    public void onSignInClick(View view) {
        StatisticsReporter.getInstance().reportEvent(32);
        attemptLogin();
    }

    public void onRegisterClick(View view) {
        StatisticsReporter.getInstance().reportEvent(33);
        binding.registerText.setTextColor(getActivity().getResources().getColor(R.color.home_user_text_transparency_color));
        // Only a path and a title are passed; RegisterActivity receives them as "html_url" and
        // "title".
        ARouter.getInstance().build("/login/RegisterActivity")
                .withString("html_url", "/signup.html?from=android_pdf&android_pdf_signin=2")
                .withString("title", getActivity().getResources().getString(R.string.login_account_title_register))
                .navigation();
    }

    public void onForgotPasswordClick(View view) {
        FirebaseTracker.trackEvent("Center", "login", R.string.als_wps_pdf_user_login_login_password_forgot);
        binding.forgotPasswordText.setTextColor(getActivity().getResources().getColor(R.color.home_user_text_transparency_color));
        ARouter.getInstance().build("/login/RegisterActivity")
                .withString("html_url", "/forgot.html?from=android_pdf&android_pdf_signin=2")
                .withString("title", getActivity().getResources().getString(R.string.login_account_title_forget_password))
                .navigation();
    }

    private void bindListeners() {
        binding.emailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the old text and afterTextChanged the new. Deleting the
                // last character first shows the button (old length 1), then hides it (new length
                // 0).
                setAccountClearVisible(s.length() > 0);
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                setAccountClearVisible(editable.length() > 0);
            }
        });

        binding.passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setPasswordClearVisible(s.length() > 0);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setPasswordClearVisible(editable.length() > 0);
            }
        });

        binding.accountClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text makes the email watcher hide the button as well.
                clearAccount();
            }
        });

        binding.passwordClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPassword();
            }
        });

        // the login button is enabled only while both fields have input
        new InputCompleteWatcher(binding.emailEdit, binding.passwordEdit)
                .setListener(new InputCompleteWatcher.Listener() {
                    @Override
                    public void onInputChanged(boolean enabled) {
                        setLoginEnabled(enabled);
                    }
                });
    }

    private void setLoginEnabled(boolean enabled) {
        binding.loginButton.setEnabled(enabled);
    }

    private void clearPassword() {
        // setText("") also fires the password watcher, whose afterTextChanged already hides the
        // button; the explicit call keeps the result the same either way.
        binding.passwordEdit.setText("");
        setPasswordClearVisible(false);
    }

    private void clearAccount() {
        binding.emailEdit.setText("");
        setAccountClearVisible(false);
    }

    private void setAccountClearVisible(boolean isVisible) {
        binding.accountClearButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setPasswordClearVisible(boolean isVisible) {
        binding.passwordClearButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void attemptLogin() {
        // Nothing happens when the network check fails.
        if (NetworkUtil.checkNetwork(getActivity(), true)) {
            String account = binding.emailEdit.getText().toString().trim();
            // Trimming makes a password of only spaces count as empty, and strips outer spaces
            // before sending.
            String password = binding.passwordEdit.getText().toString().trim();

            // The account is checked first, so with both fields empty only the account toast
            // appears.
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.login_account_user_info_empty));
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.login_account_user_password_empty));
            } else {
                new SignInTask(account, password).execute();
            }
        }
    }

    /**
     * onPreExecute shows loading on the UI thread, doInBackground runs the blocking request
     * through performSignIn, and onPostExecute hands the result to onSignInResult on the UI
     * thread.
     */
    public class SignInTask extends AsyncTask<Void, Void, String> {
        private String account;
        private String password;

        public SignInTask(String account, String password) {
            this.account = account;
            this.password = password;
        }

        @Override
        protected String doInBackground(Void... params) {
            return performSignIn();
        }

        @Override
        protected void onPostExecute(String result) {
            onSignInResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getActivity().showLoading(false);
        }

        /**
         * Returns null for an empty response or a login that could not be saved, else the server's
         * "result" string; login info is saved only for "ok". Non-JSON or a missing "result" gives null.
         */
        protected String performSignIn() {
            String result = requestSignIn(account, password);
            if (TextUtils.isEmpty(result)) {
                result = null;
            } else {
                JsonObject jsonObject;
                try {
                    jsonObject = new JsonParser().parse(result).getAsJsonObject();
                    result = jsonObject.get("result").getAsString();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return null;
                }
                // LoginUtils.login is only tried for "ok". If it returns false, the result becomes
                // null, and onSignInResult shows that as a network error.
                if (result.equals("ok") && !LoginUtils.login(jsonObject, getActivity())) {
                    result = null;
                }
            }
            return result;
        }

        protected void onSignInResult(String result) {
            // Runs first for every result, success or not.
            getActivity().fixScreenOrientation();

            if (TextUtils.equals(result, "ok")) {
                FirebaseTracker.trackEvent("Center", "login", R.string.als_wps_pdf_user_login_success);
                getActivity().setResult(10087);
                getActivity().finish();
            } else if (TextUtils.equals(result, "wrongPassword")
                    || TextUtils.equals(result, "InvalidAccount")
                    || TextUtils.equals(result, "UserNotExists")) {
                // The raw server code is logged as the event label, for example "wrongPassword".
                FirebaseTracker.trackEvent("Center", "login", result);
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.login_account_failed_check_account_and_password));
            } else {
                FirebaseTracker.trackEvent("Center", "login", R.string.als_wps_pdf_user_login_login_network_error);
                // Null, an empty string or any unlisted code all end up here with the no-network
                // toast.
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.public_upload_no_net));
            }
        }
    }

    /**
     * A blocking call that returns "" on any exception; performSignIn turns "" into null.
     */
    public String requestSignIn(String account, String password) {

        try {
            String url = String.format("%s%s", "https://account.pdfsuite.example", "/api/signin");

            JsonObject object = new JsonObject();
            object.addProperty("account", account);
            object.addProperty("password", password);

            // The headers are signed over the same JSON text that is sent as the body.
            String result = NetworkClient.post(url, CloudApiConfig.buildSignedHeaders(url, object.toString()),
                    object.toString());

            CloudHttpResult response = new CloudHttpResult(result);
            return response == null ? "" : response.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, and gives the same empty result as an empty response.
        return "";
    }
}
