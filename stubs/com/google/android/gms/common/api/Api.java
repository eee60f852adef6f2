package com.google.android.gms.common.api;

/** Stand-in for Play services' Api (play-services-base, not served): only names the API. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
