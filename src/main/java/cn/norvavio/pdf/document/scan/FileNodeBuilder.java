/*
 * Turns a set of path strings into FileNode objects, skipping any path whose file does not exist
 * at the time of the call.
 */
package cn.norvavio.pdf.document.scan;

import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.document.entites.LocalFileNode;
import cn.norvavio.pdf.document.entites.FileNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class FileNodeBuilder {
    /**
     * 根据文件路径创建文件节点列表，不存在的文件会被跳过
     *
     * @param paths 文件路径列表
     * @return 文件节点列表
     */
    public static ArrayList<FileNode> buildFileNodes(HashSet<String> paths) {
        ArrayList<FileNode> arrays = new ArrayList<>();
        // The loop follows HashSet order, so the list is in no set order until the caller sorts
        // it; a null set throws NullPointerException.
        for (String path : paths) {
            File provider = new File(path);
            if (!provider.exists()) {
                continue;
            }
            LocalFileNode fileNode = new LocalFileNode(null, FileItemFactory.createFileItem(provider));
            arrays.add(fileNode);
        }
        return arrays;
    }
}
