package com.dropbox.core.v2;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.files.DbxUserFilesRequests;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): the client of one account's access token. */
public class DbxClientV2 {

    private final DbxRequestConfig config;
    private final String accessToken;

    public DbxClientV2(DbxRequestConfig config, String accessToken) {
        this.config = config;
        this.accessToken = accessToken;
    }

    public DbxUserFilesRequests files() {
        return new DbxUserFilesRequests();
    }
}
