/*
 * Creates a PDF in Google Drive from a local file, run on a background thread by
 * UploadTaskStarter. The file's name, fixed PDF MIME type and optional parent folder become the
 * Drive file metadata. The content is sent as a resumable upload in fixed-size chunks, with the
 * DriveProgressListener attached to the media uploader. I/O errors are reported through
 * notifyFailure, and the input stream is closed in every case.
 */
package cn.norvavio.pdf.cloud.upload.task;

import android.text.TextUtils;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.InputStreamContent;

import cn.norvavio.pdf.cloud.upload.listener.DriveProgressListener;

import com.google.api.services.drive.Drive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class GoogleDriveUploadTask implements Runnable {
    private File localFile;
    private Drive driveService;
    private String parentId;
    private String fileName;
    private DriveProgressListener progressListener;

    public GoogleDriveUploadTask(File localFile, Drive driveService, String parentId,
            String fileName, DriveProgressListener progressListener) {
        this.localFile = localFile;
        this.driveService = driveService;
        this.parentId = parentId;
        this.progressListener = progressListener;
        this.fileName = fileName;
    }

    private void uploadFile(String fileName, DriveProgressListener progressListener) {
        // The MIME type is always PDF, whatever the local file actually contains.
        String mimeType = "application/pdf";
        String path = localFile.getPath();
        insertDriveFile(driveService, fileName, parentId, mimeType, path, progressListener);
    }

    @Override
    public void run() {
        uploadFile(fileName, progressListener);
    }

    /**
     * Insert new file.
     *
     * @param service          Drive API service instance.
     * @param title            Title of the file to insert, including the extension.
     * @param parentId         Id of the parent folder, may be empty.
     * @param mimeType         MIME type of the file to insert.
     * @param filepath         Filepath of the file to insert.
     * @param progressListener Listener notified of the upload progress and failure.
     */
    private void insertDriveFile(Drive service, String title, String parentId, String mimeType,
            String filepath, DriveProgressListener progressListener) {
        BufferedInputStream inputStream = null;
        try {
            // File's metadata.
            com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
            body.setName(title);
            body.setMimeType(mimeType);
            if (!TextUtils.isEmpty(parentId)) {
                // The id "ROOT" is sent in lowercase as "root"; any other id is sent unchanged.
                String usedId = !"ROOT".equals(parentId) ? parentId : parentId.toLowerCase();
                List<String> parents = Arrays.asList(usedId);
                body.setParents(parents);
            }

            File fileContent = new File(filepath);
            inputStream = new BufferedInputStream(new FileInputStream(fileContent));
            InputStreamContent mediaContent = new InputStreamContent(mimeType, inputStream);
            // Setting the length lets the uploader know the total size, so it can report a
            // fraction during a chunked upload.
            mediaContent.setLength(fileContent.length());
            Drive.Files.Create request = service.files().create(body, mediaContent);
            MediaHttpUploader uploader = request.getMediaHttpUploader();
            uploader.setProgressListener(progressListener);
            // Turning off direct upload selects the resumable protocol. The chunk size is 262,144
            // bytes, which is 256 × 1024 (256 KiB), so each request carries at most that much.
            uploader.setDirectUploadEnabled(false);
            uploader.setChunkSize(262144);
            request.execute();
        } catch (FileNotFoundException ex) {
            progressListener.notifyFailure();
            ex.printStackTrace();
        } catch (IOException ex) {
            progressListener.notifyFailure();
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
