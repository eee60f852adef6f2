package com.google.api.client.http;

/** Stand-in for the Google API client / Drive v3 library (not served here): what prepares each request (the account credential). */
public interface HttpRequestInitializer {
}
