/*
 * Callbacks through which the GDPR dialogs and manager report the user's choices.
 */
package cn.norvavio.pdf.share.gdpr;

public interface GdprListener {
    void onPrivacyPolicy();

    void onSettings();

    void onPartners();

    void onAgree();

    void onNoDialogNeeded();
}
