/*
 * Gives an item an int type code, such as 1 for TextItem or 6 for DividerItem.
 */
package cn.norvavio.pdf.document.item;

public interface Typed {
    int type();
}
