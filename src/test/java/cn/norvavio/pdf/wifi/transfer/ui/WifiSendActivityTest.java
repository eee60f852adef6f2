package cn.norvavio.pdf.wifi.transfer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.wifi.databinding.WifiHotspotBinding;
import cn.norvavio.pdf.wifi.databinding.WifiSendBinding;
import cn.norvavio.pdf.wifi.transfer.ui.hotspot.WifiHotspotFragment;
import cn.norvavio.pdf.wifi.transfer.ui.send.SendFailedFragment;
import cn.norvavio.pdf.wifi.transfer.ui.send.WifiSendFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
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
        WifiSendActivity activity = sending(pdf);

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

    /**
     * A receiver that drops the second file: the result offers Resend, which lists the failed file;
     * ticked and sent again, it arrives whole.
     */
    @Test
    public void failedFileCanBeResent() throws Exception {
        Launcher.seedRouteCache();
        File small = tmp.newFile("a.pdf");
        java.nio.file.Files.write(small.toPath(), "%PDF-1.4".getBytes("UTF-8"));
        File big = tmp.newFile("b.pdf");
        byte[] bigBytes = new byte[12_000_000]; // more than the sockets hold: the resend lasts past the page switch
        for (int i = 0; i < bigBytes.length; i++) {
            bigBytes[i] = (byte) (i % 251);
        }
        java.nio.file.Files.write(big.toPath(), bigBytes);
        WifiSendActivity activity = sending(small, big);
        activity.startServer(); // what the hotspot's report does; this host has no hotspot
        Thread.sleep(300);

        Thread peer = new Thread(() -> {
            try {
                byte[] buf = new byte[8192];
                Socket header = new Socket("127.0.0.1", 9999);
                new DataInputStream(header.getInputStream()).readUTF();
                header.close();
                Socket first = new Socket("127.0.0.1", 9999);
                InputStream in = first.getInputStream();
                while (in.read(buf) != -1) { }
                first.close();
                Socket second = new Socket("127.0.0.1", 9999);
                second.getInputStream().read(buf);
                second.setSoLinger(true, 0); // drops the connection mid-file
                second.close();
            } catch (Exception ignored) {
            }
        });
        peer.start();
        for (int i = 0; i < 200 && !(!peer.isAlive() && activity.getServer().isStopped()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        View resend = activity.findFragmentByClass(WifiSendFragment.class).getBinding().retry;
        assertTrue("the result offers no Resend", resend.isShown());
        ReaderJobs.tap(resend);
        shadowOf(Looper.getMainLooper()).idle();
        SendFailedFragment failed = activity.findFragmentByClass(SendFailedFragment.class);
        assertNotNull(failed);
        assertNotNull(ReaderJobs.viewWithText(failed.getView(), "b.pdf"));

        // tick the file, Continue sending: a receiver at a Wi-Fi pace takes it while the screen runs
        ReaderJobs.tap(ReaderJobs.find(failed.getView(), CheckBox.class));
        ReaderJobs.tap(failed.getBinding().continueButton);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread receiver = new Thread(() -> {
            try {
                byte[] buf = new byte[65536];
                Socket header = new Socket("127.0.0.1", 9999);
                new DataInputStream(header.getInputStream()).readUTF();
                header.close();
                Socket file = new Socket("127.0.0.1", 9999);
                InputStream in = file.getInputStream();
                for (int n; (n = in.read(buf)) != -1; Thread.sleep(2)) {
                    received.write(buf, 0, n);
                }
                file.close();
            } catch (Exception ignored) {
            }
        });
        receiver.start();
        for (int i = 0; i < 1000 && !(!receiver.isAlive() && activity.getServer().isStopped()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        WifiSendBinding sent = activity.findFragmentByClass(WifiSendFragment.class).getBinding();
        assertEquals("All files sent", sent.tipText.getText().toString());
        assertArrayEquals(bigBytes, received.toByteArray());
        activity.finish();
        activity.getServer().close();
    }

    /** The send screen started with the files, as the chooser does, and the user granting its permissions. */
    private static WifiSendActivity sending(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSendActivity.class);
        intent.putStringArrayListExtra("EXTRA_FILE_PATHS", paths);
        WifiSendActivity activity = Robolectric.buildActivity(WifiSendActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, granted, granted});
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
