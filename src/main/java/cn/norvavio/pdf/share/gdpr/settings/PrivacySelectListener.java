/*
 * Receives the agree or decline choice from PrivacySelectDialog.
 */
package cn.norvavio.pdf.share.gdpr.settings;

public interface PrivacySelectListener {
    void onAgreeClicked();
    void onDeclineClicked();
}
