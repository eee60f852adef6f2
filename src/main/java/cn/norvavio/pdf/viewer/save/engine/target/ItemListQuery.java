package cn.norvavio.pdf.viewer.save.engine.target;

import c.c.a.a0.j.w;

import cn.norvavio.pdf.viewer.save.SaveAsHelper;

import java.util.List;

/**
 * Lists Dropbox entries under path for name collision checks.
 */
public class ItemListQuery extends CallableQuery<List<w>> {
    private String path;

    public ItemListQuery(String path) {
        this.path = path;
    }

    @Override
    public List<w> query() {
        return SaveAsHelper.listDropboxFiles(path);
    }
}
