package cn.norvavio.pdf.cloud.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.cloud.CloudDriveActivity;
import cn.norvavio.pdf.cloud.adapter.CloudDocumentAdapter;
import cn.norvavio.pdf.cloud.databinding.CloudFragmentBinding;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.document.shares.ShareActionActivity;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.view.LoginActivity;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

/**
 * Own cloud upload: from My Cloud's folder, a local PDF is uploaded (upload request, S3 PUT, commit to the local
 * server standing for the cloud), and the cloud then lists it; uploading it again asks before overwriting.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CloudUploadJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /** Request line to body, as the cloud received them. */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    private volatile String files = "{\"files\":[]}";
    /** When set, each upload request waits for a permit. */
    private volatile Semaphore gate;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            seen.put(request, body.toString("ISO-8859-1"));
            if (gate != null && request.endsWith("/upload/request")) {
                gate.acquireUninterruptibly();
            }
            String answer = "";
            if (request.equals("GET /api/v3/groups/7/files")) {
                answer = files;
            } else if (request.endsWith("/upload/request")) {
                answer = "{\"uploadinfo\":{\"accesskey\":\"AKID\",\"secretkey\":\"SECRET\",\"sessiontoken\":\"TOKEN\",\"bucket\":\"b\","
                        + "\"expires\":0,\"key\":\"up/report.pdf\",\"region\":\"eu-west-1\",\"store\":\"s3\",\"uploadhost\":\"s3.example\",\"utctime\":0}}";
            } else if (request.endsWith("/upload/commit")) {
                answer = "{\"id\":41,\"groupid\":7,\"parentid\":0,\"fname\":\"report.pdf\",\"fsize\":15}";
                files = "{\"files\":[" + answer + "]}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        NetworkClient.setServerBaseUrl(null);
        server.stop(0);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens My Cloud's screen and taps the group "My Cloud"; returns its listing once loaded. */
    private static CloudFragmentBinding binding(CloudDriveActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    private List<CloudItem> openMyCloud(CloudDriveActivity activity) throws InterruptedException {
        RecyclerView list = binding(activity).recyclerContent;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        CloudDocumentAdapter adapter = (CloudDocumentAdapter) list.getAdapter();
        List<CloudItem> groups = new ArrayList<>(adapter.getItems());
        list.getChildAt(0).performClick();
        // the group's listing replaces the groups once its answer is handled
        idleUntil(() -> seen.containsKey("GET /api/v3/groups/7/files") && !adapter.getItems().equals(groups));
        return adapter.getItems();
    }

    /** The long-press sheet's Cloud slot: a logged-out user is asked to log in, a logged-in one reaches the upload. */
    @Test
    public void shareSheetCloudSlotLogsInOrUploads() throws Exception {
        Launcher.seedRouteCache();
        File pdf = tmp.newFile("report.pdf");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareActionActivity.class).putExtra("file_full_path", pdf.getPath());
        for (String userId : new String[]{"", "42"}) {
            AccountPrefs.getInstance().setUserId(userId);
            ShareActionActivity sheet = Robolectric.buildActivity(ShareActionActivity.class, open).setup().get();
            TextView slot = sheet.findViewById(cn.norvavio.pdf.share.R.id.share0);
            assertEquals("Cloud", slot.getText().toString());
            Thread.sleep(600); // taps within half a second of another are ignored
            sheet.findViewById(cn.norvavio.pdf.share.R.id.layout0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(sheet).getNextStartedActivity();
            if (userId.isEmpty()) {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(CloudDriveActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(0, next.getIntExtra("cloud_type", -1));
                assertEquals(pdf.getPath(), next.getStringExtra("file_full_path"));
            }
        }
    }

    @Test
    public void pdfUploadedToMyCloudIsListedThere() throws Exception {
        Launcher.seedRouteCache();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        AccountPrefs.getInstance().setWpsSid("sid-1");
        AccountPrefs.getInstance().setCloudGroupInfo("{\"groups\":[{\"id\":7,\"name\":\"My Cloud\",\"mtime\":1700000000}]}");
        // the spaces answer the Me tab stored: 1 MB of 10 MB used
        AccountPrefs.getInstance().setCloudSpaceTotal(10L << 20);
        AccountPrefs.getInstance().setUsedCloudSpace(1L << 20);
        File pdf = tmp.newFile("report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudDriveActivity.class)
                .putExtra("cloud_type", 0).putExtra("file_full_path", pdf.getPath());
        CloudDriveActivity activity = Robolectric.buildActivity(CloudDriveActivity.class, intent).setup().get();
        openMyCloud(activity);
        binding(activity).toolbarMore.performClick();

        // the system starts the service the screen asked for
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload.getComponent() == null) { // the ads' advertising-id service comes first
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(UploadFileService.class, upload).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String done = RuntimeEnvironment.getApplication().getString(cn.norvavio.pdf.share.R.string.public_auth_upload_wps_cloud_file_success);
        BooleanSupplier uploaded = () -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> done.equals(n.extras.getString(Notification.EXTRA_TITLE)));
        idleUntil(uploaded);
        assertTrue(uploaded.getAsBoolean());
        assertTrue(seen.getOrDefault("POST /api/v3/groups/7/files/upload/request", "").contains("\"name\":\"report.pdf\""));
        assertTrue(seen.getOrDefault("PUT /up/report.pdf", "").contains("%PDF-1.4 report"));
        assertTrue(seen.getOrDefault("POST /api/v3/groups/7/files/upload/commit", "").contains("\"key\":\"up/report.pdf\""));

        CloudDriveActivity again = Robolectric.buildActivity(CloudDriveActivity.class, intent).setup().get();
        seen.clear();
        List<CloudItem> listed = openMyCloud(again);
        assertEquals(1, listed.size());
        assertEquals("report.pdf", listed.get(0).getFileName());

        // uploaded again, the listed file of that name is overwritten once the user says so
        binding(again).toolbarMore.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing()); // the upload goes on in the service
    }

    /** A save-as copy sent to the cloud while the user's own PDF is still uploading: only the copy is deleted once sent. */
    @Test
    public void aCopySentWhileAnUploadRunsLeavesTheUploadedPdf() throws Exception {
        AccountPrefs.getInstance().setWpsSid("sid-1");
        AccountPrefs.getInstance().setCloudSpaceTotal(10L << 20);
        AccountPrefs.getInstance().setUsedCloudSpace(1L << 20);
        File pdf = tmp.newFile("report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
        File copy = tmp.newFile("copy");
        Files.write(copy.toPath(), "%PDF-1.4 copy".getBytes(StandardCharsets.UTF_8));
        gate = new Semaphore(0);

        // as My Cloud's screen starts it, then as Save as does
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UploadFileService.class)
                .putExtra("pdf_file_name", "report.pdf").putExtra("pdf_file_path", pdf.getPath())
                .putExtra("wps_parent_id", "0").putExtra("wps_group_id", 7L);
        ServiceController<UploadFileService> service = Robolectric.buildService(UploadFileService.class, upload).create().startCommand(0, 1);
        Thread.sleep(1100); // the second upload gets its own notification
        service.withIntent(ConvertShareTools.buildWpsIntent(RuntimeEnvironment.getApplication(), copy.getPath(), "copy.pdf", 7, 0))
                .startCommand(0, 2);
        gate.release(2);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String done = RuntimeEnvironment.getApplication().getString(cn.norvavio.pdf.share.R.string.public_auth_upload_wps_cloud_file_success);
        BooleanSupplier uploaded = () -> shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> done.equals(n.extras.getString(Notification.EXTRA_TITLE))).count() == 2;
        idleUntil(uploaded);
        assertTrue(uploaded.getAsBoolean());
        assertTrue(pdf.exists());
        assertFalse(copy.exists());
    }
}
