package cn.norvavio.pdf.share.net.version;

/**
 * The product line this build belongs to, as the web user agent reports it. This app is built for
 * no product line, so it reports Unknow (the user agent then names the Android release instead).
 */
public final class WpsVersionInfo {

    public enum ProductType {
        Unknow("", "");

        private final String version;
        private final String baseVersion;

        ProductType(String version, String baseVersion) {
            this.version = version;
            this.baseVersion = baseVersion;
        }

        public String getVersion() {
            return version;
        }

        public String getBaseVersion() {
            return baseVersion;
        }
    }

    private WpsVersionInfo() {
    }

    public static ProductType getProductType() {
        return ProductType.Unknow;
    }
}
