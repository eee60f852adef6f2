package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/** Stand-in for Google Sign-In's GoogleSignInResult (play-services-auth, not served). */
public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public Status getStatus() {
        return new Status(isSuccess() ? 0 : 12501, isSuccess() ? null : "not signed in");
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
