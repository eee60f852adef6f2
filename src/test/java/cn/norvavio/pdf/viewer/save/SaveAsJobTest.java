package cn.norvavio.pdf.viewer.save;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.link.save.SaveController;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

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
}
