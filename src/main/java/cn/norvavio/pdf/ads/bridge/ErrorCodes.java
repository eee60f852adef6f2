/*
 * Turns a numeric ad result or error code into a readable name for logs. Codes 60000 and 60001
 * name successes from the network and the cache, and 60002 through 60017 name failure reasons.
 */
package cn.norvavio.pdf.ads.bridge;

public final class ErrorCodes {

    public static String describe(int errorInfo) {

        switch (errorInfo) {
            case 60000:
                return "SUCCESS_NET";
            case 60001:
                return "SUCCESS_CACHE";
            case 60002:
                return "ERROR_AD_EMPTY";
            case 60003:
                return "ERROR_LOADER_EMPTY";
            case 60004:
                return "ERROR_PLACE_ID_EMPTY";
            case 60005:
                return "ERROR_TIME_OUT";
            case 60006:
                return "ERROR_IS_LOADING";
            case 60007:
                return "ERROR_NO_NETWORK";
            case 60008:
                return "ERROR_ALL_AD_SOURCE_FAILURE";
            case 60009:
                return "ERROR_NO_CACHE";
            case 60010:
                return "ERROR_AD_INVALID";
            case 60011:
                return "ERROR_ACTIVITY_NULL";
            case 60012:
                return "ERROR_RENDER_VIEW";
            case 60013:
                return "ERROR_IMG_URL_EMPTY";
            case 60014:
                return "ERROR_PRELOAD_IMG";
            case 60015:
                return "ERROR_S2S_SERVER";
            case 60016:
                return "ERROR_S2S_JSON_FORMAT";
            case 60017:
                return "ERROR_S2S_CHECK_CONFIG";
            // Unlisted codes come back as their decimal text, so describe(404) returns "404" and
            // callers never get null.
            default:
                return String.valueOf(errorInfo);
        }
    }
}
