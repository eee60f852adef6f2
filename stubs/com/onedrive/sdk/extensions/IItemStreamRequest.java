/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.IProgressCallback;

/** Writes a file's content. */
public interface IItemStreamRequest {
    void put(byte[] content, IProgressCallback<Item> callback);
}
