/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.authentication;

import com.onedrive.sdk.concurrency.ICallback;

/** A Microsoft account authenticator for the app's client id and scopes. */
public abstract class MSAAuthenticator implements IAuthenticator {
    public abstract String getClientId();

    public abstract String[] getScopes();

    /** No account is ever signed in here. */
    @Override
    public IAccountInfo getAccountInfo() {
        return null;
    }

    @Override
    public void logout(ICallback<Void> callback) {
        callback.success(null);
    }
}
