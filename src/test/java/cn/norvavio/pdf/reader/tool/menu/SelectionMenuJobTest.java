package cn.norvavio.pdf.reader.tool.menu;

import static cn.norvavio.pdf.viewer.ReaderJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.share.TextShareFragment;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The text selection menu: share the selected text as a card, and highlight it, then leave the reader. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class SelectionMenuJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File pdf;
    private ActivityController<PDFReader> controller;

    /** Opens a one-line text PDF, selects the line and shows the selection menu as the end of a selection does; clicks the item. */
    private void selectAndClick(int item) throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        pdf = folder.newFile("text.pdf");
        try (PDDocument doc = new PDDocument()) {
            ReaderJobs.textPage(doc, 48, 40, 680, "Share me please");
            doc.save(pdf);
        }
        controller = ReaderJobs.launch(pdf);
        PDFRenderView_Logic renderView = controller.get().findViewById(cn.norvavio.pdf.viewer.R.id.pdf_render_view);
        ReaderJobs.selectLine(renderView);
        renderView.getMenuUtil().refresh();
        idle(300);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle(500);
    }

    @Test
    public void sharedTextShowsOnTheCardAndTheCardIsShared() throws Exception {
        selectAndClick(-973);
        TextShareFragment share = controller.get().findFragmentByClass(TextShareFragment.class);
        assertNotNull(share);
        TextView text = share.getView().findViewById(R.id.content_text);
        assertTrue(text.getText().toString().startsWith("Share me"));
        ViewGroup footer = share.getView().findViewById(R.id.footer_layout);
        assertTrue(((TextView) footer.getChildAt(0)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertNotNull(((ImageView) footer.getChildAt(1)).getDrawable());

        ReaderJobs.addGallery();
        share.getView().findViewById(R.id.share_button).performClick();
        long end = System.currentTimeMillis() + 10000;
        Dialog dialog = null;
        while (!(dialog instanceof ShareDialog) && System.currentTimeMillis() < end) {
            idle(100);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        ReaderJobs.close(controller);
    }

    /** Finds the card's shown text and QR code among the views under the card container. */
    private static void collect(View view, List<CharSequence> texts, List<ImageView> images) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText());
        } else if (view instanceof ImageView) {
            images.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, images);
            }
        }
    }

    /** Each style's card shows the text on its own opaque background, and is shared as a picture. */
    @Test
    public void eachStyleShowsTheTextOnItsOwnBackgroundAndIsShared() throws Exception {
        selectAndClick(-973);
        TextShareFragment share = controller.get().findFragmentByClass(TextShareFragment.class);
        ReaderJobs.addGallery();
        Dialog dialog = null;
        Set<Integer> backgrounds = new HashSet<>();
        for (int style : new int[] {R.id.yellow_theme, R.id.black_theme, R.id.blue_theme, R.id.default_theme}) {
            ReaderJobs.tap(share.getView().findViewById(style));
            idle(500);
            List<CharSequence> texts = new ArrayList<>();
            List<ImageView> images = new ArrayList<>();
            collect(share.getView().findViewById(R.id.pdf_share_text_content), texts, images);
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.toString().startsWith("Share me")));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.toString().matches("\\d{4}-\\d{2}-\\d{2}")));
            assertTrue(images.stream().anyMatch(i -> i.getDrawable() != null));

            ReaderJobs.tap(share.getView().findViewById(R.id.share_button));
            long end = System.currentTimeMillis() + 10000;
            while (!(dialog != null && dialog.isShowing()) && System.currentTimeMillis() < end) {
                idle(100);
                dialog = ShadowDialog.getLatestDialog();
            }
            assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
            // The card that the picture is taken from shows its style's own opaque background.
            ScrollView card = ReaderJobs.find(share.getView().findViewById(R.id.pdf_share_text_content), ScrollView.class);
            int background = ((ColorDrawable) card.getChildAt(0).getBackground()).getColor();
            assertEquals(0xFF, Color.alpha(background));
            backgrounds.add(background);
            dialog.dismiss();
        }
        assertEquals(4, backgrounds.size());
        ReaderJobs.close(controller);
    }

    /** A file whose owner forbids printing but allows copying: the selection's Copy puts the words on the clipboard, with no password prompt. */
    @Test
    public void copyWorksInAFileThatForbidsPrintingOnly() throws Exception {
        ReaderJobs.start();
        pdf = folder.newFile("noprint.pdf");
        try (PDDocument doc = new PDDocument()) {
            ReaderJobs.textPage(doc, 48, 40, 680, "Copy me please");
            AccessPermission allowed = new AccessPermission();
            allowed.setCanPrint(false);
            allowed.setCanPrintFaithful(false);
            doc.protect(new StandardProtectionPolicy("owner", "", allowed));
            doc.save(pdf);
        }
        controller = ReaderJobs.open(pdf, 1);
        PDFRenderView_Logic renderView = controller.get().findViewById(cn.norvavio.pdf.viewer.R.id.pdf_render_view);
        ReaderJobs.selectLine(renderView);
        renderView.getMenuUtil().refresh();
        idle(300);
        ReaderJobs.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(android.R.id.copy));

        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Copy me"));
        ReaderJobs.close(controller);
    }

    @Test
    public void highlightedTextIsSavedAndLeavingTheReaderIsClean() throws Exception {
        selectAndClick(-997);
        long before = pdf.length();
        // The top bar's back, with the selection still on the page.
        controller.get().findViewById(R.id.back_icon).performClick();
        controller.pause();
        long end = System.currentTimeMillis() + 15000;
        while (pdf.length() == before && System.currentTimeMillis() < end) {
            idle(100);
        }
        controller.stop().destroy();
        // A menu show still pending from the selection reset would run now.
        idle(1000);
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals("Highlight", doc.getPage(0).getAnnotations().get(0).getSubtype());
        }
    }

    /** A long press on an already highlighted word: the selection menu stays once the finger lifts, and its underline marks the word too. */
    @Test
    public void longPressOnAHighlightedWordKeepsTheMenu() throws Exception {
        pdf = folder.newFile("marked.pdf");
        controller = ReaderJobs.openTextPdf(pdf, 1);
        PDFReader reader = controller.get();
        for (int item : new int[]{-997, -999}) {
            // A finger held on "Page" (page 1's line, below the top bar), then lifted.
            View window = reader.getWindow().getDecorView();
            long down = android.os.SystemClock.uptimeMillis();
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 60, 100, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 60, 100, 0));
            idle(800);
            android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            ReaderJobs.tap(menu.getContentView().findViewById(item));
            // A tap on the bare page lets the selection go.
            ReaderJobs.tap(reader, 160, 350);
        }
        long before = pdf.length();
        ReaderJobs.tap(reader.findViewById(cn.norvavio.pdf.viewer.R.id.back_icon));
        ReaderJobs.idleUntil(() -> pdf.length() != before);
        controller.pause().stop().destroy();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals("Underline", doc.getPage(0).getAnnotations().get(1).getSubtype());
        }
    }
}
