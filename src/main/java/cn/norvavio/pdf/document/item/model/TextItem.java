package cn.norvavio.pdf.document.item.model;

public final class TextItem extends BaseItem {
    public final String prefix;
    public final String text;

    public TextItem(String prefix, String text) {
        this.prefix = prefix;
        this.text = text;
    }

    /**
     * Uses an empty prefix.
     */
    public TextItem(String text) {
        this("", text);
    }

    @Override
    public int type() {
        // Type tag 1. Each row class needs a distinct tag.
        return 1;
    }
}
