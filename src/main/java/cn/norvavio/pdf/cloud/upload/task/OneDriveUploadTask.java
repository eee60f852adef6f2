package cn.norvavio.pdf.cloud.upload.task;

import c.i.a.d.d0;
import c.i.a.d.u;

import cn.norvavio.pdf.cloud.upload.listener.OneDriveProgressListener;
import cn.norvavio.pdf.share.util.IoUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Uploads a whole file to a OneDrive folder in one request; the file is read fully into memory
 * first.
 */
public class OneDriveUploadTask implements Runnable {

    private String remoteFolder;
    private d0 client;
    private File localFile;
    private String remoteFileName;
    private OneDriveProgressListener progressListener;

    public OneDriveUploadTask(String remoteFolder, d0 client,
            File localFile, String remoteFileName, OneDriveProgressListener progressListener) {
        this.localFile = localFile;
        this.remoteFileName = remoteFileName;
        this.client = client;
        this.progressListener = progressListener;
        this.remoteFolder = remoteFolder;
    }

    private void uploadFileToOneDrive(String remoteFolder, d0 client,
            File localFile, String remoteFileName, c.i.a.b.e_2<u> progressListener) {
        c.i.a.h.c_2
                option = new c.i.a.h.c_2(
                "@name.conflictBehavior", "fail");
        try {
            byte[] buffer = IoUtil.readBytes(localFile);
            // URLEncoder turns spaces into "+", which a path segment would keep as a literal plus,
            // so they are rewritten to %20. For example, "a b.pdf" becomes "a%20b.pdf".
            String encodeFileName = URLEncoder.encode(remoteFileName, "utf-8")
                    .replaceAll("\\+", "%20");
            client.c().b(remoteFolder).a().a(encodeFileName).getContent()
                    .a(Collections.singletonList(option))
                    .a(buffer, progressListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        uploadFileToOneDrive(remoteFolder, client, localFile, remoteFileName, progressListener);
    }
}
