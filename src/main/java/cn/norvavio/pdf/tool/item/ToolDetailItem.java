/*
 * Holds the title, description, summary and icon for one tool. It is a plain mutable holder with
 * no checks, so each field stays null until its setter is called. ComingFeaturesDialog hands one
 * of these to its layout binding.
 */
package cn.norvavio.pdf.tool.item;

import android.graphics.drawable.Drawable;

public class ToolDetailItem {
    private String title;
    private String description;
    private String summary;
    private Drawable icon;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
