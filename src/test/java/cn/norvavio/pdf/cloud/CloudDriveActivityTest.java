package cn.norvavio.pdf.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.cloud.adapter.CloudDocumentAdapter;
import cn.norvavio.pdf.cloud.databinding.CloudFragmentBinding;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.path.AppPaths;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.google.ads.consent.ConsentStatus;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user's Documents tab → "Cloud" opens the own cloud on the user's groups, each shown
 * as a folder; tapping a group lists its files from the cloud server (a local one here).
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class CloudDriveActivityTest {
    private final Launcher launcher = new Launcher();
    private HttpServer server;
    /** The cloud's answer to a download of plan.pdf: null refuses it; "STORE" stands for the address of its store. */
    private String downloadAnswer;
    /** What the store sends for plan.pdf. */
    private byte[] stored;

    @After
    public void stopServer() {
        launcher.close();
        AccountPrefs.getInstance().setWpsSid(null);
        NetworkClient.setServerBaseUrl(null);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void groupsShowAsFoldersAndATapListsTheGroupsFiles() throws Exception {
        List<String> requests = new ArrayList<>();
        CloudDriveActivity activity = openCloud(requests);

        RecyclerView list = activity.findViewById(R.id.recycler_content);
        CloudDocumentAdapter adapter = (CloudDocumentAdapter) list.getAdapter();
        assertEquals(2, adapter.getItems().size());
        assertEquals("My Cloud", adapter.getItems().get(0).getFileName());
        assertTrue(adapter.getItems().get(1).isFolder());

        openMyCloud(list);
        assertEquals(requests.toString(), "plan.pdf", firstName(adapter));
        assertTrue(requests.get(0), requests.get(0).startsWith("/api/v3/groups/7/files?parentid=0"));
    }

    /** A file whose download the cloud refuses: the download screen closes, back on the folder. */
    @Test
    public void aRefusedDownloadClosesTheDownloadScreen() throws Exception {
        CloudDriveActivity activity = openCloud(new ArrayList<>());
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        openMyCloud(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        launcher.follow(3);
        ReaderJobs.idleUntil(() -> launcher.screen() == activity);

        assertTrue(launcher.started.stream().anyMatch(a -> a instanceof DownloadDialog && a.isFinishing()));
        assertEquals(activity, launcher.follow(1));
    }

    /** The store ends plan.pdf (2 KB) after 1 KB: the download screen closes, back on the folder, and no part of the file stays. */
    @Test
    public void aDownloadCutShortClosesTheDownloadScreen() throws Exception {
        downloadAnswer = "{\"fileinfo\":{\"store\":\"s3\",\"url\":\"STORE\"}}";
        stored = new byte[1024];
        assertDownloadScreenCloses(openCloud(new ArrayList<>()));
        File folder = new File(AppPaths.workDir, "Cloud");
        assertFalse(new File(folder, "plan.pdf").exists());
        assertFalse(new File(folder, "plan.pdf.download").exists());
    }

    /** The cloud answers the download of plan.pdf without its file info (the file is gone): the download screen closes. */
    @Test
    public void aDownloadOfAFileGoneClosesTheDownloadScreen() throws Exception {
        downloadAnswer = "{\"result\":\"fileNotExists\"}";
        assertDownloadScreenCloses(openCloud(new ArrayList<>()));
    }

    private void assertDownloadScreenCloses(CloudDriveActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        openMyCloud(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        launcher.follow(3);
        ReaderJobs.idleUntil(() -> launcher.screen() == activity);

        assertTrue(launcher.started.stream().anyMatch(a -> a instanceof DownloadDialog && a.isFinishing()));
        assertEquals(activity, launcher.follow(1));
    }

    /** The empty group Team lists nothing, not the groups it was tapped from. */
    @Test
    public void anEmptyFolderListsNothing() throws Exception {
        List<String> requests = new ArrayList<>();
        CloudDriveActivity activity = openCloud(requests);
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ReaderJobs.idleUntil(() -> !requests.isEmpty());
        ReaderJobs.idle(1000);

        assertEquals(0, ((CloudDocumentAdapter) list.getAdapter()).getItems().size());
    }

    /** On the groups, before any is opened, a tap on the root "Cloud" (or a pull) reloads them and the spinner ends. */
    @Test
    public void theRootTappedOnTheGroupsEndsItsSpinner() throws Exception {
        CloudDriveActivity activity = openCloud(new ArrayList<>());
        CloudFragmentBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        Thread.sleep(600); // taps within half a second of another are ignored
        binding.directoryName.performClick();
        ReaderJobs.idle(1000);

        assertFalse(binding.swipeRefresh.isRefreshing());
        assertEquals(2, ((CloudDocumentAdapter) binding.recyclerContent.getAdapter()).getItems().size());
    }

    /** A returning user, signed in with two groups, opens Documents → Cloud; the local cloud holds plan.pdf in My Cloud, nothing in Team. */
    private CloudDriveActivity openCloud(List<String> requests) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v3/groups/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = (exchange.getRequestURI().getPath().startsWith("/api/v3/groups/8/") ? "{\"files\":[]}" // Team holds nothing
                    : "{\"files\":[{\"id\":31,\"groupid\":7,\"fname\":\"plan.pdf\",\"fsize\":2048,\"ftype\":\"file\",\"mtime\":1700000200,\"parentid\":0}]}")
                    .getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith("/download")) {
                if (downloadAnswer == null) { // the cloud refuses the download
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                    return;
                }
                body = downloadAnswer.replace("STORE", "http://127.0.0.1:" + server.getAddress().getPort() + "/store/plan.pdf")
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/store/", exchange -> {
            exchange.sendResponseHeaders(200, 0); // sent in chunks, with no length ahead
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(stored);
            }
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        // A returning user, signed in, whose groups the sign-in stored.
        Launcher.seedRouteCache();
        AppPreferences.init(RuntimeEnvironment.getApplication());
        AppPreferences.getInstance().putBoolean("gdrp_license", true);
        for (AdSource source : new AdSource[]{AdSource.GOOGLE, AdSource.FACEBOOK, AdSource.S2S}) {
            GdprConsent.setConsentStatus(RuntimeEnvironment.getApplication(), source, ConsentStatus.PERSONALIZED);
        }
        TemporaryPrefs.clearFirstEnter(RuntimeEnvironment.getApplication());
        AccountPrefs.getInstance().setWpsSid("sid-1");
        AccountPrefs.getInstance().setCloudGroupInfo("{\"groups\":[{\"id\":7,\"name\":\"My Cloud\",\"mtime\":1700000000},"
                + "{\"id\":8,\"name\":\"Team\",\"mtime\":1700000100}]}");
        Activity main = launcher.run(null, 5);
        main.findViewById(cn.norvavio.pdf.R.id.radio_second).performClick();
        launcher.follow(1);
        clickText(main.getWindow().getDecorView(), "Cloud");
        return (CloudDriveActivity) launcher.follow(3);
    }

    /** Taps the first group, "My Cloud", and waits for its files. */
    private static void openMyCloud(RecyclerView list) throws InterruptedException {
        CloudDocumentAdapter adapter = (CloudDocumentAdapter) list.getAdapter();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        for (int i = 0; i < 200 && !"plan.pdf".equals(firstName(adapter)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String firstName(CloudDocumentAdapter adapter) {
        List<CloudItem> items = adapter.getItems();
        return items.isEmpty() ? null : items.get(0).getFileName();
    }
}
