package com.google.api.services.drive;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Google API client / Drive v3 library (not served here): the Drive v3 service. Google's servers cannot be reached from here, so every request
 * fails with an IOException when executed.
 */
public class Drive {

    private final String applicationName;

    private Drive(Builder builder) {
        this.applicationName = builder.applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Files files() {
        return new Files();
    }

    static IOException unavailable() {
        return new IOException("Google Drive cannot be reached");
    }

    public static final class Builder {
        private String applicationName;

        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer initializer) {
        }

        public Builder setApplicationName(String name) {
            this.applicationName = name;
            return this;
        }

        public Drive build() {
            return new Drive(this);
        }
    }

    public class Files {

        public List list() {
            return new List();
        }

        public Get get(String fileId) {
            return new Get();
        }

        public Create create(File content) {
            return new Create();
        }

        public class List {
            public List setFields(String fields) {
                return this;
            }

            public List setQ(String q) {
                return this;
            }

            public List setSpaces(String spaces) {
                return this;
            }

            public List setPageToken(String token) {
                return this;
            }

            public FileList execute() throws IOException {
                throw unavailable();
            }
        }

        public class Get {
            private final MediaHttpDownloader downloader = new MediaHttpDownloader();

            public MediaHttpDownloader getMediaHttpDownloader() {
                return downloader;
            }

            public File execute() throws IOException {
                throw unavailable();
            }

            public void executeMediaAndDownloadTo(OutputStream out) throws IOException {
                throw unavailable();
            }
        }

        public class Create {
            private final MediaHttpUploader uploader = new MediaHttpUploader();

            public Create setFields(String fields) {
                return this;
            }

            public MediaHttpUploader getMediaHttpUploader() {
                return uploader;
            }

            public File execute() throws IOException {
                throw unavailable();
            }
        }
    }
}
