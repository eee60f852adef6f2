/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

/** Reads or deletes one item. */
public interface IItemRequest {
    IItemRequest expand(String value);

    IItemRequest select(String value);

    void get(ICallback<Item> callback);

    /** Blocking read. */
    Item get() throws ClientException;

    void delete(ICallback<Void> callback);

    /** Blocking delete. */
    void delete() throws ClientException;
}
