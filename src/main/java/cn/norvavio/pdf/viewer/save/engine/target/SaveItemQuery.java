/*
 * Callable that lists files through ConvertShareTools.listWpsFiles, using the groupId and parentId
 * fixed at construction, and returns CloudFile entries, the input type of SaveItemConverter.
 */
package cn.norvavio.pdf.viewer.save.engine.target;

import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import java.util.List;

public class SaveItemQuery extends CallableQuery<List<CloudFile>> {
    private long groupId;
    private long parentId;
    public SaveItemQuery(long groupId , long parentId) {
        this.groupId = groupId;
        this.parentId = parentId;
    }

    @Override
    public List<CloudFile> query() {
        return ConvertShareTools.listWpsFiles(groupId , parentId);
    }
}
