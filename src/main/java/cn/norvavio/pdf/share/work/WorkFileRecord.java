package cn.norvavio.pdf.share.work;

/**
 * A working copy kept for a document: the copy's path and the document path it was made from.
 */
public class WorkFileRecord {
    private String workPath;
    private String oldPath;

    public String getWorkPath() {
        return workPath;
    }

    public String getOldPath() {
        return oldPath;
    }
}
