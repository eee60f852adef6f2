package com.dropbox.core;

import com.dropbox.core.http.HttpRequestor;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): the client identifier and HTTP requestor of a client. */
public class DbxRequestConfig {

    private final String clientIdentifier;
    private final HttpRequestor httpRequestor;

    private DbxRequestConfig(Builder builder) {
        this.clientIdentifier = builder.clientIdentifier;
        this.httpRequestor = builder.httpRequestor;
    }

    public static Builder newBuilder(String clientIdentifier) {
        return new Builder(clientIdentifier);
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public HttpRequestor getHttpRequestor() {
        return httpRequestor;
    }

    public static final class Builder {
        private final String clientIdentifier;
        private HttpRequestor httpRequestor;

        private Builder(String clientIdentifier) {
            this.clientIdentifier = clientIdentifier;
        }

        public Builder withHttpRequestor(HttpRequestor requestor) {
            this.httpRequestor = requestor;
            return this;
        }

        public DbxRequestConfig build() {
            return new DbxRequestConfig(this);
        }
    }
}
