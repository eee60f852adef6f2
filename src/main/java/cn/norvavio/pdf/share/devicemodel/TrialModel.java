/*
 * Holds fourteen flags for trial, pricing and per-feature payment behaviour, each read from JSON
 * under its annotated key. Like TransformModel, it stands alone rather than extending SwitchModel.
 * mSkuFreeTrial, mFreeTrialTotal, mEditorPdfEdit and mEditorPdfPageManage start true and the rest
 * start false. Gson uses the implicit no-argument constructor, so these values remain whenever a
 * key is absent.
 */
package cn.norvavio.pdf.share.devicemodel;

import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

public final class TrialModel implements SerializableModel {

    /**
     * Field names differ from the keys (mSkuFreeTrial is read from vip_freetrial_google_switch),
     * so finding a key means going through the annotations.
     */
    @SerializedName("vip_freetrial_google_switch")
    private boolean mSkuFreeTrial = true;

    @SerializedName("vip_freetrial_native_switch")
    private boolean mLocalFreeTrial = false;

    @SerializedName("vip_sku_firsttime_description")
    private boolean mFirstTrial = false;

    @SerializedName("vip_freetrial_native_total_switch")
    private boolean mFreeTrialTotal = true;

    @SerializedName("vip_optimization_switch")
    private boolean mPresentation = false;

    @SerializedName("vip_sku_local_price")
    private boolean mSkuLocalPriceTest = false;

    /**
     * Package-private, unlike the other fields, so code in the devicemodel package can set it
     * directly as well as through its setter.
     */
    @SerializedName("vip_sku_local_price_may")
    boolean mSkuPriceMayTest = false;

    /**
     * The six payment_status flags, through mPaymentStatusFill, have getters but no setters; Gson
     * fills them by reflection, so the JSON alone decides them.
     */
    @SerializedName("payment_status_pdf2doc")
    private boolean mEditorPdf2Doc = false;

    @SerializedName("payment_status_pdf2xls")
    private boolean mEditorPdf2Xls = false;

    @SerializedName("payment_status_pdf2ppt")
    private boolean mEditorPdf2Ppt = false;

    @SerializedName("payment_status_pdfedit")
    private boolean mEditorPdfEdit = true;

    @SerializedName("payment_status_pagemanage")
    private boolean mEditorPdfPageManage = true;

    @SerializedName("payment_status_fill")
    private boolean mPaymentStatusFill = false;

    /**
     * Read from the paytm_local key; its accessors are isINR and setINR rather than the ism form
     * used by the other fields.
     */
    @SerializedName("paytm_local")
    private boolean mIsINR = false;

    public boolean isEditorPdf2Doc() {
        return mEditorPdf2Doc;
    }

    public boolean isEditorPdf2Ppt() {
        return mEditorPdf2Ppt;
    }

    public boolean isEditorPdf2Xls() {
        return mEditorPdf2Xls;
    }

    public boolean isEditorPdfEdit() {
        return mEditorPdfEdit;
    }

    public boolean isEditorPdfPageManage() {
        return mEditorPdfPageManage;
    }

    public boolean isINR() {
        return mIsINR;
    }

    public boolean ismFirstTrial() {
        return mFirstTrial;
    }


    public boolean ismFreeTrialTotal() {
        return mFreeTrialTotal;
    }

    public boolean ismLocalFreeTrial() {
        return mLocalFreeTrial;
    }

    public boolean ismPaymentStatusFill() {
        return mPaymentStatusFill;
    }

    public boolean ismPresentation() {
        return mPresentation;
    }


    public boolean ismSkuFreeTrial() {
        return mSkuFreeTrial;
    }

    public boolean ismSkuLocalPriceTest() {
        return mSkuLocalPriceTest;
    }

    public boolean ismSkuPriceMayTest() {
        return mSkuPriceMayTest;
    }

    public void setINR(boolean mIsINR) {
        this.mIsINR = mIsINR;
    }

    public void setmFirstTrial(boolean mFirstTrial) {
        this.mFirstTrial = mFirstTrial;
    }

    public void setmFreeTrialTotal(boolean mFreeTrialTotal) {
        this.mFreeTrialTotal = mFreeTrialTotal;
    }

    public void setmLocalFreeTrial(boolean mLocalFreeTrial) {
        this.mLocalFreeTrial = mLocalFreeTrial;
    }

    public void setmPresentation(boolean mPresentation) {
        this.mPresentation = mPresentation;
    }

    public void setmSkuFreeTrial(boolean mSkuFreeTrial) {
        this.mSkuFreeTrial = mSkuFreeTrial;
    }

    public void setmSkuLocalPriceTest(boolean mSkuLocalPriceTest) {
        this.mSkuLocalPriceTest = mSkuLocalPriceTest;
    }

    public void setmSkuPriceMayTest(boolean mSkuPriceMayTest) {
        this.mSkuPriceMayTest = mSkuPriceMayTest;
    }

    /**
     * Prints eleven of the fourteen flags; mSkuLocalPriceTest, mSkuPriceMayTest and
     * mPaymentStatusFill are left out of the output.
     */
    @Override
    public String toString() {
        return "TrialModel{" +
                "mSkuFreeTrial=" + mSkuFreeTrial +
                ", mLocalFreeTrial=" + mLocalFreeTrial +
                ", mFirstTrial=" + mFirstTrial +
                ", mFreeTrialTotal=" + mFreeTrialTotal +
                ", mPresentation=" + mPresentation +
                ", mEditorPdf2Doc=" + mEditorPdf2Doc +
                ", mEditorPdf2Xls=" + mEditorPdf2Xls +
                ", mEditorPdf2Ppt=" + mEditorPdf2Ppt +
                ", mEditorPdfEdit=" + mEditorPdfEdit +
                ", mEditorPdfPageManage=" + mEditorPdfPageManage +
                ", mIsINR=" + mIsINR +
                '}';
    }
}
