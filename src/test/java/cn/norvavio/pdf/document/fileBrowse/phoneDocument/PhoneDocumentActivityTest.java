package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.norvavio.pdf.OfficeApp;
import cn.norvavio.pdf.document.R;

import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.item.Typed;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Browsing a folder of the phone: its sub-folders and its PDFs are listed, other files are not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhoneDocumentActivityTest {

    @Test
    public void listsFoldersAndPdfsOfTheFolder() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "phone");
        new File(root, "Invoices").mkdirs();
        write(new File(root, "report.pdf"));
        write(new File(root, "notes.txt"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActivityController<PhoneDocumentActivity> controller = Robolectric.buildActivity(PhoneDocumentActivity.class);
        PhoneDocumentActivity activity = controller.get();
        PhoneAdapter adapter = new PhoneAdapter(activity, false);
        activity.setAdapter(adapter);
        activity.setRootPath(root.getPath());
        activity.setShowFiles(true);
        controller.setup();

        for (int i = 0; i < 250 && adapter.getSection(99).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Typed> folders = adapter.getSection(1);
        List<Typed> files = adapter.getSection(99);
        assertEquals(1, folders.size());
        assertEquals(1, files.size());
        assertEquals("report.pdf", ((FileNode) files.get(0)).getName());
    }

    /** A PDF deleted from its long-press sheet is gone from the list when the user is back on it. */
    @Test
    @LazyApplication(LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void fileDeletedFromTheSheetLeavesTheList() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "Letters/old.pdf");
        pdf.getParentFile().mkdirs();
        write(pdf);
        Launcher launcher = new Launcher();
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        main.findViewById(cn.norvavio.pdf.R.id.radio_second).performClick();
        launcher.follow(1);
        MePayJobTest.touch(main, ReaderJobs.viewWithText(main.getWindow().getDecorView(), main.getString(R.string.home_mobile_directory_title)));
        Activity browser = launcher.follow(2);
        View window = browser.getWindow().getDecorView();
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(window, "Letters") != null);
        MePayJobTest.touch(browser, ReaderJobs.viewWithText(window, "Letters"));
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(window, "old.pdf") != null);
        ((View) ReaderJobs.viewWithText(window, "old.pdf").getParent()).performLongClick();
        Activity sheet = launcher.follow(2);
        // The sheet is pulled up to its last rows.
        ReaderJobs.drag(sheet, 160, 300, 160, 60, 20);
        MePayJobTest.touch(sheet, ReaderJobs.viewWithText(sheet.getWindow().getDecorView(), sheet.getString(R.string.public_delete)));
        ReaderJobs.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(pdf.exists());

        // The system paused the browser under the sheet and resumes it once the sheet has closed.
        ReaderJobs.idleUntil(sheet::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(browser);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(browser);
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(window, "old.pdf") == null);
        assertNull(Launcher.describe(browser), ReaderJobs.viewWithText(window, "old.pdf"));
        launcher.close();
        // The preference and property stores outlive the test: the next start is a first launch again.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }

    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
    }
}
