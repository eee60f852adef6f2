package cn.norvavio.pdf.share.database.items.labelItems;

/**
 * A join row between a labelled file and a label, stored in "table_tmp_label".
 */
public class LabelTmpItem {
    private Long tmpId;
    private Long fileId;
    private Long tagId;

    public LabelTmpItem(Long tmpId, Long fileId, Long tagId) {
        this.tmpId = tmpId;
        this.fileId = fileId;
        this.tagId = tagId;
    }

    public LabelTmpItem() {
    }

    public Long getTmpId() {
        return this.tmpId;
    }

    public void setTmpId(Long tmpId) {
        this.tmpId = tmpId;
    }

    public Long getFileId() {
        return this.fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public Long getTagId() {
        return this.tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }
}
