/*
 * Persists each document's last reading position as a JSON file in the configured scroll-memory
 * directory. The file is named from a key derived from the source path. Loading returns null when
 * no file exists, or when crop zoom is active and the stored mode is not 0; saving ignores a null
 * memory.
 */
package cn.norvavio.pdf.viewer.link.scroll;

import app.util.AppLog;
import app.util.JsonFileStore;
import base.app.lib.util.PathEncoder;
import app.util.SizeFormatter;

import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;
import cn.norvavio.pdf.viewer.state.ViewStateController;

import java.io.File;

public class ScrollMemoryStore {
    final static String TAG = null;

    public static String getScrollMemoryFilePath(String sourceFilePath) {
        AppLog.debug(TAG, "generateScrollMemeryFilePath file:" + sourceFilePath);

        String key = SizeFormatter.toFileKey(sourceFilePath);

        // The directory is created on demand so a later save can write into it.
        File dir = new File(StoragePathManager.peekInstance().getConfig().getScrollMemoryDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The directory string is joined directly to the encoded key, so it must already end with
        // a separator.
        return StoragePathManager.peekInstance().getConfig().getScrollMemoryDir()+PathEncoder.encode(key);
    }

    public static ScrollMemory loadScrollMemory(String sourceFilePath) {
        String memoryFilePath = getScrollMemoryFilePath(sourceFilePath);

        //1.check file
        File memoryFile = new File(memoryFilePath);
        if (!memoryFile.exists()) {
            return null;
        }

        ScrollMemory result = JsonFileStore.loadObject(memoryFilePath, ScrollMemory.class);
        if(ViewStateController.getInstance().isCropState() && result.mode != 0 ) {
            return null;
        }

        return result;
    }

    public static void saveScrollMemory(String sourceFilePath, ScrollMemory scrollMemory) {
        if(scrollMemory == null) {
            return;
        }

        String memoryFilePath = getScrollMemoryFilePath(sourceFilePath);
        JsonFileStore.saveObject(scrollMemory, memoryFilePath);
    }
}
