package cn.norvavio.pdf.viewer.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.norvavio.pdf.cloud.upload.UploadFileService;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.net.NetworkClient;

import com.sun.net.httpserver.HttpServer;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.link.save.SaveController;
import cn.norvavio.pdf.viewer.save.engine.strategy.SaveItemConverter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The save-as job: a local target (type 5004) gets the document as "name.pdf" in the chosen folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SaveAsJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesTheDocumentUnderTheChosenNameInTheChosenFolder() throws Exception {
        File source = folder.newFile("source.pdf");
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.addPage(new PDPage());
            pdf.save(source);
        }
        File target = folder.newFolder("chosen");

        // The reader's session of the open document: the saver writes through its cache folder.
        DocumentSession.getInstance().open(source.getAbsolutePath(), null);
        DocumentSession.getInstance().stopEngine();
        SaveAsViewModel viewModel = new SaveAsViewModel(RuntimeEnvironment.getApplication());
        SaveParam params = new SaveParam();
        params.type = 5004;
        params.rootDir = "chosen";
        params.dstPath = target.getAbsolutePath();
        params.dstName = "copy";
        params.originalPath = source.getAbsolutePath();
        viewModel.setParams(params);
        viewModel.setDocumentOpened();
        viewModel.setRunning(true);
        viewModel.startSave();

        long end = System.currentTimeMillis() + 20000;
        while (viewModel.getPathLiveData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        viewModel.releaseResources();
        // As the reader's close does: the save thread stops and the session ends.
        SaveController.getInstance().detach(true);
        DocumentSession.getInstance().detach(true);

        File saved = new File(target, "copy.pdf");
        assertEquals(saved.getAbsolutePath(), viewModel.getPathLiveData().getValue());
        try (PDDocument pdf = Loader.loadPDF(saved)) {
            assertEquals(2, pdf.getNumberOfPages());
        }
    }

    /** Save as → Cloud → My Cloud → Docs → OK, then Save: the copy is uploaded into Docs (a local server stands for the cloud). */
    @Test
    public void savedIntoACloudFolderIsUploadedThere() throws Exception {
        Map<String, String> seen = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            seen.put(request, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            String answer = request.endsWith("/upload/request")
                    ? "{\"uploadinfo\":{\"accesskey\":\"AKID\",\"secretkey\":\"SECRET\",\"sessiontoken\":\"TOKEN\",\"bucket\":\"b\","
                    + "\"expires\":0,\"key\":\"up/copy.pdf\",\"region\":\"eu-west-1\",\"store\":\"s3\",\"uploadhost\":\"s3.example\",\"utctime\":0}}"
                    : request.endsWith("/upload/commit") ? "{\"id\":41,\"groupid\":7,\"parentid\":50,\"fname\":\"copy.pdf\"}" : "";
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        AccountPrefs.getInstance().setWpsSid("sid-1");
        AccountPrefs.getInstance().setCloudSpaceTotal(10L << 20);
        AccountPrefs.getInstance().setUsedCloudSpace(1L << 20);
        File source = folder.newFile("source.pdf");
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.save(source);
        }
        DocumentSession.getInstance().open(source.getAbsolutePath(), null);
        DocumentSession.getInstance().stopEngine();
        SaveAsViewModel viewModel = new SaveAsViewModel(RuntimeEnvironment.getApplication());
        SaveParam params = new SaveParam();
        // the chosen cloud folder: My Cloud (group 7) → Docs (folder 50)
        params.type = 5000;
        params.rootDir = "Cloud";
        params.groupId = 7;
        params.parentId = 50;
        params.dstName = "copy";
        params.originalPath = source.getAbsolutePath();
        viewModel.setParams(params);
        viewModel.setDocumentOpened();
        viewModel.setRunning(true);
        viewModel.startSave();

        Intent upload = null;
        long end = System.currentTimeMillis() + 20000;
        while (upload == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (started.getComponent() != null && UploadFileService.class.getName().equals(started.getComponent().getClassName())) {
                    upload = started;
                }
            }
        }
        Robolectric.buildService(UploadFileService.class, upload).create().startCommand(0, 1);
        end = System.currentTimeMillis() + 10000;
        while (!seen.containsKey("POST /api/v3/groups/7/files/upload/commit") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        viewModel.releaseResources();
        SaveController.getInstance().detach(true);
        DocumentSession.getInstance().detach(true);
        NetworkClient.setServerBaseUrl(null);
        server.stop(0);

        assertTrue(seen.toString(), seen.getOrDefault("POST /api/v3/groups/7/files/upload/request", "").contains("\"parentid\":50"));
        assertTrue(seen.toString(), seen.getOrDefault("POST /api/v3/groups/7/files/upload/commit", "").contains("\"name\":\"copy.pdf\""));
    }

    /** A new PDF saved as a copy into a cloud folder that already holds a PDF of its name is offered the next free name. */
    @Test
    public void aCopyIntoACloudFolderHoldingItsNameIsOfferedTheNextFreeName() throws Exception {
        CloudFile taken = new CloudFile();
        taken.fname = "NewPDF.pdf";
        SaveItemConverter converter = new SaveItemConverter("/cache/NewPDF.pdf");
        // copy mode, as the form sets it for a new PDF
        converter.setUseDefaultName(true);
        // on a thread of its own, as the form runs it, so that a name never found fails the test
        FutureTask<String> name = new FutureTask<>(() -> converter.convert(Collections.singletonList(taken)));
        Thread thread = new Thread(name);
        thread.setDaemon(true);
        thread.start();
        assertEquals("NewPDF(1)", name.get(10, TimeUnit.SECONDS));
    }
}
