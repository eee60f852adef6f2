package cn.norvavio.pdf.share.auth;

import android.app.Activity;

import c.i.a.a.g_2;
import c.i.a.c.c_2;
import c.i.a.c.e_2;
import c.i.a.d.d0;
import c.i.a.d.n;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud.ErrorAlertHandler;
import cn.norvavio.pdf.share.util.AppUtils;

public class OneDriveLogin {

    private e_2 buildClient() {
        e_2 client = c_2.a(new g_2() {
            @Override
            public String c() {
                return AppUtils.getOneDriveClientId(BaseApplication.getInstance());
            }

            @Override
            public String[] d() {
                return new String[]{"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access", "wl.emails"};
            }
        });
        client.e().a(c.i.a.g.c_2.Debug);
        return client;
    }

    synchronized public void login(final Activity activity, final c.i.a.b.c_2<Void> callback) {
        ErrorAlertHandler<n> handler = new ErrorAlertHandler<n>(activity) {
            @Override
            public void a(c.i.a.c.b_2 errorInfo) {
                callback.a(errorInfo);
            }

            @Override
            public void a(n session) {
                OneDriveHelper.get().setSession(session);
                AccountPrefs.getInstance().setOneDrive(true);
                callback.a((Void) null);
            }
        };


        d0.a_2 builder = new d0.a_2();
        builder.a(buildClient());
        builder.a(activity, handler);
    }

    public interface LoginCallback {
        void onSuccess();

        void onFailure(c.i.a.c.b_2 e);
    }
}
