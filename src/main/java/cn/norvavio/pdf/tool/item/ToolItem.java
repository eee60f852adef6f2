/*
 * Holds a tool's name, icon, path and count as a plain mutable holder with no validation.
 * ToolViewModel.createToolItems fills everything except count.
 */
package cn.norvavio.pdf.tool.item;

import android.graphics.drawable.Drawable;

public class ToolItem {
    private String name;
    private Drawable icon;
    private String path;
    /**
     * No code shown sets this for items built by createToolItems, so there it stays at the int
     * default of 0.
     */
    private int count;


    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setPath(String item) {
        this.path = item;
    }

    public String getPath() {
        return path;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
