package com.google.api.client.http;

/** Stand-in for the Google API client / Drive v3 library (not served here): the transport handed to Drive.Builder; it opens no connection. */
public class HttpTransport {
}
