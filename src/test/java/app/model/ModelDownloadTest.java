package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import app.classify.Analyzer;
import app.classify.ClassifierFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The scan edge detector's model job, called as ScannerEdgeDetector does: the model is fetched from
 * the CDN (served here), unpacked and run; the Interpreter stand-in gives no result, so the
 * detector answers with the whole frame. An earlier download, killed mid-way, left its zip behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModelDownloadTest {
    private static byte[] cdnBody;
    private static boolean cdnInstalled;

    /** Serves every https://cdn.example/ URL with cdnBody; other https hosts are unknown, as offline. */
    private static synchronized void serveCdn(byte[] body) {
        cdnBody = body;
        if (!cdnInstalled) {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"cdn.example".equals(url.getHost())) {
                        throw new UnknownHostException(url.getHost());
                    }
                    return new URLConnection(url) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(cdnBody);
                        }
                    };
                }
            });
            cdnInstalled = true;
        }
    }

    private static byte[] zipWith(String name, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void scanDetectorDownloadsItsModelAndRuns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        serveCdn(zipWith("model.tflite", new byte[]{1, 2, 3, 4}));
        File leftZip = new File(context.getExternalCacheDir(), ".kaiDownload/rect_detection/rect_detection");
        assertTrue(leftZip.getParentFile().mkdirs() && leftZip.createNewFile());

        // ScannerEdgeDetector.init and getDetector
        ModelManager.setDebug(true);
        ModelConfig config = new ModelConfig();
        config.setVersion(1);
        config.setName("userid");
        config.setUrl("uuid");
        ModelManager.createModel(context, config);
        Analyzer<Bitmap, float[]> detector = ModelManager.createClassifier(context, ClassifierFactory.ModelType.SCAN_DETECT);

        Bitmap page = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        // The model is fetched synchronously, which the updater refuses on the main thread.
        AtomicReference<float[]> points = new AtomicReference<>();
        Thread worker = new Thread(() -> points.set(detector.analyze(page)));
        worker.start();
        worker.join(20000);

        assertTrue(new File(context.getFilesDir(), "models/rect_detection/model.tflite").isFile());
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1, 1, 1}, points.get(), 0f);
        detector.close();
    }
}
