/*
 * Maps ad placement ids to readable names for log lines. Null, empty or unlisted ids all give
 * "UNKNOWN", and 109102 and 109103 are the placements the home and all-documents fragments pass to
 * their adapters.
 */
package cn.norvavio.pdf.business;

import android.text.TextUtils;

public final class AdPlacementNames {
    public static String getPlacementName(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return "UNKNOWN";
        }
        String result = "UNKNOWN";
        switch (placementId) {
            case "109101":
                result = "SPLASH";
                break;
            case "109102":
                result = "HOME_STREAM";
                break;
            case "109103":
                result = "DOCUMENT_STREAM";
                break;
            default:
                break;
        }
        return result;
    }
}
