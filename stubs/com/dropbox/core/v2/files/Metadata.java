package com.dropbox.core.v2.files;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): a file's or folder's metadata. */
public class Metadata {

    protected final String name;
    protected final String pathLower;
    protected final String pathDisplay;

    public Metadata(String name, String pathLower, String pathDisplay) {
        this.name = name;
        this.pathLower = pathLower;
        this.pathDisplay = pathDisplay;
    }

    public String getName() {
        return name;
    }

    public String getPathLower() {
        return pathLower;
    }

    public String getPathDisplay() {
        return pathDisplay;
    }
}
