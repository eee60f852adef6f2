package com.dropbox.core.v2.files;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): what an upload does when the file exists. */
public final class WriteMode {
    public static final WriteMode ADD = new WriteMode("add");
    public static final WriteMode OVERWRITE = new WriteMode("overwrite");

    private final String tag;

    private WriteMode(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
