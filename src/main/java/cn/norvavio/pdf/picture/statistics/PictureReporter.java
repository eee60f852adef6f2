/*
 * Turns numeric picture-tool action codes into analytics events. Codes 1 to 7 belong to the
 * picture list, 16 to 22 to the picture detail and scan screen, and 33 to 36 to the album. Most
 * codes also send a Firebase pair through reportEvent, and every listed code logs through
 * StatAgentWrapper. Codes without a case are ignored.
 */
package cn.norvavio.pdf.picture.statistics;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatAgentWrapper;

public class PictureReporter {
    public static void trackAction(int action, String message) {
        // The labels can differ between the two calls for one code. Code 3, for example, sends
        // "saveasFrom" to Firebase and "confirm" to StatAgentWrapper, so each label must be
        // searched for separately.
        switch (action) {
            case 1:
                PictureReporter.reportEvent("picList", "drag");
                StatAgentWrapper.logEvent("tool_scan_piclist", "click", "drag");
                return;
            case 2:
                StatAgentWrapper.logEvent("tool_scan_piclist", "click", "cancel");
                return;
            case 3:
                PictureReporter.reportEvent("picList", "saveasFrom");
                StatAgentWrapper.logEvent("tool_scan_piclist", "click", "confirm");
                return;
            case 4:
                StatAgentWrapper.logEvent("tool_scan_piclist", "click", "addPicScan");
                return;
            case 5:
                StatAgentWrapper.logEvent("tool_scan_piclist", "click", "addPicAlbum");
                return;
            case 6:
                PictureReporter.reportEvent("picList", "newDocConfirm");
                StatAgentWrapper.logEvent("tool_scan_piclist", "click", "newDocConfirm");
                return;
            case 7:
                // Only codes 7, 22 and 36 use message; here it is sent as the event value.
                StatAgentWrapper.logEvent("tool_scan_piclist", "newDocName", message);
                return;
            case 16:
                PictureReporter.reportEvent("picDetail", "rotate");
                StatAgentWrapper.logEvent("tool_scan_scan", "click", "rotate");
                return;
            case 17:
                PictureReporter.reportEvent("picDetail", "cut");
                StatAgentWrapper.logEvent("tool_scan_scan", "click", "cut");
                return;
            case 18:
                PictureReporter.reportEvent("picDetail", "cutConfirm");
                StatAgentWrapper.logEvent("tool_scan_scan", "click", "cutConfirm");
                return;
            case 19:
                PictureReporter.reportEvent("picDetail", "cutCancle");
                StatAgentWrapper.logEvent("tool_scan_scan", "click", "cutCancel");
                return;
            case 20:
                PictureReporter.reportEvent("picDetail", "drag");
                StatAgentWrapper.logEvent("tool_scan_scan", "click", "cutDrag");
                return;
            case 21:
                PictureReporter.reportEvent("picDetail", "delete");
                StatAgentWrapper.logEvent("tool_scan_scan", "click", "delete");
                return;
            case 22:
                // The message is appended to a fixed prefix, so message "5" gives the key
                // "picNmber: 5".
                PictureReporter.reportEvent("scan", "picNmber: " + message);
                StatAgentWrapper.logEvent("tool_scan_scan", "scanNumber", message);
                return;
            case 33:
                StatAgentWrapper.logEvent("tool_scan_album", "click", "cancel");
                return;
            case 34:
                PictureReporter.reportEvent("photoGallery", "confirm");
                StatAgentWrapper.logEvent("tool_scan_album", "click", "confirm");
                return;
            case 35:
                PictureReporter.reportEvent("photoGallery", "changeGallery");
                StatAgentWrapper.logEvent("tool_scan_album", "click", "change");
                return;
            case 36:
                PictureReporter.reportEvent("photoGallery", "picNmber: " + message);
                StatAgentWrapper.logEvent("tool_scan_album", "albumNumber", message);
                return;
        }
    }

    public static void reportEvent(String pageTag, String key) {
        // Every Firebase event uses the category "tools", with the screen tag and the key as its
        // pair.
        FirebaseTracker.logEventPair("tools", pageTag, key);
    }

    public static void track(int items) {
        // The message is null, so codes 7, 22 and 36 sent this way carry no count. track(22)
        // reports the key "picNmber: null".
        PictureReporter.trackAction(items, null);
    }
}
