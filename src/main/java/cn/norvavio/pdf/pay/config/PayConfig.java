/*
 * Gathers fixed service endpoints and payment settings, reached only through static accessors on
 * nested classes; isEnabled returns a constant false.
 */
package cn.norvavio.pdf.pay.config;

public class PayConfig {
    public static class ApiUrls {
        private static String serviceBaseUrl = "https://pay-service.example";
        private static String mopBaseUrl = "https://font-service.example";

        public static String getSkuInfoUrl() {
            return serviceBaseUrl + "/v1/pay/querySkuInfo";
        }

        public static String getFontPackageUrl() {
            return mopBaseUrl + "/v1/font/queryFontPackage";
        }

    }

    public static class FontAndPermitUrls {
        private static String baseUrl = "https://value-added-service.example";

        /**
         * Returns a template with two %s slots for String.format, filled in order by uid and then
         * font name. The values are inserted as given, with no URL encoding.
         */
        public static String getFontPackQueryUrl() {
            return baseUrl + "/fontpack/query_by_font?uid=%s&font_name=%s";
        }

        public static String getPermitCheckUrl() {
            return baseUrl + "/permits/check?uid=%s&permitType=%s";
        }
    }

    public static class Token {
        private static String token = "";

        public static String getToken() {
            // Always returns the initial field value, because setToken discards its argument.
            return token;
        }

        public static void setToken(String token) {
            // The given token is not stored.
        }
    }

    public static boolean isEnabled() {
        return false;
    }
}
