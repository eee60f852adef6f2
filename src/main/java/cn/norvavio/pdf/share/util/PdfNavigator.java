/*
 * Opens a PDF in the reader screen through an ARouter route. It reaches the converter module's
 * entry points by reflection, looked up by class name at run time. If that class or method cannot
 * be found or invoked, the exception is printed and nothing else happens.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

import cn.norvavio.pdf.share.stat.StatisticsReporter;

/**
 * helpers to open the reader and the converter
 */

public class PdfNavigator {

    public static void openReader(Context context, String path, boolean isNewFile, String fromKey) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses the reader when it is already on top of the task,
        // instead of stacking a new one.
        ARouter.getInstance().build("/reader/PDFReader")
                .withString("FILEPATH", path)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withBoolean("save_new_file_flag", isNewFile)
                .withString("new_from_key", fromKey)
                .navigation(context);

        // The statistics event is recorded only when running as the editor app.
        if (AppUtils.isEditor(context)) {
            StatisticsReporter.getInstance().addEvent(217);
        }
        // After navigation, a local broadcast tells receivers in this process which path was
        // opened.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent().setAction("local_broadcast_cloud_download_file_key").putExtra("FILEPATH",path));
    }

    public static void startCloudConverter(Activity activity, String path) {

        try {
            Class clazz = Class.forName("com.kmo.pdf.converter.main.typeChoose.PDFConverterTypeChooseVM");
            Method method = clazz.getMethod("startCloudConverter", Activity.class, String.class, String.class);
            // The target method is static, hence the null receiver. The third argument is passed
            // as an empty string.
            method.invoke(null, activity, path, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(Context context, String key, PathCallback callback) {
        try {
            Class clazz = Class.forName("com.kmo.pdf.converter.main.typeChoose.PDFConverterTypeChooseVM");
            // The looked-up method expects an Activity. If the context passed is not one, invoke
            // throws, and the exception is caught below without showing a dialog.
            Method method = clazz.getMethod("getDialog", Activity.class, String.class, PathCallback.class);
            Dialog dialog = (Dialog) method.invoke(null, context, key, callback);
            // A null dialog from the converter means nothing is shown.
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PathCallback {
        void onPathSelected(String path);
    }
}
