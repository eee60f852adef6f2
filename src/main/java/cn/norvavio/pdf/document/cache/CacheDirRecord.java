/*
 * Serializable holder for a map from string keys to long values, which SearchResultCache stores
 * and reads back under the directory key.
 */
package cn.norvavio.pdf.document.cache;

import cn.norvavio.pdf.share.model.SerializableModel;

import java.util.HashMap;

public class CacheDirRecord implements SerializableModel {
    private static final long serialVersionUID = 1L;
    /**
     * 相关文件夹数据缓存池
     */
    public HashMap<String,Long> mCacheDirPool = null;
}
