/*
 * A LocalFileNode that also keeps a selected flag, starting unselected. conversionWarp hands a
 * node's children array and data record to a new instance, so the copy shares those objects with
 * the source but not its selection or cached folder name.
 */
package cn.norvavio.pdf.document.item.model.selectable;

import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.entites.LocalFileNode;
import cn.norvavio.pdf.document.item.Selectable;
import cn.norvavio.pdf.share.util.ObjectUtils;

/**
 * 选择的LocalFileNode
 *
 */
public final class SelectableEntityItem extends LocalFileNode implements Selectable {
    private boolean isSelect = false;

    public SelectableEntityItem(LocalFileData[] children, LocalFileData data) {
        super(children, data);
    }

    public SelectableEntityItem(LocalFileData data) {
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

    public static SelectableEntityItem conversionWarp(LocalFileNode localFileNode) {
        ObjectUtils.requireNonNull(localFileNode,  "Can't be null");
        return new SelectableEntityItem(localFileNode.children, localFileNode.data);
    }
}
