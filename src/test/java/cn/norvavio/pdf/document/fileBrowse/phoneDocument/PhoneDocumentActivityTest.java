package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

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

    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
    }
}
