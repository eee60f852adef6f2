/*
 * Entry screen that either hands off to a push-intent activity and closes, or starts the splash
 * flow once consent is settled. The splash flow records the launch, picks an ad splash page or the
 * default presenter through SplashAdPolicy, then calls the presenter's initView and onStart in
 * that order. The presenter field doubles as the started flag, and lifecycle calls are forwarded
 * only once it exists. GDPR dialog callbacks either store consent choices or open policy pages.
 */
package cn.norvavio.pdf.bootpage.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.microsoft.onedrivesdk.R;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.bootpage.splash.ad.AdSplashPage;
import cn.norvavio.pdf.bootpage.splash.navigation.SplashNavigator;
import cn.norvavio.pdf.business.config.ConfigManager;
import cn.norvavio.pdf.business.config.JuheAdConfig;
import cn.norvavio.pdf.business.config.SplashAdConfig;
import cn.norvavio.pdf.share.gdpr.GdprListener;
import cn.norvavio.pdf.share.gdpr.GdprManager;
import cn.norvavio.pdf.share.push.PushActivity;
import cn.norvavio.pdf.share.push.PushIntentBuilder;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.util.AppPreferences;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.ads.consent.ConsentStatus;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/startpage/SplashActivity")
public class SplashActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the app's normal-launcher check fails, the activity starts the push intent (if
        // PushIntentBuilder builds one) and closes without starting the splash flow.
        if (!isFirstLaunch()) {
            launchPushActivity();
            finish();
        } else {
            showConsentOrStart();
        }
        super.onCreate(savedInstanceState);
    }

    private void showConsentOrStart() {
        // With consent already known the main flow starts here, yet the GDPR dialog is still
        // requested below; startMainFlow ignores any later call once the flow has started.
        if(!GdprConsent.hasUnknownConsent(getApplication())){
            startMainFlow();
        }
        JuheAdConfig config = ConfigManager.getInstance().getJuheAdConfig();
        // Only onAgree and onNoDialogNeeded start the flow. The three link callbacks open a page
        // and leave the flow waiting.
        new GdprManager().showDialog(this, new GdprListener() {
            @Override
            public void onAgree() {
                // Stores the agreement and turns on both switch flags, then marks personalized
                // consent for each of the three AdSource values before starting.
                AppPreferences.getInstance().putBoolean("gdrp_license", true);
                AppPreferences.getInstance().putBoolean("facebook_switch_states", true);
                AppPreferences.getInstance().putBoolean("google_switch_states", true);
                GdprConsent.setConsentStatus(SplashActivity.this, AdSource.GOOGLE, ConsentStatus.PERSONALIZED);
                GdprConsent.setConsentStatus(SplashActivity.this, AdSource.FACEBOOK, ConsentStatus.PERSONALIZED);
                GdprConsent.setConsentStatus(SplashActivity.this, AdSource.S2S, ConsentStatus.PERSONALIZED);
                startMainFlow();
            }

            @Override
            public void onPartners() {
                String url = "https://www.facebook.com/about/privacy";
                openUrl(url);
            }

            @Override
            public void onPrivacyPolicy() {
                String url = "https://company.example/privacy-policy";
                openUrl(url);
            }

            @Override
            public void onSettings() {
                String url = "https://policies.google.com/privacy";
                openUrl(url);
            }

            @Override
            public void onNoDialogNeeded() {
                startMainFlow();
            }
        }, this.getString(R.string.app_name), R.drawable.pdf_universal_brand_logo, config.isNewInterfaceSwitch());
    }

    /**
     * Created with the activity. It serves both the launch check in onCreate and the recording of
     * the launch.
     */
    private SplashLauncher launcher = new SplashLauncher();
    /**
     * Null until startMainFlow runs. Once set, it makes any later startMainFlow call return early.
     */
    private SplashNavigator presenter;

    /**
     * recordLaunch comes first so install_time is written before SplashAdPolicy reads it. On a
     * very first launch the hours since install are 0, so the new-user check passes only if
     * newUserNoAdHours is 0 or less. initData must precede initView, because the presenter's
     * initView sets the content view that its onStart relies on.
     */
    private void startMainFlow() {
        if (presenter != null) {
            return;
        }
        launcher.recordLaunch(this);
        createPresenter();
        initData();
        initView();
    }

    private boolean isFirstLaunch() {
        return launcher.isNormalLaunch(this);
    }

    private void launchPushActivity() {
        // The builder may return null; nothing is started then, and onCreate still finishes the
        // activity.
        Intent intent = PushIntentBuilder.build(this, "push", PushActivity.class);
        if (null != intent) {
            startActivity(intent);
        }
    }

    private void createPresenter() {
        SplashAdConfig config = ConfigManager.getInstance().getSplashAdConfig();
        // If any condition fails, including missing storage permissions, the default presenter is
        // chosen.
        boolean isShowAd = SplashAdPolicy.getInstance().shouldShowAd(
                config.getNewUserNoAdHours(),
                config.isSplashNativeAdSwitch(),
                config.getSplashShowInterval(),
                config.getSplashShowMax());
        setPresenter(isShowAd ? new AdSplashPage(this, config) : new DefaultSplashPresenter(this, config));
    }


    private void setPresenter(SplashNavigator presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the page with ACTION_VIEW in whichever app handles the URL.
     */
    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);

    }


    /**
     * Despite their names, these two are called only from startMainFlow and require presenter to
     * be set.
     */
    protected void initView() {
        presenter.onStart();
    }

    protected void initData() {
        presenter.initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is still null if the activity is paused or destroyed before consent has
        // started the flow.
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.onResume();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mBar) {
        mBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true, 0.2f);
    }
}
