package cn.norvavio.pdf.document.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.OfficeApp;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.cache.node.BookFileData;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.view.EmailLoginJobTest;
import cn.norvavio.pdf.pay.view.MePayJobTest;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.viewer.ReaderJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** Home's long-press sheet, "Delete reading record": the dialog's box and Delete take the record and the file away. */
    @Test
    @LazyApplication(LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void deleteReadingRecordDialogIsAnswered() throws Exception {
        Launcher launcher = new Launcher();
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        File pdf = pdf("read.pdf");
        RecentReadingManager.clearRecentReadings();
        RecentReadingManager.addRecentReading(7, pdf.getName(), pdf.getPath());
        // Back on Home, its list shows the record.
        main.findViewById(cn.norvavio.pdf.R.id.radio_first).performClick();
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(main.getWindow().getDecorView(), pdf.getName()) != null);
        ((View) ReaderJobs.viewWithText(main.getWindow().getDecorView(), pdf.getName()).getParent()).performLongClick();
        Activity sheet = launcher.follow(2);
        // The sheet is pulled up to its last rows.
        ReaderJobs.drag(sheet, 160, 300, 160, 60, 20);
        MePayJobTest.touch(sheet, ReaderJobs.viewWithText(sheet.getWindow().getDecorView(), sheet.getString(R.string.home_delete_reading_record)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        ReaderJobs.tap(ReaderJobs.viewWithText(dialog.getWindow().getDecorView(), sheet.getString(R.string.home_delete_file_reading_record)));
        ReaderJobs.tap(dialog.findViewById(R.id.confirm));
        assertFalse(dialog.isShowing());
        assertTrue(RecentReadingManager.getRecentReadings().isEmpty());
        assertFalse(pdf.exists());
        launcher.close();
        // The preference and property stores outlive the test: the next start is a first launch again.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }

    /** Documents → Phone storage → a row's sheet → Rename to a name another PDF there has: the toast, and the sheet closes too. */
    @Test
    @LazyApplication(LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void renameToATakenNameClosesTheSheet() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "Taken/a.pdf");
        pdf.getParentFile().mkdirs();
        new FileOutputStream(pdf).close();
        new FileOutputStream(new File(pdf.getParentFile(), "b.pdf")).close();
        Launcher launcher = new Launcher();
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        main.findViewById(cn.norvavio.pdf.R.id.radio_second).performClick();
        launcher.follow(1);
        MePayJobTest.touch(main, ReaderJobs.viewWithText(main.getWindow().getDecorView(), main.getString(R.string.home_mobile_directory_title)));
        View window = launcher.follow(2).getWindow().getDecorView();
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(window, "Taken") != null);
        ReaderJobs.tap(ReaderJobs.viewWithText(window, "Taken"));
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(window, "a.pdf") != null);
        ((View) ReaderJobs.viewWithText(window, "a.pdf").getParent()).performLongClick();
        Activity sheet = launcher.follow(2);
        // The sheet is pulled up to its last rows.
        ReaderJobs.drag(sheet, 160, 300, 160, 60, 20);
        MePayJobTest.touch(sheet, ReaderJobs.viewWithText(sheet.getWindow().getDecorView(), sheet.getString(R.string.public_rename)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(cn.norvavio.pdf.share.R.id.alert_input)).setText("b");
        ReaderJobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(sheet.getString(R.string.public_file_exist), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        ReaderJobs.idle(500);
        assertTrue(Launcher.describe(sheet), sheet.isFinishing());
        launcher.close();
        // The preference and property stores outlive the test: the next start is a first launch again.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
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
