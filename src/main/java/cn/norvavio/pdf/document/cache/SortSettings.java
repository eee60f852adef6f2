/*
 * Reads the saved browser sort order from CacheStore, falling back to 1, which SearchResultSorter
 * treats as sorting by modification date.
 */
package cn.norvavio.pdf.document.cache;

import cn.norvavio.pdf.document.storage.CacheStore;
import cn.norvavio.pdf.document.storage.SettingKey;

/**
 * 文件排序设置的读取
 */
public class SortSettings {

   public static int getSortOrder(){
       return CacheStore.getInstance().getInt(SettingKey.BROWSER_SORT_NAME, 1);
   }

}
