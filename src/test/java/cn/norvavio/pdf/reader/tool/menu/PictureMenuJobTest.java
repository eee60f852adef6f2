package cn.norvavio.pdf.reader.tool.menu;

import static cn.norvavio.pdf.viewer.ReaderJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.imgpreview.ImgPreviewFragment;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

/** A long press on a picture in a page opens the picture menu: preview, save to the gallery, share. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class PictureMenuJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Presses the page at x, y for a second, then clicks the menu item. */
    private static void longPressAndClick(Application app, View view, float x, float y, int item) throws Exception {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void aPictureIsPreviewedSavedAndShared() throws Exception {
        ReaderJobs.start();
        Application app = RuntimeEnvironment.getApplication();
        File pdf = folder.newFile("picture.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            red.getGraphics().setColor(java.awt.Color.RED);
            red.getGraphics().fillRect(0, 0, 40, 30);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.drawImage(LosslessFactory.createFromImage(doc, red), 100, 400, 400, 300);
            }
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.launch(pdf);
        PDFRenderView_Logic renderView = controller.get().findViewById(cn.norvavio.pdf.viewer.R.id.pdf_render_view);
        PageLayout layout = (PageLayout) renderView.getBaseLogic();
        ReaderJobs.idleUntil(() -> layout.getPage(1) != null);
        idle(500);
        // The middle of the picture, from page space (612 x 792, y up) to the screen.
        RectF bounds = layout.getPage(1).getBounds();
        float x = bounds.left + bounds.width() * 300 / 612f;
        float y = bounds.top + bounds.height() * (792 - 550) / 792f;

        longPressAndClick(app, renderView, x, y, -977);
        long end = System.currentTimeMillis() + 10000;
        while (controller.get().findFragmentByClass(ImgPreviewFragment.class) == null && System.currentTimeMillis() < end) {
            idle(100);
        }
        ImgPreviewFragment preview = controller.get().findFragmentByClass(ImgPreviewFragment.class);
        assertNotNull(preview);
        assertEquals(40, BitmapFactory.decodeFile(preview.getArguments().getString(ImgPreviewFragment.EXTRA_IMAGE_PATHS)).getWidth());
        controller.get().onBackPressed();
        idle(500);

        longPressAndClick(app, renderView, x, y, -975);
        idle(1000);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals(app.getString(R.string.pdf_menu_img_save_success),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        ReaderJobs.addGallery();
        longPressAndClick(app, renderView, x, y, -974);
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.dismiss();

        ReaderJobs.close(controller);
    }
}
