package com.google.api.services.drive.model;

import java.util.List;

/** Stand-in for the Google API client / Drive v3 library (not served here): one page of a Drive file listing. */
public class FileList {

    private List<File> files;
    private String nextPageToken;

    public List<File> getFiles() {
        return files;
    }

    public FileList setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
