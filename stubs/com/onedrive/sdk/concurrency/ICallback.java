/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.concurrency;

import com.onedrive.sdk.core.ClientException;

/** Receives the result of an asynchronous OneDrive call. */
public interface ICallback<T> {
    void success(T result);

    void failure(ClientException ex);
}
