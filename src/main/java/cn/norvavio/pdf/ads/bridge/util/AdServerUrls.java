/*
 * Picks ad-server endpoint strings from two static flags that callers set directly before asking
 * for a URL, and resetServerFlags puts both back to false.
 */
package cn.norvavio.pdf.ads.bridge.util;

public class AdServerUrls {

    public static boolean useTestServer;
    public static boolean useChinaServer;

    public static String getQueryAdInfoUrl() {
        // Only the China flag affects this choice, and the returned string ends in "?" so callers
        // append query parameters straight after it.
        return useChinaServer ? "https://203.0.113.10:9025/v1/adv/queryAdInfo?" : "https://adinfo.example/v1/adv/queryAdInfo?";
    }

    public static void resetServerFlags() {
        useTestServer = false;
        useChinaServer = false;
    }

    public static String getBaseUrl(boolean usePrimaryBase) {
        String baseUrl, abroadBaseUrl;
        if (useTestServer) {
            baseUrl = "https://primary.example/";
            abroadBaseUrl = "http://staging.example/";
        } else {
            baseUrl = "https://primary.example/";
            abroadBaseUrl = "https://secondary.example/";
        }
        // The test flag changes only the secondary base, and the argument then picks which of the
        // two strings comes back.
        return usePrimaryBase ? baseUrl : abroadBaseUrl;
    }

}
