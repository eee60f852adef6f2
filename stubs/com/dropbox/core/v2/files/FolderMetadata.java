package com.dropbox.core.v2.files;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): a folder's metadata. */
public class FolderMetadata extends Metadata {

    private final String id;

    public FolderMetadata(String name, String id, String pathLower, String pathDisplay) {
        super(name, pathLower, pathDisplay);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
