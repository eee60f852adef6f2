/*
 * A list item with no content whose type code is 6.
 */
package cn.norvavio.pdf.document.item.model;

public final class DividerItem extends BaseItem {
    @Override
    public int type() {
        return 6;
    }

}
