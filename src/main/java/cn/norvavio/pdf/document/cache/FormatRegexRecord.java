/*
 * Serializable holder that maps integer keys to sets of strings; SearchResultCache persists it
 * under the regex-list key.
 */
package cn.norvavio.pdf.document.cache;

import cn.norvavio.pdf.share.model.SerializableModel;

import java.util.HashMap;
import java.util.HashSet;

public class FormatRegexRecord implements SerializableModel {
    private static final long serialVersionUID = 1L;
    /**
     * 文件后缀缓存
     */
    public HashMap<Integer, HashSet<String>> mFormatRegex = null;
}
