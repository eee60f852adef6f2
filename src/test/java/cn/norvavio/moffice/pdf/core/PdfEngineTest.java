package cn.norvavio.moffice.pdf.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.exception.AppException;
import app.exception.DefaultAppException;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.io.PdfDocumentSaver;
import cn.norvavio.moffice.pdf.core.io.SaveFileManager;
import cn.norvavio.moffice.pdf.core.outline.PDFOutline;
import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelection;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.CanvasPageRender;
import cn.norvavio.moffice.pdf.core.std.PDFCompress;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;
import cn.norvavio.moffice.pdf.core.std.RenderRegionListener;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The engine's jobs through its own API, on small PDFs made here with PDFBox. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PdfEngineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Page 1: a black square at (100,600)-(200,700) and "Hello engine world"; page 2 landscape. */
    private File makePdf(String userPassword) throws IOException {
        File file = folder.newFile();
        try (PDDocument pdf = new PDDocument()) {
            PDPage first = new PDPage(PDRectangle.LETTER);
            PDPage second = new PDPage(new PDRectangle(792, 612));
            pdf.addPage(first);
            pdf.addPage(second);
            try (PDPageContentStream s = new PDPageContentStream(pdf, first)) {
                s.addRect(100, 600, 100, 100);
                s.fill();
                s.beginText();
                s.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                s.newLineAtOffset(72, 400);
                s.showText("Hello engine world");
                s.endText();
            }
            PDDocumentOutline outline = new PDDocumentOutline();
            PDOutlineItem chapter = new PDOutlineItem();
            chapter.setTitle("Chapter 2");
            PDPageFitDestination dest = new PDPageFitDestination();
            dest.setPage(second);
            chapter.setDestination(dest);
            outline.addLast(chapter);
            pdf.getDocumentCatalog().setDocumentOutline(outline);
            pdf.getDocumentInformation().setTitle("Engine test");
            if (userPassword != null) {
                AccessPermission permission = new AccessPermission();
                permission.setCanModify(false);
                pdf.protect(new StandardProtectionPolicy("owner", userPassword, permission));
            }
            pdf.save(file);
        }
        return file;
    }

    /** A fresh page cache on the document, as the viewer makes one per opened document. */
    private static SharedPageCache cacheOf(PDFDocument document) {
        SharedPageCache.getInstance().release();
        SharedPageCache cache = SharedPageCache.getInstance();
        cache.setDocument(document);
        return cache;
    }

    private static boolean isDark(int color) {
        return Color.red(color) < 64 && Color.green(color) < 64 && Color.blue(color) < 64;
    }

    private static PdfDocumentSaver saver(PDFDocument document) {
        return new PdfDocumentSaver(document, new SaveFileManager() {
            @Override
            public boolean canSaveDirectly(File saveFile, boolean isNativePdfDocument) {
                return false;
            }

            @Override
            public File createSaveFile(boolean hasChanges, File saveFile, boolean isNativePdfDocument) {
                try {
                    return File.createTempFile("save", ".tmp", saveFile.getParentFile());
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void discardFile(File saveFile) {
                if (saveFile != null) {
                    saveFile.delete();
                }
            }

            @Override
            public boolean commitFile(File fromFile, File toFile) {
                return fromFile.renameTo(toFile);
            }
        });
    }

    @Test
    public void opensCountsAndSizesPages_andAsksForThePassword() throws IOException {
        assertEquals(0, new PDFModuleMgr().initialize());
        PDFDocument plain = PDFDocument.open(makePdf(null).getAbsolutePath());
        assertFalse(plain.isPasswordRequired());
        assertEquals(2, plain.getPageCount());
        assertEquals(612f, plain.getPage(1).getRight(), 0.01f);
        assertEquals(792f, plain.getPage(1).getBottom(), 0.01f);
        assertEquals(792f, plain.getPage(2).getRight(), 0.01f);
        assertTrue(plain.isOwner());
        assertEquals("Engine test", plain.getDocInfo().getTitle());
        plain.dispose();

        PDFDocument locked = PDFDocument.open(makePdf("secret").getAbsolutePath());
        assertTrue(locked.isPasswordRequired());
        assertEquals(0, locked.getPageCount());
        assertFalse(locked.reopenWithPassword("wrong"));
        assertTrue(locked.reopenWithPassword("secret"));
        assertEquals(2, locked.getPageCount());
        assertFalse(locked.isOwner());
        assertTrue(locked.hasPermission(4));
        assertFalse(locked.hasPermission(8));
        locked.dispose();
    }

    @Test
    public void rejectsMissingAndBrokenFiles() throws IOException {
        File broken = folder.newFile();
        Files.write(broken.toPath(), "not a pdf".getBytes());
        try {
            PDFDocument.open(broken.getAbsolutePath());
            throw new AssertionError("opened a broken file");
        } catch (DefaultAppException expected) {
            // -2: format error
        }
        try {
            PDFDocument.open(new File(folder.getRoot(), "missing.pdf").getAbsolutePath());
            throw new AssertionError("opened a missing file");
        } catch (AppException expected) {
            assertEquals("Unknown Error: -1", expected.getMessage());
        }
    }

    @Test
    public void rendersPagesIntoBitmaps_forTheViewerAndForPictures() throws Exception {
        PDFDocument document = PDFDocument.open(makePdf(null).getAbsolutePath());
        PDFPage page = document.getPage(1);

        Bitmap tile = Bitmap.createBitmap(306, 396, Bitmap.Config.ARGB_8888);
        Matrix half = new Matrix();
        half.setScale(0.5f, 0.5f);
        page.render(RenderIntent.forVisibleArea(tile, half, null, false, false));
        // The square (100,600)-(200,700) in PDF space is (50,46)-(100,96) at half size.
        assertTrue(isDark(tile.getPixel(75, 71)));
        assertEquals(Color.WHITE, tile.getPixel(250, 350));

        // The viewer's background raster of the same tile, on a BackgroundTask thread.
        Bitmap raster = Bitmap.createBitmap(306, 396, Bitmap.Config.ARGB_8888);
        final CountDownLatch finished = new CountDownLatch(1);
        final boolean[] complete = new boolean[1];
        page.render(RenderIntent.forRenderState(raster, half, new RectF(0, 0, 306, 396), new RenderRegionListener() {
            @Override
            public void setNightMode(boolean done) {
                complete[0] = done;
                finished.countDown();
            }

            @Override
            public void setRegion(float left, float top, float right, float bottom) {
            }
        }, false));
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertTrue(complete[0]);
        assertTrue(isDark(raster.getPixel(75, 71)));
        assertEquals(Color.WHITE, raster.getPixel(250, 350));

        Bitmap picture = Bitmap.createBitmap(612, 792, Bitmap.Config.ARGB_8888);
        new CanvasPageRender(page, new Canvas(picture), new RectF(0, 0, 612, 792), true).run();
        // Night mode inverts: the square turns light, the paper dark.
        assertFalse(isDark(picture.getPixel(150, 150)));
        assertTrue(isDark(picture.getPixel(500, 700)));
        document.dispose();
    }

    @Test
    public void readsTextAndFindsAWord() throws IOException {
        PDFDocument document = PDFDocument.open(makePdf(null).getAbsolutePath());
        SharedPageCache cache = cacheOf(document);

        PDFPageSearch search = cache.getPageSearch(1);
        assertTrue(search.startSearch("ENGINE", 0, 0, 0));
        assertTrue(search.findNext());
        RectF[] rects = search.getRects();
        assertEquals(1, rects.length);
        document.getPage(1).getDisplayMatrix().mapRect(rects[0]);
        // The word sits on the baseline 400 points up, i.e. 392 points from the top.
        assertTrue(rects[0].top < 392 && rects[0].bottom > 380);
        assertFalse(search.findNext());
        assertFalse(cache.getPageSearch(2).startSearch("engine", 0, 0, 0));

        TextSelection selection = document.getSelection();
        CharPosition[] word = selection.hitTest(1, rects[0].centerX(), rects[0].centerY(), false, true);
        assertNotNull(word);
        assertEquals("engine", selection.getText(word[0], word[1]));
        List<RectF> wordRects = selection.getRects(word[0], word[1]);
        assertEquals(1, wordRects.size());
        assertNull(selection.hitTest(1, 300, 700, false, false));
        document.dispose();
    }

    /** A word with an accented letter ("café") is selected whole, not cut at the accent. */
    @Test
    public void selectsAWordWithAnAccentedLetterWhole() throws IOException {
        File file = folder.newFile();
        try (PDDocument pdf = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.LETTER);
            pdf.addPage(page);
            try (PDPageContentStream s = new PDPageContentStream(pdf, page)) {
                s.beginText();
                s.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                s.newLineAtOffset(72, 400);
                s.showText("Un caf\u00e9 noir");
                s.endText();
            }
            pdf.save(file);
        }
        PDFDocument document = PDFDocument.open(file.getAbsolutePath());
        SharedPageCache cache = cacheOf(document);
        PDFPageSearch search = cache.getPageSearch(1);
        assertTrue(search.startSearch("caf", 0, 0, 0));
        assertTrue(search.findNext());
        RectF rect = search.getRects()[0];
        document.getPage(1).getDisplayMatrix().mapRect(rect);

        TextSelection selection = document.getSelection();
        CharPosition[] word = selection.hitTest(1, rect.centerX(), rect.centerY(), false, true);
        assertNotNull(word);
        assertEquals("caf\u00e9", selection.getText(word[0], word[1]));
        document.dispose();
    }

    @Test
    public void readsTheOutline_andSavesAnAddedBookmark() throws IOException {
        File file = makePdf(null);
        PDFDocument document = PDFDocument.open(file.getAbsolutePath());
        cacheOf(document);
        PDFOutline root = document.getOutline();
        PDFOutline chapter = root.getFirstChild();
        assertEquals("Chapter 2", chapter.getTitle());
        assertEquals(2, chapter.getDestination().getPageNumber());
        assertNull(chapter.getNextSibling());

        PDFOutline mark = root.addChild(1);
        assertTrue(mark.setTitle("Bookmark 1"));
        assertTrue(mark.setDestination(1, 0, new float[]{0, 792, 0}));
        assertTrue(document.hasUnsavedChanges());
        File out = new File(folder.getRoot(), "marked.pdf");
        assertTrue(saver(document).saveAs(out.getAbsolutePath(), false));
        document.dispose();

        PDFDocument reopened = PDFDocument.open(out.getAbsolutePath());
        PDFOutline added = reopened.getOutline().getFirstChild().getNextSibling();
        assertEquals("Bookmark 1", added.getTitle());
        assertEquals(1, added.getDestination().getPageNumber());
        reopened.dispose();
    }

    /** A save cancelled from its progress (as the save dialog's cancel does), then a save again: the second one writes the file. */
    @Test
    public void savesAgainAfterACancelledSave() throws IOException {
        PDFDocument document = PDFDocument.open(makePdf(null).getAbsolutePath());
        cacheOf(document);
        assertTrue(document.getOutline().addChild(1).setTitle("Bookmark 1"));
        final PdfDocumentSaver saver = saver(document);
        saver.setListener(new DocumentSaver.SaveListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(float progress) {
                saver.cancel();
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSaved(String path) {
            }
        });
        saver.saveAs(new File(folder.getRoot(), "cancelled.pdf").getAbsolutePath(), false);
        saver.setListener(null);

        File out = new File(folder.getRoot(), "saved.pdf");
        assertTrue(saver.saveAs(out.getAbsolutePath(), false));
        assertTrue(out.exists());
        document.dispose();
        PDFDocument reopened = PDFDocument.open(out.getAbsolutePath());
        assertEquals("Bookmark 1", reopened.getOutline().getFirstChild().getNextSibling().getTitle());
        reopened.dispose();
    }

    @Test
    public void addsAHighlight_savesAndReadsItBack() throws IOException {
        PDFDocument document = PDFDocument.open(makePdf(null).getAbsolutePath());
        document.setUserName("Reader");
        cacheOf(document);
        TextMarkupAnnotation highlight = (TextMarkupAnnotation) PDFAnnotation.addNew(1, PDFAnnotation.AnnotationType.Highlight);
        highlight.setQuadPoints(Collections.singletonList(new RectF(72, 370, 290, 395)));
        highlight.setContent("note");
        highlight.generateAppearance();
        File out = new File(folder.getRoot(), "annotated.pdf");
        assertTrue(saver(document).saveAs(out.getAbsolutePath(), false));
        document.dispose();

        PDFDocument reopened = PDFDocument.open(out.getAbsolutePath());
        cacheOf(reopened);
        List<PDFAnnotation> annotations = reopened.getPage(1).getAnnotations();
        assertEquals(1, annotations.size());
        TextMarkupAnnotation read = (TextMarkupAnnotation) annotations.get(0);
        assertEquals(PDFAnnotation.AnnotationType.Highlight, read.getType());
        assertEquals("note", read.getContent());
        assertEquals("Reader", read.getAuthor());
        assertEquals(Color.BLACK, read.getColor());
        RectF quad = read.getQuadPoints().get(0);
        assertEquals(72f, quad.left, 0.5f);
        assertEquals(395f, quad.bottom, 0.5f);
        read.delete();
        assertTrue(reopened.getPage(1).getAnnotations().isEmpty());
        reopened.dispose();
    }

    @Test
    public void setsAPasswordAndReopens() throws IOException {
        PDFDocument document = PDFDocument.open(makePdf(null).getAbsolutePath());
        File locked = new File(folder.getRoot(), "locked.pdf");
        assertTrue(document.setPasswords(locked.getAbsolutePath(), "edit", "read", 4, true));
        document.dispose();

        PDFDocument reopened = PDFDocument.open(locked.getAbsolutePath());
        assertTrue(reopened.isPasswordRequired());
        assertFalse(reopened.reopenWithPassword("edit!"));
        assertTrue(reopened.reopenWithPassword("read"));
        assertEquals(2, reopened.getPageCount());
        assertEquals("read", reopened.getUserPassword());

        File open = new File(folder.getRoot(), "open.pdf");
        assertTrue(reopened.setPasswords(open.getAbsolutePath(), "", "", 0, false));
        reopened.dispose();
        PDFDocument unlocked = PDFDocument.open(open.getAbsolutePath());
        assertFalse(unlocked.isPasswordRequired());
        unlocked.dispose();
    }

    @Test
    public void compressesACopyOfTheFile() throws IOException {
        File source = makePdf(null);
        final String[] result = new String[1];
        new PDFCompress(source, null).compress(7, folder.newFolder().getAbsolutePath() + "/", new PDFCompress.CompressCallback(7) {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(boolean success, String path, int size) {
                result[0] = success ? path : null;
            }
        });
        assertNotNull(result[0]);
        PDFDocument compressed = PDFDocument.open(result[0]);
        assertEquals(2, compressed.getPageCount());
        compressed.dispose();
    }

    @Test
    public void buildsAPdfFromTwoImages() throws IOException {
        PDFDocument document = PDFDocument.newDocument();
        int[] colors = {Color.RED, Color.BLUE};
        for (int color : colors) {
            PDFPage page = document.appendPage(612, 792);
            Bitmap image = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
            image.eraseColor(color);
            assertNotNull(PDFPictureEditor.create(page, image, new RectF(0, 0, 612, 792)));
        }
        File out = new File(folder.getRoot(), "images.pdf");
        assertTrue(saver(document).saveAs(out.getAbsolutePath(), false));
        document.dispose();

        PDFDocument reopened = PDFDocument.open(out.getAbsolutePath());
        assertEquals(2, reopened.getPageCount());
        for (int i = 0; i < colors.length; i++) {
            Bitmap picture = Bitmap.createBitmap(61, 79, Bitmap.Config.ARGB_8888);
            new CanvasPageRender(reopened.getPage(i + 1), new Canvas(picture), new RectF(0, 0, 61, 79), false).run();
            assertEquals(colors[i], picture.getPixel(30, 40));
        }
        reopened.dispose();
    }
}
