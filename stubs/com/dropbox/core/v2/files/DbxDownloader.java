package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): a download in progress (never made here, see DbxUserFilesRequests). */
public abstract class DbxDownloader<R> {
    public abstract R download(OutputStream out) throws DbxException, IOException;
}
