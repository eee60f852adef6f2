/*
 * Home-stream native ad settings. Each field maps to a config key through Gson's SerializedName,
 * and the field initializers act as defaults.
 */
package cn.norvavio.pdf.business.config;

import com.google.gson.annotations.SerializedName;

public class HomeStreamAdConfigBase {

    /**
     * The defaults are first_native_adcard 2, gap_more_native_adcard 7 and
     * gap_more_native_adnumber 1, with both switches true.
     */
    @SerializedName("homestream_all_native_switch")
    protected boolean allNativeSwitch = true;

    @SerializedName("first_native_adcard")
    protected int firstNativeAdCount = 2;

    @SerializedName("gap_more_native_adcard")
    protected int gapMoreNativeAdCount = 7;

    @SerializedName("gap_more_native_adcard_switch")
    protected boolean gapMoreNativeAdSwitch = true;

    @SerializedName("gap_more_native_adnumber")
    protected int gapMoreNativeAdNumber = 1;

    public int getGapMoreNativeAdCount() {
        return gapMoreNativeAdCount;
    }

    public int getFirstNativeAdCount() {
        return firstNativeAdCount;
    }

    public int getGapMoreNativeAdNumber() {
        return gapMoreNativeAdNumber;
    }

    public boolean getGapMoreNativeAdSwitch() {
        return gapMoreNativeAdSwitch;
    }

    public boolean getAllNativeSwitch() {
        return allNativeSwitch;
    }
}
