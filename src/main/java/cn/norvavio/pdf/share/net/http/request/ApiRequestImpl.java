package cn.norvavio.pdf.share.net.http.request;

import app.util.AppLog;

import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.util.GsonUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A GET or POST request to the app's API. execute() runs it on the calling thread and returns the
 * body of a successful response (null otherwise); enqueue(callback) runs it on OkHttp's threads
 * and reports to the callback there.
 */
public class ApiRequestImpl implements HttpRequestBuilder {
    private static final String TAG = "ApiRequest";

    private final String method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String url;
    private MediaType mediaType;
    private String body;

    public ApiRequestImpl(String method) {
        this.method = method;
    }

    @Override
    public ApiRequestImpl url(String url) {
        this.url = url;
        return this;
    }

    public ApiRequestImpl setUrl(String url) {
        return url(url);
    }

    @Override
    public ApiRequestImpl headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public ApiRequestImpl setHeaders(Map<String, String> headers) {
        return headers(headers);
    }

    @Override
    public ApiRequestImpl addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    /** The content type of a POST body set with body(String) or built from the params. */
    public ApiRequestImpl mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ApiRequestImpl setMediaType(MediaType mediaType) {
        return mediaType(mediaType);
    }

    public ApiRequestImpl body(String body) {
        this.body = body;
        return this;
    }

    public ApiRequestImpl setBody(String body) {
        return body(body);
    }

    @Override
    public ApiRequestImpl build() {
        return this;
    }

    Request toRequest() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody requestBody;
        if (body != null) {
            requestBody = RequestBody.create(mediaType != null ? mediaType : HttpClientManager.JSON_MEDIA_TYPE, body);
        } else if (mediaType != null) {
            requestBody = RequestBody.create(mediaType, GsonUtils.getGson().toJson(params));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            requestBody = form.build();
        }
        return builder.url(url).method(method, requestBody).build();
    }

    /** Runs the request on this thread: the body of a 2xx response, or null. */
    public String execute() {
        try (Response response = HttpClientManager.getClient().newCall(toRequest()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                AppLog.warn(TAG, "HTTP " + response.code() + " for " + url);
                return null;
            }
            return response.body().string();
        } catch (IOException | RuntimeException e) {
            AppLog.warn(TAG, e);
            return null;
        }
    }

    public String getResponse() {
        return execute();
    }

    public void execute(ApiCallback<?> callback) {
        enqueue(callback);
    }

    public void enqueue(final ApiCallback<?> callback) {
        Call call;
        try {
            call = HttpClientManager.getClient().newCall(toRequest());
        } catch (RuntimeException e) {
            callback.onError(null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.deliver(call, response);
            }
        });
    }
}
