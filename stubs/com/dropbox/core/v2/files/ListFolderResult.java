package com.dropbox.core.v2.files;

import java.util.List;

/** Stand-in for the Dropbox Core SDK v2 (com.dropbox.core, not served here): the entries of a folder. */
public class ListFolderResult {

    private final List<Metadata> entries;

    public ListFolderResult(List<Metadata> entries) {
        this.entries = entries;
    }

    public List<Metadata> getEntries() {
        return entries;
    }
}
