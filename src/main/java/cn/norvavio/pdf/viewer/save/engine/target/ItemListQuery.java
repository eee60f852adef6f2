/*
 * Callable that lists path through ConvertShareTools.listDropboxFiles and returns Dropbox Metadata
 * entries, the input type of ItemListConverter.
 */
package cn.norvavio.pdf.viewer.save.engine.target;

import com.dropbox.core.v2.files.Metadata;

import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import java.util.List;

public class ItemListQuery extends CallableQuery<List<Metadata>> {
    private String path;

    public ItemListQuery(String path) {
        this.path = path;
    }

    @Override
    public List<Metadata> query() {
        return ConvertShareTools.listDropboxFiles(path);
    }
}
