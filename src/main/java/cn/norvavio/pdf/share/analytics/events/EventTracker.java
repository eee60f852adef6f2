/*
 * Reports analytics events by turning app event ids and bundles into calls on StatAgentWrapper. A
 * lazily created singleton with no state does the work. Each report method either forwards a
 * bundle unchanged, adds a "click" label to it first, or maps an id to a fixed event name,
 * parameter and label. Ids that a method does not list are dropped without logging. createInstance
 * must run before getInstance is used, since getInstance never creates the instance itself.
 */
package cn.norvavio.pdf.share.analytics.events;

import android.os.Bundle;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.stat.StatAgentWrapper;

public class EventTracker {

    /**
     * Stays null until createInstance runs; getInstance does not create it lazily.
     */
    private static EventTracker INSTANCE;

    private EventTracker() {
    }

    /**
     * Returns null when createInstance has not yet been called, so callers depend on startup
     * order.
     */
    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls return early and
     * keep the existing one.
     */
    public static synchronized void createInstance() {
        if (INSTANCE != null) {
            return;
        }
        INSTANCE = new EventTracker();
    }

    /**
     * Forwards the caller's bundle unchanged under one fixed event name.
     */
    public void reportNewFormTemplates(Bundle bundle) {
        StatAgentWrapper.logEventBundle("newform_templates", bundle);
    }

