package cn.norvavio.pdf.viewer.save.engine.target;

import c.i.a.d.u;

import cn.norvavio.pdf.viewer.save.SaveAsHelper;

import java.util.List;

/**
 * Lists Box entries under dirPath for name checks.
 */
public class DocListQuery extends CallableQuery<List<u>> {
    private String dirPath;

    public DocListQuery(String dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public List<u> query() {
        return SaveAsHelper.listBoxFiles(dirPath);
    }
}
