package cn.norvavio.pdf.document.fileparse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Opening a PDF sent by another app: a VIEW intent and a SEND intent with a file stream both give
 * the file's path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfficeFileParserTest {

    @Test
    public void viewAndSendIntentsGiveTheFilePath() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Download/report.pdf"));
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/Download/sent.pdf"));

        assertEquals("/sdcard/Download/report.pdf", OfficeFileParser.getOpenedFilePath(Robolectric.buildActivity(Activity.class, view).get()));
        assertEquals("/sdcard/Download/sent.pdf", OfficeFileParser.getOpenedFilePath(Robolectric.buildActivity(Activity.class, send).get()));
    }
}
