package cn.norvavio.pdf.reader.shell.compress;

import static cn.norvavio.pdf.viewer.ReaderJobs.idle;
import static cn.norvavio.pdf.viewer.ReaderJobs.idleUntil;
import static cn.norvavio.pdf.viewer.ReaderJobs.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import cn.norvavio.pdf.document.tooldocument.ReaderNavigator;
import cn.norvavio.pdf.document.tooldocument.SearchCloudDocumentActivity;
import cn.norvavio.pdf.document.tooldocument.adapter.SearchCloudAdapter;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Random;
import java.util.stream.Collectors;

/** Tools → Compress: a level is estimated, "Compress" saves its copy, and share and open use that copy. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class CompressFragmentJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theCompressedCopyIsSharedAndOpened() throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        File pdf = folder.newFile("plain.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 10; i++) {
                ReaderJobs.textPage(doc, 12, 72, 700, "Page " + i + " of an uncompressed document");
            }
            doc.save(pdf, CompressParameters.NO_COMPRESSION);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 10);
        PDFReader reader = controller.get();

        ReaderJobs.tap(reader.findViewById(R.id.tools_icon));
        // The tool's cell in the dialog's grid.
        View cell = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.pdf_compress_begin));
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        ReaderJobs.tap(cell);
        CompressFragment compress = reader.findFragmentByClass(CompressFragment.class);
        View screen = compress.getView();
        screen.findViewById(R.id.normal_quality).performClick();
        CompressVM vm = compress.getBinding().getViewModel();
        long end = System.currentTimeMillis() + 20000;
        while (vm.modeResults.get(0) == null && System.currentTimeMillis() < end) {
            idle(100);
        }
        idle(300);
        // Nothing is saved yet: share and open, which act on the saved copy, are not offered.
        assertFalse(screen.findViewById(R.id.share_button).isShown() || screen.findViewById(R.id.open_button).isShown());

        viewWithText(screen, app.getString(R.string.pdf_compress_begin)).performClick();
        end = System.currentTimeMillis() + 20000;
        while (!vm.finished.get() && System.currentTimeMillis() < end) {
            idle(100);
        }
        File copy = new File(vm.modeResults.get(0).copyPath);
        assertTrue(copy.getName().endsWith("_Normal_quality.pdf") && copy.length() > 0);

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("application/pdf"), mail);
        idle(300);
        assertTrue(screen.findViewById(R.id.share_button).isShown() && screen.findViewById(R.id.open_button).isShown());
        screen.findViewById(R.id.share_button).performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.dismiss();

        screen.findViewById(R.id.open_button).performClick();
        idleUntil(() -> copy.getAbsolutePath().equals(DocumentSession.getInstance().getSourcePath()));
        assertEquals(copy.getAbsolutePath(), DocumentSession.getInstance().getSourceFile().getAbsolutePath());
        // The panel is closed: the copy shows under the one toolbar.
        idleUntil(() -> reader.findFragmentByClass(CompressFragment.class) == null);
        assertEquals(Collections.singletonList(ToolBarFragment.class), reader.getSupportFragmentManager().getFragments().stream().map(Object::getClass).collect(Collectors.toList()));

        ReaderJobs.close(controller);
    }

    /** Tools tab → Compress PDF → search the app's cloud → a found file, downloaded: the compress reader opens it once. */
    @Test
    public void aCloudFileFoundBySearchOpensOnceDownloaded() throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActivityController<SearchCloudDocumentActivity> controller = Robolectric.buildActivity(SearchCloudDocumentActivity.class,
                new Intent(app, SearchCloudDocumentActivity.class).putExtra("tool_document", "FileCompressor")).setup();
        SearchCloudDocumentActivity search = controller.get();
        idle(300);
        CloudFile found = new CloudFile();
        found.id = 7;
        found.fname = "found.pdf";
        found.fsize = 1024;
        EmptyRecyclerView list = ReaderJobs.find(search.getWindow().getDecorView(), EmptyRecyclerView.class);
        ((SearchCloudAdapter) list.getAdapter()).getItems().add(found);
        search.onItemClick(list, 0);
        idle(300);
        ShadowActivity.IntentForResult download = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(1, download.requestCode);
        shadowOf(search).receiveResult(download.intent, Activity.RESULT_OK, new Intent().putExtra("closed", false));
        idle(300);
        int readers = 0;
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            if (PDFReader.class.getName().equals(started.getComponent().getClassName())) {
                readers++;
            }
        }
        assertEquals(1, readers);
        controller.pause().stop().destroy();
    }

    /**
     * Tools tab → Compress PDF → a photo PDF → Compress: the copy is smaller by the size shown, and its
     * page still shows the photo; Open shows the copy in the reader, which stays open.
     */
    @Test
    public void aPhotoIsCompressedIntoASmallerCopyThatOpens() throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        File pdf = folder.newFile("photo.pdf");
        BufferedImage photo = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        Random grain = new Random(1);
        for (int y = 0; y < 900; y++) {
            for (int x = 0; x < 1200; x++) {
                int r = (int) (120 + 80 * Math.sin(x / 90.0)) + grain.nextInt(16);
                int g = (int) (110 + 70 * Math.cos(y / 70.0)) + grain.nextInt(16);
                photo.setRGB(x, y, r << 16 | g << 8 | (x + y) / 12);
            }
        }
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.drawImage(LosslessFactory.createFromImage(doc, photo), 36, 126, 540, 405);
            }
            doc.save(pdf);
        }
        ReaderNavigator.getInstance().openCompressReader(app, pdf.getPath(), true);
        ActivityController<PDFReader> controller = Robolectric.buildActivity(PDFReader.class, shadowOf(app).getNextStartedActivity()).setup();
        PDFReader reader = controller.get();
        idleUntil(() -> reader.findFragmentByClass(CompressFragment.class) != null);
        CompressFragment compress = reader.findFragmentByClass(CompressFragment.class);
        CompressVM vm = compress.getBinding().getViewModel();
        idleUntil(() -> vm.modeResults.get(vm.mode.get()) != null);
        ReaderJobs.tap(viewWithText(compress.getView(), app.getString(R.string.pdf_compress_begin)));
        idleUntil(vm.finished::get);

        File copy = new File(vm.modeResults.get(vm.mode.get()).copyPath);
        assertTrue(copy.length() < pdf.length() / 2);
        assertEquals(pdf.length() - copy.length(), vm.modeResults.get(vm.mode.get()).size);
        assertFalse("0".equals(vm.sizeNumber.get()));
        try (PDDocument before = Loader.loadPDF(pdf); PDDocument after = Loader.loadPDF(copy)) {
            BufferedImage was = new PDFRenderer(before).renderImageWithDPI(0, 18);
            BufferedImage is = new PDFRenderer(after).renderImageWithDPI(0, 18);
            long difference = 0;
            for (int y = 0; y < was.getHeight(); y++) {
                for (int x = 0; x < was.getWidth(); x++) {
                    for (int shift = 0; shift < 24; shift += 8) {
                        difference += Math.abs((was.getRGB(x, y) >> shift & 255) - (is.getRGB(x, y) >> shift & 255));
                    }
                }
            }
            assertTrue(difference < 8L * 3 * was.getWidth() * was.getHeight());
        }

        ReaderJobs.tap(compress.getView().findViewById(R.id.open_button));
        idleUntil(() -> copy.getPath().equals(DocumentSession.getInstance().getSourcePath()) && reader.findFragmentByClass(CompressFragment.class) == null);
        assertEquals(copy.getPath(), DocumentSession.getInstance().getSourcePath());
        assertFalse(reader.isFinishing());
        assertEquals(Collections.singletonList(ToolBarFragment.class), reader.getSupportFragmentManager().getFragments().stream().map(Object::getClass).collect(Collectors.toList()));
        ReaderJobs.close(controller);
    }

    /**
     * Tools tab → Compress PDF → a PDF with an open password and a different edit password, unlocked
     * with the open one → Compress: the copy opens with the open password with the source's rights,
     * and with the edit password as owner.
     */
    @Test
    public void aPasswordProtectedPdfIsCompressedIntoALockedCopy() throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        File pdf = folder.newFile("locked.pdf");
        AccessPermission rights = new AccessPermission();
        rights.setCanPrint(false);
        rights.setCanAssembleDocument(false);
        try (PDDocument doc = ReaderJobs.textPdf(2)) {
            doc.protect(new StandardProtectionPolicy("owner", "1234", rights));
            doc.save(pdf);
        }
        ReaderNavigator.getInstance().openCompressReader(app, pdf.getPath(), true);
        ActivityController<PDFReader> controller = Robolectric.buildActivity(PDFReader.class, shadowOf(app).getNextStartedActivity()).setup();
        PDFReader reader = controller.get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.alert_input)).setText("1234");
        ReaderJobs.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> reader.findFragmentByClass(CompressFragment.class) != null);
        CompressVM vm = reader.findFragmentByClass(CompressFragment.class).getBinding().getViewModel();
        idleUntil(() -> vm.modeResults.get(vm.mode.get()) != null);
        ReaderJobs.tap(viewWithText(reader.findFragmentByClass(CompressFragment.class).getView(), app.getString(R.string.pdf_compress_begin)));
        idleUntil(vm.finished::get);

        assertTrue(vm.finished.get());
        try (PDDocument copy = Loader.loadPDF(new File(vm.modeResults.get(vm.mode.get()).copyPath), "1234")) {
            assertTrue(copy.isEncrypted());
            assertEquals(2, copy.getNumberOfPages());
            assertFalse(copy.getCurrentAccessPermission().isOwnerPermission());
            assertEquals(rights.getPermissionBytes(), copy.getCurrentAccessPermission().getPermissionBytes());
        }
        try (PDDocument copy = Loader.loadPDF(new File(vm.modeResults.get(vm.mode.get()).copyPath), "owner")) {
            assertTrue(copy.getCurrentAccessPermission().isOwnerPermission());
        }
        ReaderJobs.close(controller);
    }
}
