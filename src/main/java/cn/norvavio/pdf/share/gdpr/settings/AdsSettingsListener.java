/*
 * Callbacks from AdsSettingsDialog: each partner switch reports its new checked state, and each
 * link reports a click.
 */
package cn.norvavio.pdf.share.gdpr.settings;

public interface AdsSettingsListener {
    void onOtherToggled(boolean isChecked);
    void onPartnersClicked();
    void onGoogleToggled(boolean isChecked);
    void onFacebookToggled(boolean isChecked);
    void onPrivacyClicked();
    void onMoreClicked();
}
