package cn.norvavio.pdf.share.cloud3;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.HttpUrl;

/**
 * Headers of the account/cloud API: the session cookie, and the signed headers of requests made
 * before a session exists (the signature covers the body's MD5, the URL's path and query, the
 * content type and the date). The local cloud folders come from CloudDirs.
 */
public final class CloudApiConfig implements CloudDirs {
    private static final String APP_ID = "pdf_android";
    private static final String APP_KEY = "pdf_android_key";
    private static final String CONTENT_TYPE = "application/json";

    private CloudApiConfig() {
    }

    /** URL-encodes a value for a path segment or query (spaces as %20). */
    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> buildCookieHeaders(String sid) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "wps_sid=" + sid);
        return headers;
    }

    public static Map<String, String> buildSignedHeaders(String url, String body) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String contentMd5 = hex("MD5", body == null ? "" : body);
        HttpUrl httpUrl = HttpUrl.get(url);
        String path = httpUrl.encodedPath() + (httpUrl.encodedQuery() == null ? "" : "?" + httpUrl.encodedQuery());
        String signature = hex("SHA-1", APP_KEY + contentMd5 + path + CONTENT_TYPE + date);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", CONTENT_TYPE);
        headers.put("Content-Md5", contentMd5);
        headers.put("Date", date);
        headers.put("Authorization", "WPS-2:" + APP_ID + ":" + signature);
        return headers;
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
