package com.dropbox.core.v2.files;

import java.util.Date;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): a file's metadata. */
public class FileMetadata extends Metadata {

    private final String id;
    private final Date serverModified;
    private final long size;

    public FileMetadata(String name, String id, Date serverModified, long size, String pathLower, String pathDisplay) {
        super(name, pathLower, pathDisplay);
        this.id = id;
        this.serverModified = serverModified;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public Date getServerModified() {
        return serverModified;
    }

    public long getSize() {
        return size;
    }
}
