package com.google.api.client.extensions.android.http;

import com.google.api.client.http.HttpTransport;

/** Stand-in for the Google API client / Drive v3 library (not served here). */
public final class AndroidHttp {

    private AndroidHttp() {
    }

    public static HttpTransport newCompatibleTransport() {
        return new HttpTransport();
    }
}
