/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.authentication;

import com.onedrive.sdk.concurrency.ICallback;

/** Signs the user in and out of OneDrive. */
public interface IAuthenticator {
    void logout(ICallback<Void> callback);

    IAccountInfo getAccountInfo();
}
