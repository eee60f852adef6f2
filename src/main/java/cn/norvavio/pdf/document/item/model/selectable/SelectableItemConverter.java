/*
 * Wraps each node of a list in a selectable counterpart, choosing the wrapper by the node's
 * runtime class and returning a new list.
 */
package cn.norvavio.pdf.document.item.model.selectable;

import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.entites.LocalFileNode;
import cn.norvavio.pdf.document.label.item.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择Item转换类
 *
 */

public final class SelectableItemConverter {
    public static List<FileNode> convert(List<FileNode> originList) {
        // A null list gives an empty result.
        if (originList == null) {
            originList = new ArrayList<>();
        }
        List<FileNode> warpList = new ArrayList<>();
        // Nodes of none of the three types are dropped; the checks are separate ifs, so each check
        // a node passes adds its own wrapper.
        for (FileNode fileNode : originList) {
            if (fileNode instanceof FileItem) {
                warpList.add(SelectableLabelItem.conversionWarp((FileItem) fileNode));
            }

            // SelectableEntityItem is itself this LocalFileNode, so an already wrapped item is
            // wrapped again as a fresh unselected copy.
            if (fileNode instanceof LocalFileNode) {
                warpList.add(SelectableEntityItem.conversionWarp((LocalFileNode) fileNode));
            }

            if (fileNode instanceof cn.norvavio.pdf.document.cache.node.LocalFileNode) {
                // The result is a SelectableEntityItem built from the node's data only.
                warpList.add(SelectableFileItem.conversionWarp((cn.norvavio.pdf.document.cache.node.LocalFileNode) fileNode));
            }
        }
        return warpList;
    }
}
