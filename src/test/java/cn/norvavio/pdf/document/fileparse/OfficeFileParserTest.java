package cn.norvavio.pdf.document.fileparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Opening a PDF from another app: the start reads the file path from a VIEW or SEND intent, and
 * tells a launcher start ("1") from an outside one ("2").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OfficeFileParserTest {

    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(Activity.class, intent).get();
    }

    @Test
    public void viewIntentGivesTheFilePath() {
        Activity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Download/a.pdf")));
        assertEquals("/sdcard/Download/a.pdf", OfficeFileParser.getOpenedFilePath(activity));
        assertEquals("2", OfficeFileParser.getEntryType(activity));
    }

    @Test
    public void sendIntentGivesTheStreamPath() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/b.pdf"));
        assertEquals("/sdcard/b.pdf", OfficeFileParser.getOpenedFilePath(start(intent)));
    }

    @Test
    public void launcherStartHasNoFile() {
        Activity activity = start(new Intent(Intent.ACTION_MAIN));
        assertNull(OfficeFileParser.getOpenedFilePath(activity));
        assertEquals("1", OfficeFileParser.getEntryType(activity));
    }

    /** Another app shares a PDF through its provider, which gives no name: the copy keeps the file's name and extension. */
    @Test
    public void sharedContentCopyKeepsItsExtension() throws Exception {
        Uri uri = Uri.parse("content://other.app.files/docs/report.pdf");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII")));
        String path = OfficeFileParser.getOpenedFilePath(start(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")));
        assertEquals("report.pdf", new File(path).getName());
    }

    /** A PDF sent from QQ whose provider path is no file here: the start opens a copy that exists. */
    @Test
    public void qqSharedPdfIsCopiedWhenItsPathIsNoFile() throws Exception {
        Uri uri = Uri.parse("content://com.tencent.mobileqq.fileprovider/external_files/Tencent/QQfile_recv/b.pdf");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII")));
        String path = OfficeFileParser.getOpenedFilePath(start(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")));
        assertTrue(path, new File(path).isFile());
    }
}
