package com.google.api.client.googleapis.media;

/** Stand-in for the Google API client / Drive v3 library (not served here): download settings of a Drive request. */
public class MediaHttpDownloader {

    private MediaHttpDownloaderProgressListener progressListener;
    private boolean directDownloadEnabled;
    private int chunkSize = 33554432;

    public MediaHttpDownloader setProgressListener(MediaHttpDownloaderProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public MediaHttpDownloaderProgressListener getProgressListener() {
        return progressListener;
    }

    public MediaHttpDownloader setDirectDownloadEnabled(boolean enabled) {
        this.directDownloadEnabled = enabled;
        return this;
    }

    public MediaHttpDownloader setChunkSize(int size) {
        this.chunkSize = size;
        return this;
    }

    public long getNumBytesDownloaded() {
        return 0;
    }

    public double getProgress() {
        return 0;
    }
}
