/*
 * Holds one Google Drive client for the whole process, behind a singleton bound to the application
 * context. trySilentSignIn reuses the last signed-in Google account, but only if that account has
 * already granted all three Drive scopes. It then calls onSignedIn, which stores the account email
 * in AccountPrefs and builds the Drive service with a credential tied to that account. getDrive
 * builds the client lazily on first use, and init must run before get.
 */
package cn.norvavio.pdf.share.auth;

import android.content.Context;
import android.util.Log;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleDriveHelper {
    private static GoogleDriveHelper instance = null;

    /**
     * Synchronized and idempotent: repeated calls keep the first instance, and only the
     * application context is stored, so no activity is held.
     */
    public static synchronized void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new GoogleDriveHelper(context.getApplicationContext());
    }

    /**
     * Reads the field without locking and throws NullPointerException when init has not run yet.
     */
    public static final GoogleDriveHelper get() {
        GoogleDriveHelper result = instance;
        if (result == null) {
            throw new NullPointerException("Google init null");
        }
        return result;
    }

    private Drive drive;
    private Context context;

    private GoogleDriveHelper(Context context) {
        this.context = context;
    }

    public boolean trySilentSignIn() {
        Set<Scope> requiredScopes = new HashSet<>(3);
        requiredScopes.add(new Scope(DriveScopes.DRIVE_FILE));
        requiredScopes.add(new Scope(DriveScopes.DRIVE));
        requiredScopes.add(new Scope(DriveScopes.DRIVE_METADATA));
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(context);
        // A null account, or one missing any of the three scopes, leaves drive unchanged and
        // returns false, so the caller has to start an interactive sign-in.
        if (signInAccount != null && signInAccount.getGrantedScopes().containsAll(requiredScopes)) {
            onSignedIn(signInAccount);
            return true;
        }
        return false;
    }

    /**
     * Also called after an interactive sign-in, and each call replaces the previous Drive instance
     * with one for the given account.
     */
    public void onSignedIn(final GoogleSignInAccount account) {
        Log.d("GoogleDriveHelper", "Signed in as " + account.getEmail());
        AccountPrefs.getInstance().setGoogleAccount(account.getEmail());

        String[] TAGS = new String[]{"", "", ""};
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Arrays.asList(TAGS));

        credential.setSelectedAccount(account.getAccount());

        drive = new Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                new GsonFactory(),
                credential)
                .setApplicationName(AppUtils.isPdf(BaseApplication.getInstance()) ? "" : "PDF Editor").build();
    }

    /**
     * Still returns null when no client exists yet and the silent sign-in fails.
     */
    public Drive getDrive() {
        if (drive == null) {
            trySilentSignIn();
        }
        return drive;
    }
}
