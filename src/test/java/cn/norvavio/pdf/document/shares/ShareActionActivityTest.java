package cn.norvavio.pdf.document.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.cache.node.BookFileData;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The long-press sheet of a document: rename keeps the extension and moves the recent-reading
 * entry; delete removes the file from disk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareActionActivityTest {

    @Test
    public void renameKeepsExtensionAndMovesRecentEntry() throws Exception {
        // Recent readings are kept by a singleton that outlives one test in the same sandbox.
        RecentReadingManager.clearRecentReadings();
        File pdf = pdf("report.pdf");
        RecentReadingManager.addRecentReading(7, pdf.getName(), pdf.getPath());
        ShareActionActivity activity = open(pdf);

        click(activity, R.string.public_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(cn.norvavio.pdf.share.R.id.alert_input)).setText("invoice");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File renamed = new File(pdf.getParentFile(), "invoice.pdf");
        assertTrue(renamed.exists());
        assertFalse(pdf.exists());
        BookFileData recent = RecentReadingManager.getRecentReadings().get(0);
        assertEquals(renamed.getPath(), recent.mPath);
    }

    @Test
    public void deleteRemovesTheFile() throws Exception {
        File pdf = pdf("old.pdf");
        ShareActionActivity activity = open(pdf);

        click(activity, R.string.public_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(pdf.exists());
    }

    private static ShareActionActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActionActivity.class)
                .putExtra("file_full_path", file.getPath())
                .putExtra("file_size", file.length());
        return Robolectric.buildActivity(ShareActionActivity.class, intent).setup().get();
    }

    private static void click(ShareActionActivity activity, int textRes) {
        TextView item = find(activity.getWindow().getDecorView(), activity.getString(textRes));
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File pdf(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
        return file;
    }
}
