package cn.norvavio.pdf.wifi.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.wifi.databinding.WifiHotspotBinding;
import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/** Wi-Fi send: with files chosen and the permissions granted, the hotspot screen shows; a hotspot that goes off offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class WifiSendActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chosenFilesOpenTheHotspotScreen() throws Exception {
        Launcher.seedRouteCache();
        File pdf = tmp.newFile("a.pdf");
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4".getBytes("UTF-8"));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(pdf.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSendActivity.class);
        intent.putStringArrayListExtra("EXTRA_FILE_PATHS", paths);

        WifiSendActivity activity = Robolectric.buildActivity(WifiSendActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, granted, granted});
        shadowOf(Looper.getMainLooper()).idle();

        WifiHotspotFragment hotspot = activity.findFragmentByClass(WifiHotspotFragment.class);
        assertNotNull(hotspot);
        assertEquals(1, activity.getFiles().size());
        WifiHotspotBinding binding = hotspot.getBinding();
        assertEquals(View.VISIBLE, binding.startingPanel.getVisibility());

        // the device reports its hotspot on, then off: the screen offers to start it again
        activity.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 11));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSenderVM().showRetry.get());
        assertEquals(View.VISIBLE, binding.retryPanel.getVisibility());
        assertEquals(View.GONE, binding.startingPanel.getVisibility());
    }
}
