/*
 * Holds six on/off switches for guide and free-trial prompts, read from JSON under the annotated
 * keys, on top of the status and date fields inherited from SwitchModel. Every switch starts true.
 * Gson builds the object through its no-argument constructor, so a key missing from the JSON
 * leaves that switch on, and only an explicit false turns it off. The accessors only read and
 * write the fields; nothing here checks one switch against another.
 */
package cn.norvavio.pdf.share.devicemodel;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlName;
import com.google.gson.annotations.SerializedName;

/**
 * Carries the cloud-control name pdf_editor_guide; every JSON key below shares the pdf_editor_
 * prefix.
 */
@CloudControlName("pdf_editor_guide")
public class GuideModel extends SwitchModel {

    @SerializedName("pdf_editor_presentation_switch")
    private boolean showPresentationFile = true;
    @SerializedName("pdf_editor_freetrial_home_switch")
    private boolean showHomeFreeTrial = true;
    @SerializedName("pdf_editor_freetrial_me_switch")
    private boolean showMeFreeTrial = true;
    @SerializedName("pdf_editor_freetrial_firstopen_switch")
    private boolean showFirstFreeTrial = true;
    @SerializedName("pdf_editor_freetrial_redemption_switch")
    private boolean showFreeTrialRedemption = true;
    /**
     * The field is spelled FiveStart while the key says fivestar; the annotation value, not the
     * field name, decides the mapping, so the key text must stay as is.
     */
    @SerializedName("pdf_editor_fivestar_guide_switch")
    private boolean showFiveStartGuide = true;


    public boolean isShowFirstFreeTrial() {
        return showFirstFreeTrial;
    }

    public boolean isShowFiveStartGuide() { return showFiveStartGuide; }

    public boolean isShowFreeTrialRedemption() {
        return showFreeTrialRedemption;
    }

    public boolean isShowHomeFreeTrial() {
        return showHomeFreeTrial;
    }

    public boolean isShowMeFreeTrial() {
        return showMeFreeTrial;
    }

    public boolean isShowPresentationFile() {
        return showPresentationFile;
    }

    public void setShowFirstFreeTrial(boolean showFirstFreeTrial) {
        this.showFirstFreeTrial = showFirstFreeTrial;
    }

    public void setShowFiveStartGuide(boolean showFiveStartGuide) { this.showFiveStartGuide = showFiveStartGuide; }

    public void setShowFreeTrialRedemption(boolean showFreeTrialRedemption) {
        this.showFreeTrialRedemption = showFreeTrialRedemption;
    }

    public void setShowHomeFreeTrial(boolean showHomeFreeTrial) {
        this.showHomeFreeTrial = showHomeFreeTrial;
    }

    public void setShowMeFreeTrial(boolean showMeFreeTrial) {
        this.showMeFreeTrial = showMeFreeTrial;
    }

    public void setShowPresentationFile(boolean showPresentationFile) {
        this.showPresentationFile = showPresentationFile;
    }

    @Override
    public String toString() {
        // Labels the output PDFEditorGuideModel rather than the class name, and prints only these
        // six switches, not the inherited fields.
        return "PDFEditorGuideModel{" +
                "showPresentationFile=" + showPresentationFile +
                ", showHomeFreeTrial=" + showHomeFreeTrial +
                ", showMeFreeTrial=" + showMeFreeTrial +
                ", showFirstFreeTrial=" + showFirstFreeTrial +
                ", showFreeTrialRedemption=" + showFreeTrialRedemption +
                ", showFiveStartGuide=" + showFiveStartGuide +
                '}';
    }
}
