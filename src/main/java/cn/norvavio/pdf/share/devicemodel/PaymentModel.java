/*
 * Holds three payment switches read from JSON under the annotated keys, alongside the status and
 * date fields inherited from SwitchModel. Each starts false, the opposite of GuideModel's
 * defaults. A key absent from the JSON therefore leaves that switch off, and only an explicit true
 * turns it on.
 */
package cn.norvavio.pdf.share.devicemodel;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlName;
import com.google.gson.annotations.SerializedName;

/**
 * Annotated with the cloud-control name pdf_editor_payment.
 */
@CloudControlName("pdf_editor_payment")
public class PaymentModel extends SwitchModel {
    @SerializedName("pdf_editor_payment_status_sign")
    private boolean paymentStatusSign = false;

    @SerializedName("pdf_editor_payment_status_scan")
    private boolean paymentStatusScan = false;

    @SerializedName("pdf_editor_vip_freetrial_native_switch")
    private boolean paymentVipFreeTrialNativeSwitch = false;

    public boolean isPaymentStatusScan() {
        return paymentStatusScan;
    }

    public boolean isPaymentStatusSign() {
        return paymentStatusSign;
    }

    public boolean isPaymentVipFreeTrialNativeSwitch() { return paymentVipFreeTrialNativeSwitch; }

    public void setPaymentStatusScan(boolean paymentStatusScan) {
        this.paymentStatusScan = paymentStatusScan;
    }

    public void setPaymentStatusSign(boolean paymentStatusSign) {
        this.paymentStatusSign = paymentStatusSign;
    }

    public void setPaymentVipFreeTrialNativeSwitch(boolean paymentVipFreeTrialNativeSwitch) { this.paymentVipFreeTrialNativeSwitch = paymentVipFreeTrialNativeSwitch; }
}
