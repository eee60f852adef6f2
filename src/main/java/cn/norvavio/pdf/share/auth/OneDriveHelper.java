package cn.norvavio.pdf.share.auth;

import android.content.Context;

import c.i.a.d.n;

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

    synchronized public void setSession(n session) {
        this.session.set(session);
    }

    synchronized public n getSession() {
        if (session.get() == null) {

            return null;
        } else {
            return session.get();
        }
    }

    private final AtomicReference<n> session = new AtomicReference<>();

    private OneDriveHelper(Context context) {
    }

    public void logout(final OneDriveLogin.LoginCallback callback) {
        if (session.get() == null) {
            return;
        }
        session.get().b().a(new c.i.a.b.c_2<Void>() {
            @Override
            public void a(Void aVoid) {
                session.set(null);
                AccountPrefs.getInstance().setOneDrive(false);
                callback.onSuccess();
            }

            @Override
            public void a(c.i.a.c.b_2 errorInfo) {
                callback.onFailure(errorInfo);
            }
        });
    }
}
