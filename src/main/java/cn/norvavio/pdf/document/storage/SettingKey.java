package cn.norvavio.pdf.document.storage;

/**
 * Keys of the document settings kept in CacheStore.
 */
public final class SettingKey {
    public static final String BROWSER_SORT_NAME = "browser_sort_name";

    private SettingKey() {
    }
}
