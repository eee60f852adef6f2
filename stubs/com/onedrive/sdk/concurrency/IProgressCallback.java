/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.concurrency;

/** A callback that also hears how far a transfer has come. */
public interface IProgressCallback<T> extends ICallback<T> {
    void progress(long current, long max);
}
