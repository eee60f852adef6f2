/*
 * Describes one row of the save-location list as resource ids for its icon and label, plus the
 * viewType that selects header or content layout.
 */
package cn.norvavio.pdf.document.save.adapter;

public class SavePathItem {
    /**
     * Drawable and string resource ids. The adapters pass label to setText(int).
     */
    public int iconRes;
    public int label;
    public int viewType;

    /**
     * For header rows: iconRes and label stay 0, because the header binding does not read them.
     */
    public SavePathItem(int viewType) {
        this.viewType = viewType;
    }

    public SavePathItem(int iconRes, int label, int viewType) {
        this.iconRes = iconRes;
        this.label = label;
        this.viewType = viewType;
    }

    public SavePathItem(int iconRes, int label, String dropboxTokenKey, int viewType) {
        this.iconRes = iconRes;
        this.label = label;
        this.viewType = viewType;
    }
}
