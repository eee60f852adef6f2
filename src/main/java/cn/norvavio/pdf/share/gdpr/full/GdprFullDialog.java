/*
 * Full-screen, immersive GDPR consent dialog. The constructor sets displayMode to 2 so the base
 * class fills the screen. onContentReady registers a receiver for close-system-dialogs broadcasts
 * to log home presses, wires the policy links and the two buttons, and reports a show event.
 * dismiss unregisters that receiver, and each event passes through trackEvent to
 * StatisticsReporter.
 */
package cn.norvavio.pdf.share.gdpr.full;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.WelcomeBaseBinding;
import cn.norvavio.pdf.share.gdpr.GdprBaseDialog;
import cn.norvavio.pdf.share.gdpr.GdprListener;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.receiver.HomeWatcherReceiver;

import java.util.Objects;

public class GdprFullDialog extends GdprBaseDialog<WelcomeBaseBinding> implements HomeWatcherReceiver.OnHomePressedListener {
    private HomeWatcherReceiver homeWatcher;
    /**
     * Tracks registration so that dismiss unregisters the receiver at most once, even if dismiss
     * is called again.
     */
    private boolean receiverRegistered = false;

    public GdprFullDialog(Context context, GdprListener listener) {
        super(context, listener);
        displayMode = 2;
    }

    private void hideSystemUi(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void setMessage(String message) {
        binding.appTitle.setText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (receiverRegistered) {
            // Cleared before unregistering, so a failed unregister is not retried on a later
            // dismiss.
            receiverRegistered = false;
            try {
                getContext().unregisterReceiver(homeWatcher);
            } catch (IllegalArgumentException e) {
                Log.e("gdpr_dialog", "dismiss: " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gdpr_full_dialog;
    }

    @Override
    protected void onContentReady() {
        // The base hook runs first, so cancel is disabled and the window is full size before the
        // views are wired.
        super.onContentReady();
        homeWatcher = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getContext().registerReceiver(homeWatcher, homeFilter);

        receiverRegistered = true;

        homeWatcher.setOnHomePressedListener(this);

        showPolicyLinks(binding.descText, binding.adsPromptDesc);

        // When the system UI visibility changes, for example when the bars reappear after a swipe,
        // the immersive flags are applied again.
        Objects.requireNonNull(getWindow()).getDecorView().setOnSystemUiVisibilityChangeListener(visibility ->
                hideSystemUi(getWindow().getDecorView()));
        binding.privacyPolicy.setOnClickListener(v -> {
            trackEvent("click", "click_privacypolicy");
            listener.onPrivacyPolicy();
        });
        binding.agreeButton.setOnClickListener(v -> {
            trackEvent("click", "click_agree");
            listener.onAgree();
            // Agree notifies the listener before closing, and closing also unregisters the home
            // receiver.
            dismiss();
        });

        trackEvent("show", null);
    }

    @Override
    public void show() {
        // The window stays non-focusable while it is shown and the immersive flags are set. Focus
        // is then allowed again so the buttons can be used.
        Objects.requireNonNull(getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        hideSystemUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setBackgroundRes(int appIcon) {
        binding.appLogo.setBackgroundResource(appIcon);
    }

    @Override
    public void onHomePressed() {
        trackEvent("click", "click_home");
    }

    /**
     * For trackEvent("click", "click_agree") the bundle holds switch_interface=on, action=click
     * and btn_click=click_agree. A null or empty btnClick, as in the show event, leaves btn_click
     * out.
     */
    private void trackEvent(String action, String btnClick) {
        Bundle bundle = new Bundle();
        bundle.putString("switch_interface", "on");
        bundle.putString("action", action);
        if (!TextUtils.isEmpty(btnClick)) {
            bundle.putString("btn_click", btnClick);
        }
        StatisticsReporter.getInstance().logGdprAuthorization(bundle);
    }
}
