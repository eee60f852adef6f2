/*
 * Runs the interactive OneDrive sign-in for an activity. buildClient makes a client configuration
 * whose Microsoft account authenticator supplies the app's client id and the requested scopes.
 * login hands that configuration to the OneDrive builder, whose result arrives in an
 * ErrorAlertHandler. On success the new client becomes the shared session in OneDriveHelper, and
 * AccountPrefs marks OneDrive as connected before the caller's callback runs.
 */
package cn.norvavio.pdf.share.auth;

import android.app.Activity;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.DefaultClientConfig;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.logger.LoggerLevel;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud.ErrorAlertHandler;
import cn.norvavio.pdf.share.util.AppUtils;

public class OneDriveLogin {

    /**
     * The client id is read from AppUtils for the running application each time the authenticator
     * asks for it, and SDK logging is set to debug level.
     */
    private IClientConfig buildClient() {
        IClientConfig client = DefaultClientConfig.createWithAuthenticator(new MSAAuthenticator() {
            @Override
            public String getClientId() {
                return AppUtils.getOneDriveClientId(BaseApplication.getInstance());
            }

            @Override
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access", "wl.emails"};
            }
        });
        client.getLogger().setLoggingLevel(LoggerLevel.Debug);
        return client;
    }

    /**
     * OneDriveHelper.init must have run before success arrives, because OneDriveHelper.get throws
     * otherwise. The session is stored before the flag and the callback, so the callback can
     * already read it.
     */
    synchronized public void login(final Activity activity, final ICallback<Void> callback) {
        ErrorAlertHandler<IOneDriveClient> handler = new ErrorAlertHandler<IOneDriveClient>(activity) {
            @Override
            public void failure(ClientException errorInfo) {
                callback.failure(errorInfo);
            }

            @Override
            public void success(IOneDriveClient session) {
                OneDriveHelper.get().setSession(session);
                AccountPrefs.getInstance().setOneDrive(true);
                callback.success((Void) null);
            }
        };


        OneDriveClient.Builder builder = new OneDriveClient.Builder();
        builder.fromConfig(buildClient());
        builder.loginAndBuildClient(activity, handler);
    }

    /**
     * Result callback that OneDriveHelper.logout reports to.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailure(ClientException e);
    }
}
