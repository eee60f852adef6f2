/*
 * Runs the ad splash screen. initView inflates the layout and gets the view model. onStart then
 * asks the ad SDK for placement "109101", arms a timeout and listens for skip taps and Home
 * presses. A successful load slides the logo image up, and when that animation ends the countdown
 * starts and the fetched ad is attached to the frame container. The page leaves through
 * navigateNext when the countdown finishes, when the skip event fires, or when the timeout hits
 * before any animation began, while a Home press finishes the activity instead. The flags
 * animStarted and leaving are shared by these callbacks and decide which report is sent.
 */
package cn.norvavio.pdf.bootpage.splash.ad;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdCallback;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdEvents;
import cn.norvavio.pdf.bootpage.splash.SplashActivity;
import cn.norvavio.pdf.bootpage.splash.navigation.SplashNavigator;
import cn.norvavio.pdf.bootpage.splash.view.ReaderCountdownTextView;
import cn.norvavio.pdf.business.config.SplashAdConfig;
import cn.norvavio.pdf.promo.SplashAdBinding;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.receiver.HomeWatcherReceiver;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.share.util.MainThreadHandler;

public class AdSplashPage extends SplashNavigator implements ReaderCountdownTextView.CountdownListener,
    Animation.AnimationListener, HomeWatcherReceiver.OnHomePressedListener {

    private SplashAdBinding binding;
    private TranslateAnimation slideAnimation;
    private SplashAdConfig config;
    /**
     * Set only in onAnimationEnd, so a skip or Home press before then passes null and
     * reportAdEvent sends nothing.
     */
    private BannerAd adInfo;
    /**
     * Set in initView; reportSplashStats turns it into the time elapsed since the view was built.
     */
    private long startTime;
    /**
     * Moment the slide animation began; reportAdEvent subtracts it from the current time to get
     * the real display time.
     */
    private long showTime;
    /**
     * True once the ad has loaded and the slide has begun. It stops the timeout from navigating
     * and makes Home report an ad event instead of splash stats.
     */
    private boolean animStarted = false;

    private AdSplashVM viewModel;
    private HomeWatcherReceiver homeWatcher = null;
    /**
     * Set by onHomePressed so that a load finishing after the user left does not start the
     * animation.
     */
    private boolean leaving = false;

    public AdSplashPage(SplashActivity activity, SplashAdConfig config) {
        super(activity);
        this.config = config;
    }

    /**
     * Posted in onStart with the logo wait time as its delay. If no ad has loaded by then, the
     * page moves on without one; once the animation has started, leaving is up to the countdown or
     * skip.
     */
    private Runnable timeoutTask = () -> {
        if (!animStarted) {
            navigateNext();
        }
    };

    /**
     * Empty because the countdown's start callback needs no action here.
     */
    @Override
    public void start() {
    }

    /**
     * 开始加载广告。
     */
    private void loadAd() {
        // Only the success path moves the screen forward; on failure the stats are sent and
        // navigation is left to timeoutTask.
        AdSdk.getSplashAdManager().loadAd("109101", new BannerAdCallback() {
            @Override
            public void onLoadFailed(int errorCode) {
                animStarted = false;
                // Sent with quit false and animStarted false, so the stats record that no ad was
                // shown.
                viewModel.reportSplashStats(coldStart, launchPath, config.isSplashNativeAdSwitch(), animStarted, config.getSplashLogoWaitTime(), startTime, false, config.getNewUserNoAdHours());
            }

            @Override
            public void onLoaded(int code) {
                // 如果已按下 Home 键离开，则不执行动画
                if (leaving) {
                    return;
                }
                animStarted = true;
                showTime = System.currentTimeMillis();
                slideAnimation = createSlideAnimation();
                slideAnimation.setAnimationListener(AdSplashPage.this);
                binding.imageView.startAnimation(slideAnimation);
            }
        });
    }

    /**
     * Multiplies the display height by a negative fraction so the image moves upward; on a
     * 1000-pixel-tall display it ends about 297 pixels higher.
     */
    public static TranslateAnimation createSlideAnimation() {
        // 按屏幕高度的比例向上平移
        float translation = -0.2973396F * DisplayUtils.getDisplayHeight(BaseApplication.getInstance());
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, translation);
        // Runs for 1.8 s, and fillAfter keeps the image at its end position instead of letting it
        // snap back.
        animation.setDuration(1800L);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public void finish() {
        // Action "3" marks an exit by countdown; nothing is sent if no ad was fetched.
        viewModel.reportAdEvent("3", adInfo, config.getSplashAdShowTime(), showTime);
        // 广告倒计时完成，关闭并进入下一个页面
        navigateNext();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The countdown is shown and started before the ad is checked, so it still runs and ends
        // the page when getAd returns null.
        binding.countdownView.setVisibility(View.VISIBLE);
        showCountdown(config.getSplashAdShowTime());
        adInfo = AdSdk.getSplashAdManager().getAd("109101");
        if (adInfo == null) {
            return;
        }
        // Only when an ad was fetched: bumps the stored count of shown splash ads, records this
        // show time under "ad_interval", sends the splash stats and attaches the ad to the frame
        // container.
        int adCount = AppPreferences.getInstance().getInt("ad_count", 0);
        AppPreferences.getInstance().putInt2("ad_count", ++adCount);
        AppPreferences.getInstance().putLong2("ad_interval", System.currentTimeMillis());

        // 统计
        viewModel.reportSplashStats(coldStart, launchPath, config.isSplashNativeAdSwitch(), animStarted, config.getSplashLogoWaitTime(), startTime, false, config.getNewUserNoAdHours());
        // 显示广告
        AdSdk.getSplashAdManager().attachAd(adInfo, binding.frameContainer, new BannerAdEvents() {
            // Every ad event callback is empty; the page reacts only to the countdown, skip and
            // Home.
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailed(int errorCode) {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onStart() {
        // Must run after initView, because the load callbacks and the skip observer use binding
        // and viewModel.
        loadAd();
        MainThreadHandler.getInstance().postDelayed(timeoutTask, config.getSplashLogoWaitTime());
        // onSkipClick posts null, so the observer ignores the value, reports action "1" and
        // navigates.
        viewModel.getSkipEvent().observe(getActivity(), aBoolean -> {
            viewModel.reportAdEvent("1", adInfo, config.getSplashAdShowTime(), showTime);
            navigateNext();
        });

        // The receiver listens for the system close-dialogs broadcast and calls onHomePressed;
        // onDestroy unregisters it.
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getActivity().registerReceiver(homeWatcher, intentFilter);
        homeWatcher.setOnHomePressedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume keep the remaining time while the page is in the background; both do
        // nothing if the countdown never started.
        if (binding.countdownView != null) {
            binding.countdownView.pauseCountdown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.countdownView != null) {
            binding.countdownView.resumeCountdown();
        }
    }

    @Override
    public void onDestroy() {
        // homeWatcher stays null if onStart never ran, and then there is no receiver to
        // unregister.
        binding.countdownView.cancelCountdown();
        if (homeWatcher != null) {
            getActivity().unregisterReceiver(homeWatcher);
        }
    }

    @Override
    public void initView() {
        // Taken before the layout is inflated, so the reported last_time includes inflation.
        startTime = System.currentTimeMillis();
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.activity_boot_splash_ad);
        viewModel = ViewModelProviders.of(getActivity()).get(AdSplashVM.class);
        binding.setAdSplashVM(viewModel);
    }

    /**
     * 显示倒计时。
     *
     * @param showTime 显示用时, 单位：毫秒。
     */
    private void showCountdown(long showTime) {
        binding.countdownView.setVisibility(View.VISIBLE);
        binding.countdownView.setTimeCount(showTime);
        // The listener is set before startCountdown because that method calls it at once.
        binding.countdownView.setCountdownListener(AdSplashPage.this);
        binding.countdownView.startCountdown();
    }

    @Override
    public void onHomePressed() {
        // Set first so that a later load callback will not animate.
        leaving = true;
        // After the ad loaded, report action "2" for it; before that, send splash stats with quit
        // set to true.
        if (animStarted) {
            viewModel.reportAdEvent("2", adInfo, config.getSplashAdShowTime(), showTime);
        } else {
            viewModel.reportSplashStats(coldStart, launchPath, config.isSplashNativeAdSwitch(), animStarted, config.getSplashLogoWaitTime(), startTime, true, config.getNewUserNoAdHours());
        }
        // Removing the timeout stops it from navigating after this method has already finished the
        // activity.
        MainThreadHandler.getInstance().removeCallback(timeoutTask);
        getActivity().finish();
    }
}
