/*
 * Singleton that decides whether a tagged feature needs payment and reports the answer through
 * PayResultListener. isFeatureUnlocked reads three cloud-control values: the Firebase TrialModel
 * for the conversion, edit and page tags, the fetchAll PaymentModel for signing, and the online
 * PaymentModel for scanning. checkAndRoute combines that flag with VIP status.
 * handleActivityResult maps returned codes to the same three callbacks.
 */
package cn.norvavio.pdf.pay.view.editor.payment;

import android.app.Activity;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.PaymentModel;
import cn.norvavio.pdf.share.devicemodel.TrialModel;

/**
 * 支付 Gate 实现，单例获取。
 */
public class PayGate implements PayGateApi {
    // 单例获取
    public static final PayGate getInstance() {
        return Holder.INSTANCE;
    }

    private PayGate() {
    }

    /**
     * 静态内部类实现单例，避免同步开销，懒加载构造实例。
     */
    private static final class Holder {
        /**
         * Built when Holder is first initialised, on the first getInstance call; JVM class
         * initialisation runs only once.
         */
        private static final PayGate INSTANCE = new PayGate();
    }

    /**
     * checkAndRoute treats a true result as "payment needed". Unknown tags return false, so they
     * are allowed. All three models are fetched on every call, whatever the tag.
     */
    public boolean isFeatureUnlocked(String tag) {
        // 检查云控配置结果，返回布尔值
        TrialModel model = CloudControlManager.getInstance().getFirebaseValue(TrialModel.class);
        PaymentModel onlineModel = CloudControlManager.getInstance().getOnlineValue(PaymentModel.class);
        PaymentModel cloudModel = CloudControlManager.getInstance().fetchAll(PaymentModel.class);
        switch (tag) {
            case "pdf2docx":
                return model.isEditorPdf2Doc();
            case "pdf2xlsx":
                return model.isEditorPdf2Xls();
            case "pdf2pptx":
                return model.isEditorPdf2Ppt();
            case "pdf_editor":
                return model.isEditorPdfEdit();
            case "pdf_page_manage":
                return model.isEditorPdfPageManage();
            case "pdf_sign":
                return cloudModel.isPaymentStatusSign();
            case "pdf_scan":
                return onlineModel.isPaymentStatusScan();
            default:
                return false;
        }
    }

    public void checkAndRoute(String tag, PayResultListener listener) {
        // Evaluated even when the listener is null.
        boolean needPay = isFeatureUnlocked(tag);
        if (listener == null) {
            return;
        }
        // Flag true without an active VIP gives onNeedPurchase; flag true with an active VIP, or
        // flag false, gives onAllowed.
        if (needPay && !PayHelper.isVipActive()) {
            listener.onNeedPurchase();
        } else {
            listener.onAllowed();
        }
    }

    /**
     * For 10004, a non-OK result cancels, and OK re-checks VIP status. For 10086, only resultCode
     * 10087 allows. Other request codes trigger no callback. The listener must be non-null for the
     * two handled codes.
     */
    public void handleActivityResult(int requestCode, int resultCode, PayResultListener listener) {
        switch (requestCode) {
            case 10004:
                if (resultCode != Activity.RESULT_OK) {
                    listener.onCanceled();
                    break;
                }
                if (PayHelper.isVipActive()) {
                    listener.onAllowed();
                } else {
                    listener.onNeedPurchase();
                }
                break;
            case 10086:
                if (resultCode == 10087) {
                    listener.onAllowed();
                } else {
                    listener.onCanceled();
                }
                break;
        }
    }

}
