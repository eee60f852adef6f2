package cn.norvavio.pdf.wifi.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.wifi.databinding.PdfWifiReceiverActivityBinding;
import cn.norvavio.pdf.wifi.databinding.WifiFileItemBinding;
import cn.norvavio.pdf.wifi.transfer.ui.send.WifiSendFragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Wi-Fi send and receive: the send screen serves a file, the receive screen (joined to the sender's hotspot, the
 * gateway) saves it to Download; both rows show the result (none while the file comes), the received row its
 * progress, and a tap on it opens it in the reader.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WifiReceiveActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void grantAll(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private static String rowText(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView line = ((WifiFileItemBinding) DataBindingUtil.getBinding(rows.getChildAt(0))).subtitle;
        return line.getVisibility() == android.view.View.VISIBLE ? line.getText().toString() : "";
    }

    private static PdfWifiReceiverActivityBinding binding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    @Test
    public void sentFileIsReceivedIntoDownloadAndOpens() throws Exception {
        Launcher.seedRouteCache();
        LogisticsCenter.init(RuntimeEnvironment.getApplication(), DefaultPoolExecutor.getInstance());
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        File sent = tmp.newFile("report.pdf");
        Files.write(sent.toPath(), "%PDF-1.4 report".getBytes("UTF-8"));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(sent.getAbsolutePath());
        ActivityController<WifiSendActivity> sendController = Robolectric.buildActivity(WifiSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WifiSendActivity.class).putStringArrayListExtra("EXTRA_FILE_PATHS", paths)).setup();
        WifiSendActivity sender = sendController.get();
        grantAll(sender);
        shadowOf(Looper.getMainLooper()).idle();
        sender.startServer(); // what the hotspot's report does; this host has no hotspot
        Thread.sleep(300);

        // joined to no sender's network, the screen fails and offers to receive again
        WifiReceiveActivity alone = Robolectric.buildActivity(WifiReceiveActivity.class).setup().get();
        grantAll(alone);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Receive", ((TextView) binding(alone).action).getText().toString());

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs(); // a device always has it
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);

        WifiReceiveActivity activity = Robolectric.buildActivity(WifiReceiveActivity.class).setup().get();
        grantAll(activity);
        binding(activity).executePendingBindings();
        assertEquals("no result while receiving", android.view.View.INVISIBLE, binding(activity).title.getVisibility());
        Thread.sleep(300); // the receiver has the list and asks for the file; the sender waits for its screen
        for (int i = 0; i < 50 && sender.findFragmentByClass(WifiSendFragment.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("no result line while the file comes", "", rowText(binding(activity).recyclerView));
        for (int i = 0; i < 200 && !(activity.getViewModel().done.get() && sender.getServer().isStopped()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.getViewModel().success.get());
        File received = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(received.toPath()), "UTF-8"));
        assertEquals("Sent", rowText(sender.findFragmentByClass(WifiSendFragment.class).getBinding().recyclerView));
        RecyclerView rows = binding(activity).recyclerView;
        assertEquals("Received", rowText(rows));
        assertEquals(android.view.View.VISIBLE, binding(activity).title.getVisibility());
        assertNotNull("the row shows its progress", ReaderJobs.viewWithText(rows.getChildAt(0), "100%"));
        assertEquals("100%", binding(activity).progressText.getText().toString());
        assertEquals("Forward", ((TextView) binding(activity).action).getText().toString());
        sendController.pause().stop().destroy(); // frees port 9999 for the next test

        rows.getChildAt(0).performClick();
        Intent reader = null;
        for (int i = 0; i < 250 && (reader == null || reader.getComponent() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reader = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(PDFReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(received.getPath(), reader.getStringExtra("FILEPATH"));
    }
}
