package cn.norvavio.pdf.reader.shell.convert2pic;

import static cn.norvavio.pdf.viewer.ReaderJobs.idleUntil;
import static cn.norvavio.pdf.viewer.ReaderJobs.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.viewer.ReaderJobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** Tools → Long picture → Select pages → Share: the pictures are shared, the preview keeps the pages chosen, and leaving the reader afterwards is clean. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class LongPictureJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A three-page text PDF open in the reader, and its tools sheet's Long picture tapped. */
    private ActivityController<PDFReader> openLongPicture() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("three.pdf"), 3);
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(R.id.tools_icon));
        ReaderJobs.tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reader.getString(R.string.public_title_bar_long_pic)));
        return controller;
    }

    @Test
    public void pagesChosenOnTheSelectScreenAreSharedAndTheReaderLeavesCleanly() throws Exception {
        ActivityController<PDFReader> controller = openLongPicture();
        PDFReader reader = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        ReaderJobs.tap(reader.findViewById(R.id.page_select_text));
        ReaderJobs.addGallery();
        ReaderJobs.tap(viewWithText(reader.getWindow().getDecorView(), app.getString(R.string.pdf_convert_pic_share, 3)));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // A page left out is left out of the preview too.
        ReaderJobs.tap(reader.findViewById(R.id.iv_selector));
        ReaderJobs.tap(viewWithText(reader.getWindow().getDecorView(), app.getString(R.string.pdf_convert_pic_preview)));
        assertEquals(app.getString(R.string.pdf_convert_pic_share, 2), ((TextView) reader.findViewById(R.id.share_button)).getText().toString());

        ReaderJobs.close(controller);
    }

    /** Footer → QR code: the box shows the QR code card that the preview starts with, and one tap takes the card off. */
    @Test
    public void footerQrCodeBoxIsCheckedWithItsCardAndOneTapHidesIt() throws Exception {
        ActivityController<PDFReader> controller = openLongPicture();
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(R.id.card_text));

        CheckBox qrCode = reader.findViewById(R.id.qr_code_check);
        View qrCard = reader.findViewById(R.id.iv_card_code);
        assertTrue(qrCode.isChecked() && qrCard.getVisibility() == View.VISIBLE);
        ReaderJobs.tap(qrCode);
        assertEquals(View.INVISIBLE, qrCard.getVisibility());

        ReaderJobs.close(controller);
    }

    /** The long picture screen covers the reader: a tap in its bottom bar beside Share stays there, not on the page button beneath. */
    @Test
    public void aTapBesideShareDoesNotReachThePageButtonBeneath() throws Exception {
        ActivityController<PDFReader> controller = openLongPicture();
        PDFReader reader = controller.get();

        int[] page = new int[2];
        int[] share = new int[2];
        View pageButton = viewWithText(reader.getWindow().getDecorView(), "1/3");
        pageButton.getLocationInWindow(page);
        reader.findViewById(R.id.share_button).getLocationInWindow(share);
        ReaderJobs.tap(reader, page[0] + pageButton.getWidth() / 2f, share[1] - 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ReaderJobs.close(controller);
    }

    /** Template → a theme other than the default: the shared long picture carries the theme's top and bottom pictures, so it is taller than the default's. */
    @Test
    public void aTemplateAddsItsTopAndBottomPicturesToTheLongPicture() throws Exception {
        ActivityController<PDFReader> controller = openLongPicture();
        PDFReader reader = controller.get();
        ReaderJobs.addGallery();
        int plain = sharedLongPictureHeight(reader);
        // Template closes the list that shows at the start and opens it again (the theme pictures are
        // stored for the generator at that tap); the third template is the dark one.
        ReaderJobs.tap(reader.findViewById(R.id.model_text));
        ReaderJobs.tap(reader.findViewById(R.id.model_text));
        ReaderJobs.tap(((RecyclerView) reader.findViewById(R.id.model_recycler)).getChildAt(2));
        assertTrue(sharedLongPictureHeight(reader) > plain);

        ReaderJobs.close(controller);
    }

    /** Template: the default theme's thumbnail is its own, not a picture of another theme. */
    @Test
    public void theDefaultTemplateThumbnailShowsThePlainDefaultTheme() throws Exception {
        ActivityController<PDFReader> controller = openLongPicture();
        PDFReader reader = controller.get();
        View first = ((RecyclerView) reader.findViewById(R.id.model_recycler)).getChildAt(0);
        Drawable thumbnail = first.findViewById(R.id.thumbnail).getBackground();
        assertEquals(R.drawable.pdf_convert_pic_default_thumbnail, shadowOf(thumbnail).getCreatedFromResId());

        ReaderJobs.close(controller);
    }

    private static int sharedLongPictureHeight(PDFReader reader) throws InterruptedException {
        ReaderJobs.tap(reader.findViewById(R.id.share_button));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(BaseApplication.getInstance().getSDCardManager().getBmpDir() + "longPic.png", size);
        return size.outHeight;
    }
}
