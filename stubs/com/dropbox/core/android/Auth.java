package com.dropbox.core.android;

import android.content.Context;

/**
 * Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): the Android OAuth helper. There is no Dropbox app or server to sign in with, so no token
 * is ever obtained.
 */
public class Auth {

    public static void startOAuth2Authentication(Context context, String appKey) {
    }

    public static String getOAuth2Token() {
        return null;
    }
}
