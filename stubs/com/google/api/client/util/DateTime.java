package com.google.api.client.util;

/** Stand-in for the Google API client / Drive v3 library (not served here): a time in milliseconds since the epoch. */
public final class DateTime {

    private final long value;

    public DateTime(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
