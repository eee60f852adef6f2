package com.dropbox.core;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): a failed Dropbox request. */
public class DbxException extends Exception {
    public DbxException(String message) {
        super(message);
    }
}
