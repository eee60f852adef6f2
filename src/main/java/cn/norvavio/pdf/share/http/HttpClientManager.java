package cn.norvavio.pdf.share.http;

import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Entry point of the app's API requests: GET builders send their params as query parameters, form
 * builders POST them (form-encoded, or as the body set on the builder). Requests run on
 * NetworkClient's client, so the app's own hosts follow its server base URL.
 */
public final class HttpClientManager {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private HttpClientManager() {
    }

    public static OkHttpClient getClient() {
        return NetworkClient.getHttpClient();
    }

    public static HttpRequestBuilder newGetBuilder() {
        return new ApiRequestImpl("GET");
    }

    public static HttpRequestBuilder newFormBuilder() {
        return new ApiRequestImpl("POST");
    }

    public static HttpRequestBuilder get() {
        return newGetBuilder();
    }

    public static HttpRequestBuilder post() {
        return newFormBuilder();
    }
}
