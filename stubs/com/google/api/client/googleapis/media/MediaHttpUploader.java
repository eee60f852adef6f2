package com.google.api.client.googleapis.media;

/** Stand-in for the Google API client / Drive v3 library (not served here): upload settings of a Drive request. */
public class MediaHttpUploader {

    private MediaHttpUploaderProgressListener progressListener;
    private boolean directUploadEnabled;
    private int chunkSize = 10485760;

    public MediaHttpUploader setProgressListener(MediaHttpUploaderProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public MediaHttpUploaderProgressListener getProgressListener() {
        return progressListener;
    }

    public MediaHttpUploader setDirectUploadEnabled(boolean enabled) {
        this.directUploadEnabled = enabled;
        return this;
    }

    public MediaHttpUploader setChunkSize(int size) {
        this.chunkSize = size;
        return this;
    }

    public long getNumBytesUploaded() {
        return 0;
    }

    public double getProgress() {
        return 0;
    }
}
