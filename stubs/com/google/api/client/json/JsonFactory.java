package com.google.api.client.json;

/** Stand-in for the Google API client / Drive v3 library (not served here): the JSON parser factory handed to Drive.Builder. */
public abstract class JsonFactory {
}
