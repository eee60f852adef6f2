package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's GoogleSignInResult (play-services-auth, not served). */
public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
