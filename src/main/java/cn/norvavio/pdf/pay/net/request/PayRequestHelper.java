/*
 * Sends payment-service HTTP calls through the shared HttpClientManager. requestWithRegion posts a
 * JSON body through a form builder, and request issues a GET. Both attach the headers from
 * buildHeaders and pass the built call to the ApiCallback through enqueue.
 */
package cn.norvavio.pdf.pay.net.request;

import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import android.text.TextUtils;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class PayRequestHelper {

    /**
     * Every request gets the app name and a Cookie carrying the session id from AccountPrefs, and
     * a null id becomes the literal text null in the cookie. The region header is added only when
     * the stored region is non-empty.
     */
    private static Map<String, String> buildHeaders(String region) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-App-Name", "PDF Editor");
        String wpsRegion = AccountPrefs.getInstance().getWpsRegion();
        if (!TextUtils.isEmpty(wpsRegion)) {
            headers.put("region", wpsRegion);
        }
        headers.put("Cookie", "wps_sid=" + AccountPrefs.getInstance().getWpsSid());
        return headers;
    }

    public static void requestWithRegion(String url, String reqParams, ApiCallback apiCallback) throws NoSuchAlgorithmException {
        HttpRequestBuilder builder = HttpClientManager.newFormBuilder();
        builder.url(url);
        // The cast assumes the form builder is also an ApiRequestImpl; any other builder type
        // fails here with ClassCastException.
        ApiRequestImpl callback = (ApiRequestImpl) builder;
        // Media type, body and headers are all set before build, so they are part of the request
        // that enqueue sends.
        callback.mediaType(HttpClientManager.JSON_MEDIA_TYPE);
        callback.body(reqParams);
        callback.headers(buildHeaders(reqParams));
        callback.build().enqueue(apiCallback);
    }

    public static void request(String url, ApiCallback apiCallback) throws NoSuchAlgorithmException {
        HttpRequestBuilder builder = HttpClientManager.newGetBuilder();
        builder.url(url);
        builder.headers(buildHeaders(""));
        ((ApiRequestImpl) builder).build().enqueue(apiCallback);
    }
}
