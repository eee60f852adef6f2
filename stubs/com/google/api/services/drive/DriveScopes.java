package com.google.api.services.drive;

/** Stand-in for the Google API client / Drive v3 library (not served here): the Drive OAuth scopes. */
public final class DriveScopes {
    public static final String DRIVE = "https://www.googleapis.com/auth/drive";
    public static final String DRIVE_FILE = "https://www.googleapis.com/auth/drive.file";
    public static final String DRIVE_METADATA = "https://www.googleapis.com/auth/drive.metadata";

    private DriveScopes() {
    }
}
