package cn.norvavio.pdf.share.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import cn.norvavio.pdf.document.shares.ShareActionActivity;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Share a document to an app: the long-press sheet shows the cloud slots, then "More" for the apps
 * that take a PDF by ACTION_SEND; "More" hands the file, as a content Uri of the app's FileProvider,
 * to the system's chooser of those apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareFileJobTest {

    @Test
    public void moreOffersTheFileToTheApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.SendActivity");
        installSendTarget(mail, "Aardvark Mail");
        installSystemChooser();

        ShareActionActivity sheet = openSheet(app);
        // The four cloud slots fill the sheet; the apps (the mail app and this app's own two) are under "More".
        List<String> slots = new ArrayList<>();
        for (int id : new int[]{R.id.share0, R.id.share1, R.id.share2, R.id.share3, R.id.share4}) {
            slots.add(((TextView) sheet.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("Cloud", "Dropbox", "Google Drive", "OneDrive", "More"), slots);
        sheet.findViewById(R.id.layout4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(app.getPackageManager().queryIntentActivities(send, 0).stream()
                .anyMatch(target -> mail.getClassName().equals(target.activityInfo.name)));
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + app.getPackageName() + ".fileProvider/files/report.pdf", stream.toString());
    }

    /** "More" hides the sheet for the system's chooser; the sheet then ends, so no hidden sheet is left to take the user's next tap. */
    @Test
    public void moreLeavesNoHiddenSheetOverTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installSystemChooser();

        ShareActionActivity sheet = openSheet(app);
        sheet.findViewById(R.id.layout4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        // The sheet slides away (400 ms) and ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(sheet.isFinishing());
    }

    /** The share sheet for report.pdf, a small PDF in the app's files. */
    private static ShareActionActivity openSheet(Application app) throws IOException {
        File pdf = new File(app.getFilesDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }

        Intent open = new Intent(app, ShareActionActivity.class).putExtra("file_full_path", pdf.getPath());
        return Robolectric.buildActivity(ShareActionActivity.class, open).setup().get();
    }

    /** The system's share chooser, which a device has and Robolectric lacks. */
    private static void installSystemChooser() {
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(chooser, filter);
    }

    private static void installSendTarget(ComponentName component, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        pm.addIntentFilterForActivity(component, filter);
    }
}
