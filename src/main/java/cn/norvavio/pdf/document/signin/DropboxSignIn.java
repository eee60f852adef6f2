package cn.norvavio.pdf.document.signin;

import android.app.Activity;

import cn.norvavio.pdf.document.R;

import com.dropbox.core.android.Auth;

/**
 * Dropbox sign-in: starts Dropbox's OAuth screen; the token is read back on resume.
 */
public class DropboxSignIn {
    public void signIn(Activity activity) {
        Auth.startOAuth2Authentication(activity, activity.getString(R.string.dropbox_app_key));
    }
}
