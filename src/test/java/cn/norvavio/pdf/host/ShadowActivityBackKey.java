package cn.norvavio.pdf.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's back key ends as on a device: when no fragment takes it, the screen's own finish()
 * runs (Robolectric's shadow only marks the screen finished, so a screen that saves or reports in
 * finish(), as the reader does, skipped that work).
 */
@Implements(Activity.class)
public class ShadowActivityBackKey extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        activity.finish();
    }
}
