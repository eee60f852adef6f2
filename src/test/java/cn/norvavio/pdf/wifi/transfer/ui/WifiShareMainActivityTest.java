package cn.norvavio.pdf.wifi.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.ViewGroup;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.wifi.databinding.PdfWifiEntranceFragmentBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

/** The Wi-Fi transfer entry offers send and receive; its back button leaves it. ("Send" goes to
 * /document/all/activity, not yet in the build.) */
@RunWith(RobolectricTestRunner.class)
public class WifiShareMainActivityTest {

    @Before
    public void seedRoutes() throws Exception {
        Launcher.seedRouteCache();
    }

    @Test
    public void entryOffersSendAndReceiveAndBackLeaves() {
        WifiShareMainActivity entry = Robolectric.buildActivity(WifiShareMainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        entry.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, granted, granted});
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = entry.findViewById(android.R.id.content);
        PdfWifiEntranceFragmentBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));

        assertEquals("Send files", ((android.widget.TextView) binding.send).getText().toString());
        assertEquals("Receive", ((android.widget.TextView) binding.receive).getText().toString());

        binding.back.performClick();
        assertTrue(entry.isFinishing());
    }

    /** A PDF shared from another app: the share sheet names the app's two targets (reader, Wi-Fi send) apart. */
    @Test
    public void sharedPdfTargetsHaveTheirOwnNames() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Set<String> names = new HashSet<>();
        for (ResolveInfo target : packageManager.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("application/pdf"), 0)) {
            names.add(target.loadLabel(packageManager).toString());
        }
        assertTrue(names.toString(), names.contains("Wi-Fi transfer") && names.size() == 2);
    }
}
