package cn.norvavio.pdf.cloud;

/**
 * default constant attributions
 */

public class CloudConstants {
    // cloud type
    public static final int TYPE_WPS_CLOUD = 0;
    public static final int DEFAULT_LIMIT = 8;
}
