package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): the files requests; Dropbox cannot be reached from here, so each one fails. */
public class DbxUserFilesRequests {

    public ListFolderResult listFolder(String path) throws DbxException {
        throw new DbxException("Dropbox cannot be reached");
    }

    public UploadBuilder uploadBuilder(String path) {
        return new UploadBuilder();
    }

    public DbxDownloader<FileMetadata> download(String path, String rev) throws DbxException {
        throw new DbxException("Dropbox cannot be reached");
    }
}
