/*
 * Ad-settings dialog with three partner switches and several links. Each switch change and link
 * click is forwarded to the AdsSettingsListener. On dismiss, the final switch states and whether
 * learn more was clicked are sent to StatisticsReporter. The set*Checked methods preset the
 * switches, and once the listeners are bound a change made this way also reaches the listener,
 * because CompoundButton fires its listener on any state change.
 */
package cn.norvavio.pdf.share.gdpr.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.ShareOptionsBinding;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

import java.util.Objects;

public class AdsSettingsDialog extends BaseDataBindingDialog<ShareOptionsBinding> {

    private boolean moreClicked = false;
    private AdsSettingsListener listener;

    public AdsSettingsDialog(Context context, AdsSettingsListener listener) {
        super(context, R.style.PDFCommonDialogStyle);
        // A transparent window background leaves only the layout's own drawing visible.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.listener = listener;
    }

    private void bindListeners() {
        binding.googleSwitch.setOnCheckedChangeListener((compoundButton, selected) -> {
            listener.onGoogleToggled(selected);
            // The switch already holds this state, so setChecked changes nothing and does not
            // re-enter the listener.
            binding.googleSwitch.setChecked(selected);
        });

        binding.facebookSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            listener.onFacebookToggled(isChecked);
            binding.facebookSwitch.setChecked(isChecked);
        });

        binding.otherPartnersBtn.setOnCheckedChangeListener((compoundButton, selected) -> listener.onOtherToggled(selected));

        binding.close.setOnClickListener((view) -> dismiss());
        binding.btnFacebook.setOnClickListener((view) -> {
            listener.onPartnersClicked();
        });
        binding.btnGoogle.setOnClickListener((view) -> {
            listener.onPrivacyClicked();
        });
        binding.learnMore.setOnClickListener((view) -> {
            listener.onMoreClicked();
            // The flag lasts until dismiss reports it.
            moreClicked = true;
        });
    }

    public void setFacebookChecked(boolean checked) {
        binding.facebookSwitch.setChecked(checked);
    }

    public void setGoogleChecked(boolean checked) {
        binding.googleSwitch.setChecked(checked);
    }

    public void setOtherChecked(boolean checked) {
        binding.otherPartnersBtn.setChecked(checked);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Example: google on, facebook off, other on and no learn-more click report if_click_more
        // 0, state_google 1, state_facebook 0 and state_other 1.
        boolean googleSelected = binding.googleSwitch.isChecked();
        boolean facebookSelected = binding.facebookSwitch.isChecked();
        boolean otherSelected = binding.otherPartnersBtn.isChecked();
        Bundle bundle = new Bundle();
        bundle.putString("op", "show");
        bundle.putString("if_click_more", moreClicked ? "1" : "0");
        bundle.putString("state_google", googleSelected ? "1" : "0");
        bundle.putString("state_facebook", facebookSelected ? "1" : "0");
        bundle.putString("state_other", otherSelected ? "1" : "0");
        StatisticsReporter.getInstance().logGdprAdSettings(bundle);
        // Reset so that a later showing of the same dialog starts as not clicked.
        moreClicked = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ads_setting_dialog;
    }

    @Override
    protected void onContentReady() {
        bindListeners();
    }
}
