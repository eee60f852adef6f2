package cn.norvavio.pdf.wifi.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.wifi.transfer.file.FileSender;
import cn.norvavio.pdf.wifi.transfer.file.StatusListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Wi-Fi receive: joined to the sender's hotspot (the gateway), the screen saves the sent file to Download and shows the result. */
@RunWith(RobolectricTestRunner.class)
public class WifiReceiveActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sentFileIsReceivedIntoDownload() throws Exception {
        Launcher.seedRouteCache();
        File sent = tmp.newFile("report.pdf");
        Files.write(sent.toPath(), "%PDF-1.4 report".getBytes("UTF-8"));
        FileSender sender = new FileSender(9999, Collections.singletonList(sent), new StatusListener() {
            public void onStarted() { }
            public void onError(Exception e) { }
        });
        sender.setListener(new FileSender.Listener() {
            public void onFileStart(File file) { }
            public void onProgress(File file, long uploaded, long length) { }
            public void onFileError(Throwable cause, File file) { }
            public void onFileSent(File file) { }
            public void onFinished(int numFiles, List<File> failedFiles, long bytesSent) { }
            public void onFailedFiles(List<File> files) { }
        });
        Thread serving = new Thread(sender);
        serving.start();
        Thread.sleep(300);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs(); // a device always has it
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);

        WifiReceiveActivity activity = Robolectric.buildActivity(WifiReceiveActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        for (int i = 0; i < 200 && !activity.getViewModel().done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        serving.join(10_000);
        sender.close(); // frees port 9999 for the next test

        assertTrue(activity.getViewModel().success.get());
        File received = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(received.toPath()), "UTF-8"));
    }
}
