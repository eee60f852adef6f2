/*
 * Holds the current OneDrive client session for the whole process in a singleton. OneDriveLogin
 * stores the session here after a successful login, and other code reads it through getSession.
 * logout asks the session's authenticator to sign out, then clears both the session and the
 * OneDrive flag in AccountPrefs. init must run before get.
 */
package cn.norvavio.pdf.share.auth;

import android.content.Context;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;

import cn.norvavio.pdf.share.AccountPrefs;

import java.util.concurrent.atomic.AtomicReference;

public class OneDriveHelper {

    private static OneDriveHelper instance = null;

    public static synchronized void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new OneDriveHelper(context.getApplicationContext());
    }

    public static final OneDriveHelper get() {
        OneDriveHelper result = instance;
        if (result == null) {
            throw new NullPointerException("OneDrive init null");
        }
        return result;
    }

    /**
     * Replaces any earlier session; passing null clears it.
     */
    synchronized public void setSession(IOneDriveClient session) {
        this.session.set(session);
    }

    /**
     * Returns null until a login has stored a session, and again after a logout succeeds.
     */
    synchronized public IOneDriveClient getSession() {
        if (session.get() == null) {

            return null;
        } else {
            return session.get();
        }
    }

    private final AtomicReference<IOneDriveClient> session = new AtomicReference<>();

    private OneDriveHelper(Context context) {
    }

    /**
     * With no session it returns at once and never calls the callback. On failure the session and
     * the preference flag stay as they were.
     */
    public void logout(final OneDriveLogin.LoginCallback callback) {
        if (session.get() == null) {
            return;
        }
        session.get().getAuthenticator().logout(new ICallback<Void>() {
            @Override
            public void success(Void aVoid) {
                session.set(null);
                AccountPrefs.getInstance().setOneDrive(false);
                callback.onSuccess();
            }

            @Override
            public void failure(ClientException errorInfo) {
                callback.onFailure(errorInfo);
            }
        });
    }
}
