package cn.norvavio.pdf.share.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The GDPR consent dialog: shown until consent is stored, closed by "agree". */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.norvavio.pdf.share.BaseApplication.class)
public class GdprJobTest {

    static class Listener implements GdprListener {
        int agreed;
        int noDialog;

        @Override
        public void onPrivacyPolicy() {
        }

        @Override
        public void onSettings() {
        }

        @Override
        public void onPartners() {
        }

        @Override
        public void onAgree() {
            agreed++;
        }

        @Override
        public void onNoDialogNeeded() {
            noDialog++;
        }
    }

    private Activity activity;
    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        AppPreferences.init(RuntimeEnvironment.getApplication());
        // The preferences object outlives a test; a consent stored by an earlier test is undone.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void consentDialogShowsTheAppAndAgreeClosesIt() {
        new GdprManager().showDialog(activity, listener, "PDF Reader", R.drawable.public_pdf_log, true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("PDF Reader", ((TextView) dialog.findViewById(R.id.app_title)).getText().toString());
        dialog.findViewById(R.id.agree).performClick();
        assertEquals(1, listener.agreed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storedConsentShowsNothing() {
        AppPreferences.getInstance().putBoolean("gdrp_license", true);
        new GdprManager().showDialog(activity, listener, "PDF Reader", R.drawable.public_pdf_log, true);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, listener.noDialog);
    }
}
