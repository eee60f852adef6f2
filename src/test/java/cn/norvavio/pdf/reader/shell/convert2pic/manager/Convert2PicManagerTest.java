package cn.norvavio.pdf.reader.shell.convert2pic.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.reader.shell.convert2pic.ConvertListener;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The reader's "PDF to pictures" job: each chosen page becomes its own PNG file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Convert2PicManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Convert2PicManager.getInstance().dispose();
    }

    @Test
    public void writesOnePngPerChosenPage() throws Exception {
        File pdf = folder.newFile("pages.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                doc.addPage(new PDPage(PDRectangle.A4));
            }
            doc.save(pdf);
        }
        PDFDocument document = PDFDocument.open(pdf.getAbsolutePath());
        SharedPageCache.getInstance().release();
        SharedPageCache.getInstance().setDocument(document);
        // As the reader's opener does once a file is loaded (no activity here, so it is done by hand).
        DocumentSession.getInstance().open(pdf.getAbsolutePath(), null);
        DocumentSession.getInstance().attachDocument(document);

        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[1];
        ConvertParams params = new ConvertParams();
        params.setEnabled(false);
        params.setPageIndexes(Arrays.asList(0, 2));
        params.setListener(new ConvertListener<List<File>>() {
            @Override
            public void onSuccess(List<File> files) {
                result[0] = files;
                done.countDown();
            }

            @Override
            public void onFailure() {
                done.countDown();
            }
        });
        Convert2PicManager manager = Convert2PicManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.startConvert(params);

        assertTrue(done.await(60, TimeUnit.SECONDS));
        @SuppressWarnings("unchecked")
        List<File> files = (List<File>) result[0];
        assertNotNull(files);
        assertEquals(2, files.size());
        assertEquals(2, new HashSet<>(files).size());
        for (File file : files) {
            assertTrue(file.getPath(), file.length() > 0);
            byte[] head = readHead(file);
            assertTrue((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G');
            // IHDR width: pages are drawn 876 px wide.
            assertEquals(876, ((head[16] & 0xff) << 24) | ((head[17] & 0xff) << 16) | ((head[18] & 0xff) << 8) | (head[19] & 0xff));
        }
    }

    private static byte[] readHead(File file) throws IOException {
        byte[] head = new byte[24];
        try (InputStream in = new FileInputStream(file)) {
            assertEquals(24, in.read(head));
        }
        return head;
    }
}
