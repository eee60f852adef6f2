package cn.norvavio.pdf.share.save;

/**
 * Record of a save in progress: the source document, the temporary copy written first, the
 * target, the reader mode and whether the save finished. Kept so that an interrupted save can be
 * recovered.
 */
public class SaveState {
    private String sourcePath;
    private String tempPath;
    private String targetPath;
    private boolean completed;
    private boolean mutable;
    private int mode;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isMutable() {
        return mutable;
    }

    public void setMutable(boolean mutable) {
        this.mutable = mutable;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
