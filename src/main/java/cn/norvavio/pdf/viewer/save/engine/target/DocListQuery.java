/*
 * Callable that lists dirPath through ConvertShareTools.listBoxFiles and returns OneDrive SDK Item
 * entries, the input type that DocConverter expects.
 */
package cn.norvavio.pdf.viewer.save.engine.target;

import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import java.util.List;

public class DocListQuery extends CallableQuery<List<Item>> {
    private String dirPath;

    public DocListQuery(String dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public List<Item> query() {
        return ConvertShareTools.listBoxFiles(dirPath);
    }
}
