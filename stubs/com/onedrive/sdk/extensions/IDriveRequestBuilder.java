/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.extensions;

/** The signed-in user's drive. */
public interface IDriveRequestBuilder {
    IItemRequestBuilder getItems(String id);
}
