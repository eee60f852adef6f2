package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): an upload request; it fails, as Dropbox cannot be reached from here. */
public class UploadBuilder {

    public UploadBuilder withMode(WriteMode mode) {
        return this;
    }

    public FileMetadata uploadAndFinish(InputStream in) throws DbxException, IOException {
        throw new DbxException("Dropbox cannot be reached");
    }
}
