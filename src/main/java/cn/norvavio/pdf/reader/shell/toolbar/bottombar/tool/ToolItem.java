/*
 * Holds a tool's icon drawable id and label; the label also keys click dispatch.
 */
package cn.norvavio.pdf.reader.shell.toolbar.bottombar.tool;

public class ToolItem {
    public int iconRes;
    public String label;

    public ToolItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }
}
