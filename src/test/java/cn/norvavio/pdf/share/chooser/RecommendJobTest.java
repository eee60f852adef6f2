package cn.norvavio.pdf.share.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Recommend to friends: the sheet lists the apps that take shared text; picking one sends the store link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.norvavio.pdf.share.BaseApplication.class)
public class RecommendJobTest {

    @Test
    public void pickedAppGetsTheStoreLink() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.nonLocalizedLabel = "Mail";
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, mail);

        List<ShareItem> targets = ShareIntentHelper.queryShareTargets(RuntimeEnvironment.getApplication());
        assertEquals(1, targets.size());

        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        final ShareItem[] picked = new ShareItem[1];
        ShareTargetDialog dialog = new ShareTargetDialog(me, targets);
        dialog.setShareListener(item -> picked[0] = item);
        dialog.show();
        ShadowLooper.idleMainLooper();

        Dialog shown = ShadowDialog.getLatestDialog();
        RecyclerView grid = shown.findViewById(R.id.gridView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        grid.getChildAt(0).performClick();
        assertEquals("com.example.mail", picked[0].getPackageName());

        Intent chooser = ShareIntentHelper.buildRecommendIntent(picked[0]);
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(shared);
        assertEquals("com.example.mail.Compose", shared.getComponent().getClassName());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
    }
}
