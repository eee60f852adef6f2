package com.dropbox.core.http;

import okhttp3.OkHttpClient;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): the OkHttp 3 requestor. */
public class OkHttp3Requestor extends HttpRequestor {

    private final OkHttpClient client;

    public OkHttp3Requestor(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpClient defaultOkHttpClient() {
        return new OkHttpClient();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
