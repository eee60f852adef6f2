/*
 * Mutable holder that pairs a drawable with a text label. Both start as null until they are set.
 */
package cn.norvavio.pdf.pay.model2;

import android.graphics.drawable.Drawable;

public class IconLabel {
    private Drawable icon;
    private String label;

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
