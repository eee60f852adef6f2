/*
 * A type-4 item wrapping one string, set at construction and read with getValue.
 */
package cn.norvavio.pdf.document.item.model;

public final class StringItem extends BaseItem{
    final String value;

    public StringItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int type() {
        return 4;
    }

}
