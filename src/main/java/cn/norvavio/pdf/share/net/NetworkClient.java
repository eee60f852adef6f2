package cn.norvavio.pdf.share.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's shared OkHttp client. Requests to the app's own servers (hosts under ".example")
 * go to the base URL set by setServerBaseUrl or by the system property "pdf.server.url" (for
 * example http://127.0.0.1:8080), so they can be pointed at this machine; other hosts are left
 * alone.
 */
public final class NetworkClient {

    public static final String SERVER_URL_PROPERTY = "pdf.server.url";
    private static final String OWN_HOST_SUFFIX = ".example";

    private static volatile String serverBaseUrl;
    private static volatile OkHttpClient client;

    private NetworkClient() {
    }

    public static void setServerBaseUrl(String url) {
        serverBaseUrl = url;
    }

    public static HttpUrl resolve(HttpUrl url) {
        String base = serverBaseUrl != null ? serverBaseUrl : System.getProperty(SERVER_URL_PROPERTY);
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (target == null || !url.host().endsWith(OWN_HOST_SUFFIX)) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static OkHttpClient getHttpClient() {
        if (client == null) {
            synchronized (NetworkClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    return chain.proceed(request.newBuilder().url(resolve(request.url())).build());
                                }
                            })
                            .build();
                }
            }
        }
        return client;
    }

    public static OkHttpClient httpClient() {
        return getHttpClient();
    }

    public static Request.Builder newRequestBuilder(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }

    /** Runs the request with the given read and write timeout. */
    public static Response execute(Request request, int timeoutMillis) throws IOException {
        return getHttpClient().newBuilder()
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .execute();
    }

    /** Posts a JSON body and returns the response text; a failed response throws. */
    public static String post(String url, Map<String, String> headers, String json) throws IOException {
        Request request = newRequestBuilder(url, headers)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        try (Response response = getHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            return response.body().string();
        }
    }
}
