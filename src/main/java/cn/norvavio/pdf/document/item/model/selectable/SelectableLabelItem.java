/*
 * A FileItem that keeps a selected flag, starting unselected. conversionWarp builds a new one from
 * the source item's path alone.
 */
package cn.norvavio.pdf.document.item.model.selectable;

import cn.norvavio.pdf.document.item.Selectable;
import cn.norvavio.pdf.document.label.item.FileItem;
import cn.norvavio.pdf.share.util.ObjectUtils;

/**
 * 可选择项
 *
 */

public final class SelectableLabelItem extends FileItem implements Selectable {
    private boolean isSelect = false;

    public SelectableLabelItem(String path) {
        super(path);
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    @Override
    public void setSelected(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public static SelectableLabelItem conversionWarp(FileItem item) {
        ObjectUtils.requireNonNull(item,  "Can't be null");
        return new SelectableLabelItem(item.getPath());
    }
}
