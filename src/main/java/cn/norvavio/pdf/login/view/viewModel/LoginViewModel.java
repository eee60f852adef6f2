/*
 * Backs the main sign-in screen's Google and Facebook buttons. A Google sign-in creates a fresh
 * GoogleLoginPresenter, which stays in a field so later activity results and cancellation can
 * reach it. Outcomes reported through LoginListener are published on LiveData for the fragment.
 * Facebook sign-in is handed straight to FacebookLogin.
 */
package cn.norvavio.pdf.login.view.viewModel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.account2.LoginListener;
import cn.norvavio.pdf.login.account.google.GoogleLoginPresenter;
import cn.norvavio.pdf.login.account.google.GoogleSignInController;
import cn.norvavio.pdf.login.account.oauth.FacebookLogin;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

public class LoginViewModel extends AndroidViewModel implements LoginListener {

    public final MutableLiveData<Boolean> loginResult = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<String> networkError = new MutableLiveData<>();
    /**
     * Replaced on each Google button tap and null before the first one. onActivityResult and
     * cancelLogin do nothing while it is null.
     */
    private GoogleLoginPresenter googleLoginHelper;

    public LoginViewModel(Application application) {
        super(application);
    }

    public void onActivityResult(Intent data) {
        if (googleLoginHelper != null) {
            googleLoginHelper.handleResult(data);
        }
    }

    public void onGoogleLogin(View view) {
        StatisticsReporter.getInstance().logLoginPageClick("google");
        if (!NetworkUtil.checkNetworkAvailable(view.getContext(), true)) {
            return;
        }
        GoogleSignInController signInController =
                new GoogleSignInController((FragmentActivity) view.getContext());
        googleLoginHelper = new GoogleLoginPresenter(signInController, this);
        if (googleLoginHelper.isAvailable()) {
            // The loading flag is toggled rather than set. An unset or true value posts false, and
            // false posts true. Because postValue is asynchronous, two quick taps may both read
            // the same old value.
            Boolean loading = loginResult.getValue();
            loginResult.postValue(loading == null ? false : !loading);
            googleLoginHelper.start();
        } else {
            ToastUtil.showShort(view.getContext(), view.getContext().getString(R.string.login_devices_error_google));
        }
    }

    @Override
    public void onLoginSuccess(String type) {
        // Success messages go to errorMessage, and the fragment observes that stream to handle the
        // result.
        errorMessage.postValue(type);
    }

    @Override
    public void onLoginFailure(String info) {
        // Failures go to networkError, where the fragment shows a fixed no-network toast.
        networkError.postValue(info);
    }

    public void cancelLogin() {
        if (googleLoginHelper != null) {
            googleLoginHelper.cancel();
        }
    }

    public void onFacebookLogin(View view) {
        StatisticsReporter.getInstance().logLoginPageClick("facebook");
        if (!NetworkUtil.checkNetworkAvailable(view.getContext(), true)) {
            return;
        }
        new FacebookLogin((Activity) view.getContext()).startOAuth();
    }
}
