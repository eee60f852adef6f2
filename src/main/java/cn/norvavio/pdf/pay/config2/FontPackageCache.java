/*
 * Keeps one lazily created RecentList of ProductListResponse values, backed by a file in the app's
 * private files directory. getInstance builds it on the first call from the application context
 * and returns the same object after that.
 */
package cn.norvavio.pdf.pay.config2;

import android.content.Context;

import cn.norvavio.pdf.pay.model.ProductListResponse;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.RecentList;

import java.io.File;

public class FontPackageCache extends RecentList<ProductListResponse> {
    private static FontPackageCache instance;


    private FontPackageCache(String cachePath, int maxSize) {
        super(cachePath, maxSize);
    }

    public static FontPackageCache getInstance() {
        if (instance == null) {
            instance = createInstance();
        }

        return instance;
    }

    /**
     * Builds the path as <filesDir>/.font_pkg/font.data and passes 5 as maxSize. The directory has
     * to exist before RecentList is given the path.
     */
    private static FontPackageCache createInstance() {
        Context context = BaseApplication.getInstance();
        String cachePath = context.getFilesDir().getAbsolutePath()
                + "/.font_pkg/" + "font" + ".data";
        // Creates the parent directories of the "font.data" file.
        new File(cachePath).getParentFile().mkdirs();

        return new FontPackageCache(cachePath, 5);
    }
}
