/*
 * Keeps one process-wide Dropbox client in a static field. init builds the client from an access
 * token only when none exists. getClient hands it out and throws until init has run, and release
 * clears it so that the next init builds a fresh one.
 */
package cn.norvavio.pdf.share.auth;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;

public class DropboxClientHolder {
    private static DbxClientV2 client;

    /**
     * A token passed while a client already exists is ignored, so release must run first to switch
     * to another token.
     */
    public static void init(String accessToken) {
        if (client == null) {
            DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder("examples-v2-demo");
            builder.withHttpRequestor(new OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient()));
            DbxRequestConfig config = builder.build();
            client = new DbxClientV2(config, accessToken);
        }
    }

    public static DbxClientV2 getClient() {
        if (client == null) {
            throw new IllegalStateException("Client not initialized.");
        }
        return client;
    }

    public static void release() {
        if (client != null) {
            client = null;
        }
    }
}
