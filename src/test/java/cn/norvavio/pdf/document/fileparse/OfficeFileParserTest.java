package cn.norvavio.pdf.document.fileparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
