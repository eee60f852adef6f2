/*
 * Loads the cached file paths for one or more categories from CacheDataCenter, turns the ones that
 * still exist into FileNodes, and sorts them by the order saved in SortSettings. Both overloads
 * follow the same path: get the paths, build the nodes, then sort them.
 */
package cn.norvavio.pdf.document.scan;

import cn.norvavio.pdf.document.cache.SortSettings;
import cn.norvavio.pdf.document.scan2.CacheDataCenter;
import cn.norvavio.pdf.document.sort.FileNameComparators;
import cn.norvavio.pdf.document.sort.ModifyDateComparator;
import cn.norvavio.pdf.document.sort.SizeComparator;
import cn.norvavio.pdf.document.entites.FileNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchResultSorter {
    /**
     * 按当前排序条件取排序比较器
     *
     * @return 排序比较器
     */
    private static Comparator<FileNode> sortComparator(){
        // A stored 0 sorts by name, 1 by modification date and 2 by size; any other value gives
        // null.
        int sort = SortSettings.getSortOrder();
        if (0 == sort ) {
            return FileNameComparators.byName;
        }
        if (1 == sort) {
            return ModifyDateComparator.byModifyDate;
        }
        if (2 == sort) {
            return SizeComparator.bySize;
        }

        //不应该排到这个，遇到返回null
        return null;

    }
    /**
     * 按照文件类型加载排序文件
     *
     * @param category 文件分类
     * @return 排序好的文件列表
     */
    public static List<FileNode> loadSortedFiles(int category) {
        List<FileNode> list = FileNodeBuilder.buildFileNodes(CacheDataCenter.getInstance().getPaths(category));
        // With a null comparator, Collections.sort falls back to natural ordering, which requires
        // the FileNode elements to be Comparable.
        Collections.sort(list, sortComparator());
        return list;
    }

    /**
     * 加载多个类型的文件列表
     *
     * @param categories 文件分类列表
     * @return 排序后的文件列表
     */
    public static List<FileNode> loadSortedFiles(int... categories) {
        List<FileNode> list = FileNodeBuilder.buildFileNodes(CacheDataCenter.getInstance().getPaths(categories));
        Collections.sort(list, sortComparator());
        return list;
    }

}
