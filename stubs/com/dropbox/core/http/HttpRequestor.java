package com.dropbox.core.http;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): how requests are sent. */
public abstract class HttpRequestor {
}
