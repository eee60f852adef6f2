/*
 * Base type for serialized recent-list entries, holding a kind code and a modification time under
 * fixed Gson names; BookFileData, for example, sets type to TYPE_READING.
 */
package cn.norvavio.pdf.document.cache.node;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

public abstract class RecentNode implements SerializableModel {

    public static final int TOTAL_TYPE_NUM = 5;
    // 用于记录缓存的描述数据对象类型
    public static final int TYPE_PINNED_HEAD = -1,
            TYPE_AD = 1,
            TYPE_HISTORY = 0,
            TYPE_FILERADAR = 3,
            TYPE_READING = 2;


    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("modifyDate")
    public long modifyDate;

}
