package cn.norvavio.pdf.cloud.upload.listener;

import app.util.AppLog;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;

import java.io.IOException;

/**
 * Receives Drive media uploader state changes and passes them to the listener as percent progress
 * and completion.
 */
public class DriveProgressListener extends BaseProgressListener implements MediaHttpUploaderProgressListener {

    private UploadListener uploadListener;

    public DriveProgressListener(UploadListener uploadListener) {
        super(uploadListener);
        this.uploadListener = uploadListener;
    }

    @Override
    public void progressChanged(MediaHttpUploader uploader) throws IOException {
        switch (uploader.getUploadState()) {
            case INITIATION_STARTED:
                AppLog.debug3("GoogleCustomProgressListener", "Initiation has started!");
                // getProgress is a fraction from 0 to 1, so 0.42 is reported as 42.
                uploadListener.onUploadProgress(cloudFile, taskId, (int) (uploader.getProgress() * 100));
                break;
            case INITIATION_COMPLETE:
                AppLog.debug3("GoogleCustomProgressListener", "Initiation is complete!");
                break;
            case MEDIA_IN_PROGRESS:
                uploadListener.onUploadProgress(cloudFile, taskId, (int) (uploader.getProgress() * 100));
                AppLog.debug3("GoogleCustomProgressListener", "当前进度:" + (uploader.getProgress() * 100) + "%");
                break;
            // Completion is reported from the upload state itself, not through notifySuccess.
            case MEDIA_COMPLETE:
                uploadListener.onUploadSuccess(cloudFile, taskId);
                AppLog.debug3("GoogleCustomProgressListener", "Upload is complete!");
                break;
            default:
                break;
        }
    }

    /**
     * Overrides the base so that no error event is logged. The listener is still notified through
     * onStart.
     */
    @Override
    public void notifyFailure() {
        uploadListener.onUploadFailed(cloudFile, taskId);
    }
}
