package cn.norvavio.pdf.document.loader;

import android.os.AsyncTask;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

/**
 * Loads the signed-in Dropbox account in the background and reports it on the main thread.
 */
public class PageLoadTask extends AsyncTask<Void, Void, FullAccount> {
    public interface PageLoadListener {
        void onLoaded(FullAccount result);

        void onError(Exception e);
    }

    private final DbxClientV2 client;
    private final PageLoadListener listener;
    private Exception error;

    public PageLoadTask(DbxClientV2 client, PageLoadListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected FullAccount doInBackground(Void... params) {
        try {
            return client.users().getCurrentAccount();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(FullAccount account) {
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onLoaded(account);
        }
    }
}
