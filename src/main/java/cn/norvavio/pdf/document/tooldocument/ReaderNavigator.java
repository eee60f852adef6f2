/*
 * Opens the PDF reader screen through the ARouter path "/reader/PDFReader" in several modes,
 * chosen by the extras each method sets. Every call uses the same slide transition and
 * FLAG_ACTIVITY_SINGLE_TOP and passes the path as "FILEPATH". The modes differ in key_component_id
 * or in the compress and convert-to-image flags. openByType maps a tool name string to one of
 * these methods, and the two methods that set a component id also record the file with
 * RecentReadingManager.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.radar.RecentReadingManager;

import java.io.File;

public class ReaderNavigator {


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ReaderNavigator instance;

    public static ReaderNavigator getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ReaderNavigator.class) {
                if (instance == null) {
                    instance = new ReaderNavigator();
                }
            }
        }

        return instance;
    }

    /**
     * 阅读器中 打开 可编辑pdf
     */
    public void openFileReader(Context context, String fullPath, boolean visibleFadeAnim) {
        // The visibleFadeAnim argument is passed as the "should_finish_activity" extra.
        ARouter.getInstance()
                .build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withInt("key_component_id", 1002)
                .withString("FILEPATH", fullPath)
                .withBoolean("should_finish_activity", visibleFadeAnim)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);

        // The recent entry is keyed by fullPath.hashCode(), so reopening the same path gives the
        // same key.
        RecentReadingManager.addRecentReading(fullPath.hashCode(), new File(fullPath).getName(), fullPath);
    }

    public void openComponentReader(Context context, String fullPath, boolean visibleFadeAnim) {
        // Matches openFileReader, except that key_component_id is 1007 instead of 1002.
        ARouter.getInstance()
                .build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withInt("key_component_id", 1007)
                .withString("FILEPATH", fullPath)
                .withBoolean("should_finish_activity", visibleFadeAnim)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
        RecentReadingManager.addRecentReading(fullPath.hashCode(), new File(fullPath).getName(), fullPath);
    }

    /**
     * This method and the two after it add no recent-reading entry and set no component id.
     */
    public void openPdfToImage(Context context, File file, boolean visibleFadeAnim) {
        ARouter.getInstance()
                .build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withString("FILEPATH", file.getPath())
                .withBoolean("should_open_convert_pic_module", true)
                .withBoolean("should_finish_activity", visibleFadeAnim)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    /**
     * Always sets "should_finish_activity" to true, whatever the caller wants.
     */
    public void openReaderAndFinish(Context context, File file) {
        ARouter.getInstance()
                .build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withString("FILEPATH", file.getPath())
                .withBoolean("should_finish_activity", true)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }


    /**
     * Sets both compress extras to true, in addition to the usual path and finish flag.
     */
    public void openCompressReader(Context context, String fullPath, boolean visibleFadeAnim) {
        ARouter.getInstance()
                .build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withString("FILEPATH", fullPath)
                .withBoolean("should_open_compress_module", true)
                .withBoolean("should_open_compress_flag", true)
                .withBoolean("should_finish_activity", visibleFadeAnim)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);

    }


    public void openByType(String requestCode, Context context, File file) {
        // flag stays -1 for any requestCode the first switch does not list; -1 matches no case in
        // the second switch, so nothing opens.
        int flag = -1;

        // Works in two steps: this switch maps the name to a number, and the next picks the
        // method. For example, "Fill & Sign" gives 4, which calls openComponentReader with the
        // file's path and true.
        switch (requestCode) {
            case "reader":
                flag = 0;
                break;
            case "FileCompressor":
                flag = 1;
                break;
            case "FaceToFaceSend":
                flag = 2;
                break;
            case "PDFToImage":
                flag = 3;
                break;
            case "Fill & Sign":
                flag = 4;
                break;
            case "PDF Editor":
                flag = 5;
                break;
        }

        switch (flag) {
            case 0:
                openReaderAndFinish(context, file);
                break;
            case 1:
                openCompressReader(context, file.getPath(), true);
                break;
            case 2:
                break;
            case 3:
                openPdfToImage(context, file, true);
                break;
            case 4:
                openComponentReader(context, file.getPath(), true);
                break;
            case 5:
                openFileReader(context, file.getPath(), true);
                break;
        }
    }
}
