/*
 * Holds one crash-recovery record: the source, opening and backup file paths plus an immutable
 * flag. The SerializedName annotations fix the JSON field names, so persisted data still reads
 * back if a Java field is renamed. Identity rests on the source path alone. equals and hashCode
 * compare only sourceFile, so two entries for the same source with different opening or backup
 * paths are equal, and removal from a list matches on source.
 */
package cn.norvavio.pdf.share.crash;

import com.google.gson.annotations.SerializedName;

public class CrashHistoryEntry {
    @SerializedName("backupFile")
    private String backupFile;
    @SerializedName("isImmutable")
    private boolean immutable;
    @SerializedName("openingFile")
    private String openingFile;
    @SerializedName("sourceFile")
    private String sourceFile;

    public void setDirty(boolean dirty) {
    }

    public void setState(int state) {
    }

    public String getBackupFile() {
        return this.backupFile;
    }

    public String getOpeningFile() {
        return this.openingFile;
    }

    public String getSourceFile() {
        return this.sourceFile;
    }

    public boolean isImmutable() {
        return this.immutable;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != CrashHistoryEntry.class) {
            return false;
        }
        // sourceFile must be set on both entries before equals or hashCode is used.
        if (!this.sourceFile.equals(((CrashHistoryEntry) o).sourceFile)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return this.sourceFile.hashCode();
    }

    public void setBackupFile(String backupFile) {
        this.backupFile = backupFile;
    }

    public void setOpeningFile(String openingFile) {
        this.openingFile = openingFile;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }
}
