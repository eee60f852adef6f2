package cn.norvavio.pdf.viewer.shell.outline;

import static cn.norvavio.pdf.viewer.ReaderJobs.idle;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.binding.BaseOutlineListBinding;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.BookmarkManager;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.OutlineItem;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** The outline job: "contents" in the top bar lists the PDF's outline, and tapping an entry jumps to its page. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class BookmarkJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The page that fills most of the visible area. */
    private static int mostVisiblePage(PageLayout layout) {
        RectF visible = layout.getVisibleRect();
        int best = -1;
        float bestHeight = 0;
        for (PageInfo page : layout.getPages()) {
            RectF shown = new RectF(page.getBounds());
            if (shown.intersect(visible) && shown.height() > bestHeight) {
                bestHeight = shown.height();
                best = page.rotation;
            }
        }
        return best;
    }

    @Test
    public void contentsListsTheOutlineAndAnEntryJumpsToItsPage() throws Exception {
        ReaderJobs.start();
        // Three pages and an outline entry for each.
        File pdf = outlinedPdf("outlined.pdf", 3);

        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 3);
        PDFReader reader = controller.get();
        assertEquals(3, DocumentSession.getInstance().getPageCount());

        // The top bar's "contents".
        reader.findFragmentByClass(ToolBarFragment.class).getBinding().getTitleBarVM().showOutline();
        // The drawer slides open as frames are drawn.
        View decor = reader.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            idle(50);
            decor.draw(canvas);
        }
        OutlineFragment outlineFragment = reader.findFragmentByClass(OutlineFragment.class);
        BaseOutlineListBinding list = (BaseOutlineListBinding) outlineFragment.getBinding().catalogStub.getBinding();
        RecyclerView listView = list.listView;
        assertEquals(3, listView.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = listView.findViewHolderForAdapterPosition(1);
        assertEquals("Chapter 2", ((TextView) second.itemView.findViewById(R.id.desc)).getText().toString());
        PageLayout layout = (PageLayout) ReaderViewsManager.getInstance().getController().getRenderView().getBaseLogic();
        assertEquals(1, mostVisiblePage(layout));

        second.itemView.performClick();
        assertEquals(2, mostVisiblePage(layout));

        ReaderJobs.close(controller);
    }

    @Test
    public void theBookmarkButtonAddsANamedBookmarkAtTheCurrentPage() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("plain.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            doc.save(pdf);
        }

        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 2);
        PDFReader reader = controller.get();

        ReaderJobs.tap(reader.findViewById(R.id.bookmark_icon));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.getCurrentFocus();
        assertEquals("Page 1", name.getText().toString());
        name.setText("Start");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);

        List<OutlineItem> bookmarks = new BookmarkManager(DocumentSession.getInstance().getDocument()).getBookmarkItems();
        assertEquals(1, bookmarks.size());
        assertEquals("Start", bookmarks.get(0).getTitle());
        assertEquals(1, bookmarks.get(0).getDestination().getPageNumber());

        ReaderJobs.close(controller);
    }

    /** Two bookmarks in a PDF with an outline: they list oldest first, and the saved outline keeps its chapters first, the bookmarks after them. */
    @Test
    public void bookmarksListInTheOrderAddedAfterTheChapters() throws Exception {
        ReaderJobs.start();
        File pdf = outlinedPdf("chapters.pdf", 2);

        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 2);
        PDFReader reader = controller.get();
        for (String title : new String[]{"First", "Second"}) {
            ReaderJobs.tap(reader.findViewById(R.id.bookmark_icon));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.getCurrentFocus()).setText(title);
            ReaderJobs.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        }

        List<OutlineItem> bookmarks = new BookmarkManager(DocumentSession.getInstance().getDocument()).getBookmarkItems();
        assertEquals(2, bookmarks.size());
        assertEquals("First", bookmarks.get(0).getTitle());
        assertEquals("Second", bookmarks.get(1).getTitle());
        ReaderJobs.close(controller);
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            PDDocumentOutline outline = saved.getDocumentCatalog().getDocumentOutline();
            assertEquals("Chapter 1", outline.getFirstChild().getTitle());
            assertEquals("WPS PDF BOOKMARKS", outline.getLastChild().getTitle());
        }
    }

    /** Read mode → the bookmark button → OK: the bookmark is added at the page read (the app crashed: the read mode's position had no reflow page). */
    @Test
    public void theBookmarkButtonInReadModeAddsABookmarkAtThePage() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("read.pdf"), 3);
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(R.id.read_mode_icon));
        ReaderJobs.tap(reader.findViewById(R.id.bookmark_icon));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ReaderJobs.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        List<OutlineItem> bookmarks = new BookmarkManager(DocumentSession.getInstance().getDocument()).getBookmarkItems();
        assertEquals(1, bookmarks.size());
        assertEquals(1, bookmarks.get(0).getDestination().getPageNumber());
        ReaderJobs.close(controller);
    }

    /** A PDF of the given number of pages, with an outline entry "Chapter n" for each page. */
    private File outlinedPdf(String name, int pages) throws IOException {
        File pdf = folder.newFile(name);
        try (PDDocument doc = new PDDocument()) {
            PDDocumentOutline outline = new PDDocumentOutline();
            doc.getDocumentCatalog().setDocumentOutline(outline);
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                PDPageFitDestination dest = new PDPageFitDestination();
                dest.setPage(page);
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle("Chapter " + (i + 1));
                item.setDestination(dest);
                outline.addLast(item);
            }
            doc.save(pdf);
        }
        return pdf;
    }
}
