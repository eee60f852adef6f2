/*
 * Contract for items that store and report a selected state.
 */
package cn.norvavio.pdf.document.item;

/**
 * 可选择的Item
 *
 */

public interface Selectable {
    boolean isSelected();

    void setSelected(boolean select);
}
