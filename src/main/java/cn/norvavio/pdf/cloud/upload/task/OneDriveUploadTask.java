/*
 * Puts a local file into a OneDrive folder by name, run on a background thread by
 * UploadTaskStarter. The whole file is read into memory and sent in one content PUT. The conflict
 * behavior is "fail", so an existing item with the same name is not replaced. Progress and outcome
 * of the request go to the OneDriveProgressListener. A local read or encoding error is wrapped in
 * a ClientException and passed to the same callback.
 */
package cn.norvavio.pdf.cloud.upload.task;

import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.onedrive.sdk.options.Option;
import com.onedrive.sdk.options.QueryOption;

import cn.norvavio.pdf.cloud.upload.listener.OneDriveProgressListener;
import cn.norvavio.pdf.share.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;

public class OneDriveUploadTask implements Runnable {

    private String remoteFolder;
    private IOneDriveClient client;
    private File localFile;
    private String remoteFileName;
    private OneDriveProgressListener progressListener;

    public OneDriveUploadTask(String remoteFolder, IOneDriveClient client,
            File localFile, String remoteFileName, OneDriveProgressListener progressListener) {
        this.localFile = localFile;
        this.remoteFileName = remoteFileName;
        this.client = client;
        this.progressListener = progressListener;
        this.remoteFolder = remoteFolder;
    }

    private void uploadFileToOneDrive(String remoteFolder, IOneDriveClient client,
            File localFile, String remoteFileName, IProgressCallback<Item> progressListener) {
        // "@name.conflictBehavior" set to "fail" asks OneDrive to reject the upload when the name
        // already exists in the folder.
        Option
                option = new QueryOption(
                "@name.conflictBehavior", "fail");
        try {
            // The full file is held in a byte array, so memory use grows with the file size.
            byte[] buffer = IoUtils.readFile(localFile);
            // URLEncoder encodes spaces as "+", which is replaced with "%20" for the URL path. For
            // example, "my file.pdf" becomes "my%20file.pdf".
            String encodeFileName = URLEncoder.encode(remoteFileName, "utf-8")
                    .replaceAll("\\+", "%20");
            client.getDrive().getItems(remoteFolder).getChildren().byId(encodeFileName).getContent()
                    .buildRequest(Collections.singletonList(option))
                    .put(buffer, progressListener);
        } catch (IOException e) {
            e.printStackTrace();
            // Local errors reach the listener through the same failure callback the SDK uses, so
            // callers handle a single failure path.
            if (progressListener != null) {
                progressListener.failure(new ClientException(e.getMessage(), e));
            }
        }
    }

    @Override
    public void run() {
        uploadFileToOneDrive(remoteFolder, client, localFile, remoteFileName, progressListener);
    }
}
