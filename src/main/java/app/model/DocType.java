/*
 * Lists document categories; toString yields each constant's declared name.
 */
package app.model;

/**
 * 图片的分类
 */

public enum DocType {
    EXCEL,
    OTHERS,
    PPT,
    WORD,
    UNKNOWN;

    @Override
    public String toString() {
        return name();
    }
}
