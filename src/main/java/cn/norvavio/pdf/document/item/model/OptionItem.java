/*
 * An option row of type 2 with an immutable id; all other fields are public and mutable.
 */
package cn.norvavio.pdf.document.item.model;

public final class OptionItem extends BaseItem {
    public final int id;
    public String label;
    public boolean selected;
    public boolean highlighted;
    public String title;
    public String subtitle;
    public boolean recentlyIcon;
    public boolean showDivider;

    /**
     * label starts as an empty string rather than null.
     */
    public OptionItem(int id) {
        highlighted = false;
        label = "";
        this.id = id;
    }

    @Override
    public int type() {
        return 2;
    }
}
