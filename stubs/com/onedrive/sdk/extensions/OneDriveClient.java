/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.extensions;

import android.app.Activity;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.IClientConfig;

/** Builds a OneDrive client by signing the user in. */
public abstract class OneDriveClient implements IOneDriveClient {

    public static class Builder {
        private IClientConfig config;

        public Builder fromConfig(IClientConfig config) {
            this.config = config;
            return this;
        }

        /** Sign-in cannot be had here: the callback always hears that it failed. */
        public void loginAndBuildClient(Activity activity, ICallback<IOneDriveClient> callback) {
            callback.failure(new ClientException("OneDrive sign-in is not available", null));
        }
    }
}
