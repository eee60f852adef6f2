/*
 * Runs the splash screen when no ad is shown. It binds the splash layout to a NormalSplashVM,
 * reports splash statistics, and calls navigateNext after 1500 ms. A receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS routes home presses to onHomePressed, which reports an early exit
 * and finishes the activity; onDestroy unregisters that receiver. initView must precede onStart
 * because onStart uses the view model.
 */
package cn.norvavio.pdf.bootpage.splash;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;

import com.microsoft.onedrivesdk.R;
import cn.norvavio.pdf.bootpage.splash.navigation.SplashNavigator;
import cn.norvavio.pdf.business.config.SplashAdConfig;
import cn.norvavio.pdf.promo.NormalSplashBinding;
import cn.norvavio.pdf.share.ui.receiver.HomeWatcherReceiver;
import cn.norvavio.pdf.share.util.MainThreadHandler;

public class DefaultSplashPresenter extends SplashNavigator implements
        HomeWatcherReceiver.OnHomePressedListener {
    private NormalSplashBinding binding;
    private NormalSplashVM viewModel;

    private HomeWatcherReceiver mHomeKeyReceiver = null;
    private SplashAdConfig adConfig;
    private long mStartTime;

    protected DefaultSplashPresenter(SplashActivity activity, SplashAdConfig config) {
        super(activity);
        this.adConfig = config;
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.activity_boot_splash);
        viewModel = ViewModelProviders.of(getActivity()).get(NormalSplashVM.class);
        binding.setNormalSplashVM(viewModel);
    }

    @Override
    public void onStart() {
        // Marks the start of the visible period. NormalSplashVM subtracts it from the report time
        // to get how long the splash was shown.
        mStartTime = System.currentTimeMillis();
        // Reports no ad shown, a 1500 ms wait matching the delay posted below, and end type false
        // for a normal start.
        viewModel.reportSplashStats(SplashNavigator.coldStart, launchPath,adConfig.isSplashNativeAdSwitch(),
                false,1500,mStartTime,false, adConfig.getNewUserNoAdHours());
        mHomeKeyReceiver = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getActivity().registerReceiver(mHomeKeyReceiver, intentFilter);
        mHomeKeyReceiver.setOnHomePressedListener(this);

        MainThreadHandler.getInstance().postDelayed(this::navigateNext, 1500);
    }

    @Override
    public void onHomePressed() {
        // Same report as in onStart, but with end type true to mark that the splash ended through
        // the home key.
        viewModel.reportSplashStats(SplashNavigator.coldStart, launchPath,adConfig.isSplashNativeAdSwitch(),
                false,1500,mStartTime,true, adConfig.getNewUserNoAdHours());
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        // The receiver exists only after onStart, and unregistering one that was never registered
        // throws.
        if (mHomeKeyReceiver != null) {
            getActivity().unregisterReceiver(mHomeKeyReceiver);
        }
    }
}
