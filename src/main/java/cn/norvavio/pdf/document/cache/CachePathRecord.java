/*
 * Serializable holder that maps integer keys to sets of path strings; SearchResultCache persists
 * it under its own path key.
 */
package cn.norvavio.pdf.document.cache;

import cn.norvavio.pdf.share.model.SerializableModel;

import java.util.HashMap;
import java.util.HashSet;

public class CachePathRecord implements SerializableModel {
    private static final long serialVersionUID = 1L;

    /**
     * 文件路径缓存池
     */
    public HashMap<Integer, HashSet<String>> mCachePathPool = null;
}
