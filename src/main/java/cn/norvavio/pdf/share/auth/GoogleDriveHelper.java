package cn.norvavio.pdf.share.auth;

import android.content.Context;
import android.util.Log;

import c.e.c.a.b.d.a.b.a.GoogleAccountCredential;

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

    public static synchronized void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new GoogleDriveHelper(context.getApplicationContext());
    }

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
        if (signInAccount != null && signInAccount.p().containsAll(requiredScopes)) {
            onSignedIn(signInAccount);
            return true;
        }
        return false;
    }

    public void onSignedIn(final GoogleSignInAccount account) {
        Log.d("GoogleDriveHelper", "Signed in as " + account.m());
        AccountPrefs.getInstance().setGoogleAccount(account.r());

        String[] TAGS = new String[]{"", "", ""};
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Arrays.asList(TAGS));

        credential.a(account.k());

        drive = new Drive.Builder(
                c.e.c.a.a.a.b.a_2.a(),
                new c.e.c.a.d.j.a_2(),
                credential)
                .setApplicationName(AppUtils.isPdf(BaseApplication.getInstance()) ? "" : "PDF Editor").build();
    }

    public Drive getDrive() {
        if (drive == null) {
            trySilentSignIn();
        }
        return drive;
    }
}