    /**
     * Ids 48 to 51 write a "click" label into the caller's bundle and then log the same long-press
     * event. The bundle must therefore be non-null, and the caller also sees the change. Id 52
     * logs the bundle unchanged under a separate share event; any other id logs nothing.
     */
    public void reportLongPressClick(int eventId, Bundle bundle) {
        switch (eventId) {
            case 50:
                bundle.putString("click","saveasLongpic");
                StatAgentWrapper.logEventBundle("appframe_longpress", bundle);
                break;
            case 48:
                bundle.putString("click","rename");
                StatAgentWrapper.logEventBundle("appframe_longpress", bundle);
                break;
            case 49:
                bundle.putString("click","delete");
                StatAgentWrapper.logEventBundle("appframe_longpress", bundle);
                break;
            case 51:
                bundle.putString("click","clear");
                StatAgentWrapper.logEventBundle("appframe_longpress", bundle);
                break;
            case 52:
                StatAgentWrapper.logEventBundle("appframe_share", bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Each listed id logs one to three fixed events. The bundle is read only for ids 120, 121 and
     * 135, so other ids ignore its contents.
     */
    public void reportSignatureEvent(int eventId, Bundle bundle) {
        switch (eventId) {
            case 144:
                StatAgentWrapper.logEvent("fillform_signaturescan", "click", "camera");
                break;
            case 145:
                StatAgentWrapper.logEvent("fillform_signaturescan", "click", "album");
                break;
            case 148:
                StatAgentWrapper.logEvent("fillform_signaturescan", "click", "rotate");
                break;
            case 149:
                StatAgentWrapper.logEvent("fillform_signaturescan", "click", "identify");
                break;
            case 137:
                StatAgentWrapper.logEvent("fillform_signaturescan", "click", "scan");
                break;
            // Logs the color before the scanCreate click. Bundle.getInt yields 0 when "color" is
            // absent, and 0 matches neither color resource, so the report says red.
            case 121:
                int color = bundle.getInt("color");
                StatAgentWrapper.logEvent("fillform_signaturescan", "color", colorName(color));
                StatAgentWrapper.logEvent("fillform_signaturescan", "click", "scanCreate");
                break;
            // Logs thickness, color and confirm as three separate events, in that order.
            case 120:
                int size = bundle.getInt("size");
                StatAgentWrapper.logEvent("fillform_signature", "thickness", thicknessName(size));
                StatAgentWrapper.logEvent("fillform_signature", "color", colorName(bundle.getInt("color")));
                StatAgentWrapper.logEvent("fillform_signature", "click", "confirm");
                break;
            case 128:
                StatAgentWrapper.logEvent("fillform_signature_click", "click", "thickness");
                break;
            case 129:
                StatAgentWrapper.logEvent("fillform_signature_click", "click", "color");
                break;
            case 132:
                StatAgentWrapper.logEvent("fillform_longsignature", "slide", "extendSlide");
                break;
            case 133:
                StatAgentWrapper.logEvent("fillform_longsignature", "slide", "viewSlide");
                break;
            case 134:
                StatAgentWrapper.logEvent("fillform_longsignature_slide", "slide", "twofingerSlide");
                break;
            case 131:
                StatAgentWrapper.logEvent("fillform_longsignature", "click", "extendOff");
                break;
            case 130:
                StatAgentWrapper.logEvent("fillform_longsignature", "click", "extendBottom");
                break;
            // The label carries the float as Java prints it, so a rotation of 90 gives
            // "rotate_90.0" and a missing key gives "rotate_0.0".
            case 135:
                float rotation = bundle.getFloat("rotation", 0.0f);
                StatAgentWrapper.logEvent("fiilform_signatureadjust", "adjust", "rotate_" + rotation);
                break;
            default:
                break;
        }
    }

    /**
     * The first four ids log under one event name and the other nine under a second. The parameter
     * is "installs" or "openFill" depending on the id, and unlisted ids log nothing.
     */
    public void reportMarketInstall(int eventId) {
        switch (eventId) {
            case 262:
                StatAgentWrapper.logEvent("market_wpspdf", "installs", "docinstall");
                break;
            case 263:
                StatAgentWrapper.logEvent("market_wpspdf", "installs", "toolsInstall");
                break;
            case 260:
                StatAgentWrapper.logEvent("market_wpspdf", "openFill", "docActive");
                break;
            case 261:
                StatAgentWrapper.logEvent("market_wpspdf", "openFill", "toolsActive");
                break;

            case 105:
                StatAgentWrapper.logEvent("market_wps", "installs", "toolsInstall");
                break;
            case 112:
                StatAgentWrapper.logEvent("market_wps", "installs", "doc1Install");
                break;
            case 113:
                StatAgentWrapper.logEvent("market_wps", "installs", "doc2Install");
                break;
            case 117:
                StatAgentWrapper.logEvent("market_wps", "openFill", "toolsActive");
                break;
            case 118:
                StatAgentWrapper.logEvent("market_wps", "openFill", "doc1Active");
                break;
            case 119:
                StatAgentWrapper.logEvent("market_wps", "openFill", "doc2Active");
                break;

            case 114:
                StatAgentWrapper.logEvent("market_wps", "installs", "toolslandInstall");
                break;
            case 115:
                StatAgentWrapper.logEvent("market_wps", "installs", "doc1landInstall");
                break;
            case 116:
                StatAgentWrapper.logEvent("market_wps", "installs", "doc2landInstall");
                break;
            default:
                break;
        }
    }

    /**
     * Both ad-feed methods forward the bundle unchanged and differ only in event name.
     */
    public void reportAdsDocumentFeed(Bundle bundle) {
        StatAgentWrapper.logEventBundle("ads_documentfeed_act", bundle);
    }

    public void reportAdsHomeFeed(Bundle bundle) {
        StatAgentWrapper.logEventBundle("ads_homefeed_act", bundle);
    }

    /**
     * Only sizes 6 and 12 have their own labels; every other size, for example 9, reports
     * "medium".
     */
    private String thicknessName(int size) {
        if (6 == size) {
            return "thin";
        }
        if (12 == size) {
            return "regularDefault";
        }
        return "medium";
    }

    /**
     * Compares the int against two color resource ids, not color values; any other int, including
     * 0, reports "red".
     */
    private String colorName(int color) {
        if (color == R.color.public_theme_black) {
            return "blackdefault";
        }
        if (color == R.color.sign_blue) {
            return "blue";
        }
        return "red";
    }
}
