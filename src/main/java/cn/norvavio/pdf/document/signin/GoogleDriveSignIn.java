package cn.norvavio.pdf.document.signin;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;

/**
 * Google Drive sign-in for the settings and save-as screens. The account picker answers through
 * the activity's onActivityResult with request code 1001.
 */
public class GoogleDriveSignIn {
    public interface SignInCallback {
        void onSignedIn();

        void onSignInFailed();

        void onSignedOut();

        void onSignOutFailed();
    }

    private GoogleSignInClient client;
    private SignInCallback callback;

    public void setCallback(SignInCallback callback) {
        this.callback = callback;
    }

    /**
     * Uses the account signed in before, if any, without showing anything.
     */
    public void signIn(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();
        client = GoogleSignIn.getClient(activity, options);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (callback != null && account != null) {
            callback.onSignedIn();
        }
    }

    public void launchSignInIntent(Activity activity) {
        if (client == null) {
            signIn(activity);
        }
        activity.startActivityForResult(client.getSignInIntent(), 1001);
    }

    public void signInWithPicker(Activity activity) {
        launchSignInIntent(activity);
    }

    public void handleSignInResult(GoogleSignInResult result) {
        if (callback == null) {
            return;
        }
        if (result != null && result.isSuccess()) {
            callback.onSignedIn();
        } else {
            callback.onSignInFailed();
        }
    }

    public void signOut() {
        if (client == null) {
            return;
        }
        client.signOut().addOnCompleteListener(task -> {
            if (callback == null) {
                return;
            }
            if (task.isSuccessful()) {
                callback.onSignedOut();
            } else {
                callback.onSignOutFailed();
            }
        });
    }

    public void disconnect() {
        if (client != null) {
            client.revokeAccess();
        }
    }
}
