package cn.norvavio.pdf.business.config;

import c.e.e.y.c_2;

/**
 * Home feed native ad settings; each field keeps its default unless the cloud value named in its
 * annotation overrides it.
 */
public class HomeStreamAdConfigBase {

    @c_2("homestream_all_native_switch")
    protected boolean allNativeSwitch = true;

    /**
     * Count of ad cards in the first slot group; default 2.
     */
    @c_2("first_native_adcard")
    protected int firstNativeAdCount = 2;

    /**
     * Spacing between later ad cards; default 7.
     */
    @c_2("gap_more_native_adcard")
    protected int gapMoreNativeAdCount = 7;

    @c_2("gap_more_native_adcard_switch")
    protected boolean gapMoreNativeAdSwitch = true;

    @c_2("gap_more_native_adnumber")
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
