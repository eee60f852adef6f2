/*
 * A type-1 text item with a fixed path and name; title starts equal to the name and may change
 * later.
 */
package cn.norvavio.pdf.document.item.model;

public final class TextItem extends BaseItem {
    public final String path;
    public final String name;
    public String title;
    public String detail;

    public TextItem(String path, String name) {
        this.path = path;
        this.name = name;
        this.title = name;
    }

    /**
     * Uses an empty path.
     */
    public TextItem(String text) {
        // The text becomes both name and title.
        this("", text);
    }

    @Override
    public int type() {
        return 1;
    }
}
