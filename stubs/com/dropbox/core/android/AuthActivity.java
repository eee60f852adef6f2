package com.dropbox.core.android;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): the OAuth activity; result is the last authorization result (none here). */
public class AuthActivity extends Activity {
    public static Intent result;
}
