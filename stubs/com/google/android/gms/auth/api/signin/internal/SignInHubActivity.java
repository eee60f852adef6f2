package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Google Sign-In's SignInHubActivity (play-services-auth, not served), the screen the
 * library declares in the app's manifest and its sign-in intent opens. Play services are missing,
 * so it answers every sign-in at once as cancelled, with no account.
 */
public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
