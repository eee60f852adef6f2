/*
 * A selectable subclass of the cache package's LocalFileNode that starts unselected. Its
 * conversionWarp builds a SelectableEntityItem, not a SelectableFileItem, from the source node's
 * data alone, so the result's children stay null.
 */
package cn.norvavio.pdf.document.item.model.selectable;

import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.cache.node.LocalFileNode;
import cn.norvavio.pdf.document.item.Selectable;
import cn.norvavio.pdf.share.util.ObjectUtils;

/**
 * 选择的LocalFileNodeCache
 *
 */

public final class SelectableFileItem extends LocalFileNode implements Selectable {
    private boolean isSelect = false;

    public SelectableFileItem(LocalFileData data) {
        super(data);
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    @Override
    public void setSelected(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public static SelectableEntityItem conversionWarp(LocalFileNode localFileNodeCache) {
        ObjectUtils.requireNonNull(localFileNodeCache,  "Can't be null");
        return new SelectableEntityItem(localFileNodeCache.data);
    }
}
