/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.options;

/** An option sent in the query string. */
public class QueryOption extends Option {
    public QueryOption(String name, String value) {
        super(name, value);
    }
}
