package cn.norvavio.pdf.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.view.EmailLoginJobTest;
import cn.norvavio.pdf.picture.binding.AllPictureBinding;
import cn.norvavio.pdf.picture.binding.CropLayout;
import cn.norvavio.pdf.picture.binding.PreviewPageBinding;
import cn.norvavio.pdf.picture.binding.SavePictureMainBinding;
import cn.norvavio.pdf.picture.fragment.AllPictureFragment;
import cn.norvavio.pdf.picture.fragment.CameraFragment;
import cn.norvavio.pdf.picture.fragment.EditPictureFragment;
import cn.norvavio.pdf.picture.fragment.PreviewPageFragment;
import cn.norvavio.pdf.picture.fragment.SavePictureFragment;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.detect.DetectorManager;
import cn.norvavio.pdf.picture.imageproc.ImageListManager;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache;
import cn.norvavio.pdf.picture.storage.AppConfig;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The picture screens: gallery pick -> save as a 2-page PDF; crop a picture and save it; the camera screen with no camera. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChoosePictureJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private final Launcher launcher = new Launcher();

    @Before
    public void setUp() throws Exception {
        Launcher.seedRouteCache();
        app = RuntimeEnvironment.getApplication();
        // ARouter's state is static across test classes: reload the tables, and give a router initialised
        // earlier without them its interceptor service (what ARouter.init does after loading them)
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private File jpeg(String name, int width, int height) throws Exception {
        File file = tmp.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void twoPicturesPickedAndSavedMakeATwoPagePdf() throws Exception {
        ActivityController<ChoosePictureActivity> controller = gallery(jpeg("a.jpg", 40, 30), jpeg("b.jpg", 30, 40));
        ChoosePictureActivity activity = controller.get();
        AllPictureFragment gallery = activity.findFragmentByClass(AllPictureFragment.class);
        assertNotNull(gallery);
        RecyclerView grid = ((AllPictureBinding) gallery.getBinding()).recyclerView;
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        ((AllPictureBinding) gallery.getBinding()).confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SavePictureFragment save = activity.findFragmentByClass(SavePictureFragment.class);
        assertNotNull(save);
        idleUntil(() -> save.getView() != null);
        ((SavePictureMainBinding) save.getBinding()).saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(cn.norvavio.pdf.share.R.id.alert_input);
        name.setText("scan");
        File pdf = new File(AppConfig.pdfDir, "scan.pdf");
        pdf.delete();
        pdf.getParentFile().mkdirs();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);

        assertTrue(pdf.exists());
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(2, document.getNumberOfPages());
        }
        controller.destroy();
    }

    /** A name already taken, confirmed in the naming dialog: it says so and stays open for another name, which saves. */
    @Test
    public void aTakenNameKeepsTheNamingDialogOpen() throws Exception {
        ActivityController<ChoosePictureActivity> controller = gallery(jpeg("a.jpg", 40, 30));
        ChoosePictureActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.all_picure_recycler);
        idleUntil(() -> grid.getChildCount() == 1);
        ReaderJobs.tap(grid.getChildAt(0));
        ReaderJobs.tap(activity.findViewById(R.id.top_bar_confirm));
        ReaderJobs.tap(((SavePictureMainBinding) activity.findFragmentByClass(SavePictureFragment.class).getBinding()).saveButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        File taken = new File(AppConfig.pdfDir, "taken.pdf");
        taken.getParentFile().mkdirs();
        assertTrue(taken.createNewFile() || taken.exists());
        EditText name = dialog.findViewById(cn.norvavio.pdf.share.R.id.alert_input);
        name.setText("taken");
        ReaderJobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(activity.getString(cn.norvavio.pdf.share.R.string.public_file_exist), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(0, taken.length());

        File pdf = new File(AppConfig.pdfDir, "untaken.pdf");
        pdf.delete();
        name.setText("untaken");
        ReaderJobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(activity::isFinishing);
        assertFalse(dialog.isShowing());
        assertTrue(pdf.exists());
        controller.destroy();
    }

    /** From the gallery, the pictures tapped in turn and Confirm, then the save screen's first picture: its preview. */
    private PreviewPageBinding previewOfPicked(ChoosePictureActivity activity, int count) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.all_picure_recycler);
        idleUntil(() -> grid.getChildCount() == count);
        for (int i = 0; i < count; i++) {
            ReaderJobs.tap(grid.getChildAt(i));
        }
        ReaderJobs.tap(activity.findViewById(R.id.top_bar_confirm));
        ReaderJobs.tap(((SavePictureMainBinding) activity.findFragmentByClass(SavePictureFragment.class).getBinding()).recyclerView.getChildAt(1));
        return (PreviewPageBinding) activity.findFragmentByClass(PreviewPageFragment.class).getBinding();
    }

    /** The gallery (scan_fragment 1) over a picture store holding the given pictures. */
    private ActivityController<ChoosePictureActivity> gallery(File... pictures) {
        ImagesToPdfJobTest.Media.ROWS.clear();
        for (int i = 0; i < pictures.length; i++) {
            ImagesToPdfJobTest.Media.ROWS.add(new Object[]{i + 1, pictures[i].getAbsolutePath(), (int) pictures[i].length()});
        }
        Robolectric.setupContentProvider(ImagesToPdfJobTest.Media.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(ChoosePictureActivity.class, new Intent(app, ChoosePictureActivity.class).putExtra("scan_fragment", 1)).setup();
    }

    /** Gallery → two pictures → Confirm → the first picture → delete: the preview drops it ("1/1"), and Save keeps the other. */
    @Test
    public void aPictureDeletedInThePreviewLeavesThePreview() throws Exception {
        File b = jpeg("b.jpg", 30, 40);
        ActivityController<ChoosePictureActivity> controller = gallery(jpeg("a.jpg", 40, 30), b);
        ChoosePictureActivity activity = controller.get();
        PreviewPageBinding preview = previewOfPicked(activity, 2);

        ReaderJobs.tap(preview.deleteButton);
        assertEquals(1, preview.viewPager.getAdapter().getCount());
        assertEquals("1/1", preview.pageIndicator.getText().toString());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(b.getAbsolutePath(), ImageListManager.getInstance().getImages().get(0).getOriginalPath());
        assertEquals(1, ImageListManager.getInstance().getCount());
        controller.destroy();
    }

    /** The only picture deleted in the preview: the save screen says it has no pictures (it read "Gallery"). */
    @Test
    public void theSaveScreenWithNoPictureSaysSo() throws Exception {
        ActivityController<ChoosePictureActivity> controller = gallery(jpeg("a.jpg", 40, 30));
        ChoosePictureActivity activity = controller.get();
        ReaderJobs.tap(previewOfPicked(activity, 1).deleteButton);

        SavePictureMainBinding save = (SavePictureMainBinding) activity.findFragmentByClass(SavePictureFragment.class).getBinding();
        assertTrue(save.emptyView.isShown());
        assertEquals(activity.getString(R.string.pdf_picture_empty_text), ((TextView) save.emptyView).getText().toString());
        controller.destroy();
    }

    @Test
    public void cameraScreenWithoutACameraStaysOpen() throws Exception {

        // scan_fragment 2: the camera; the device here has none
        Intent intent = new Intent(app, ChoosePictureActivity.class).putExtra("scan_fragment", 2);
        ActivityController<ChoosePictureActivity> controller = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(controller.get().findFragmentByClass(CameraFragment.class));
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void cropCornerDraggedAndSavedStraightensThePicture() throws Exception {
        File a = jpeg("a.jpg", 400, 300);
        Intent intent = new Intent(app, ChoosePictureActivity.class).putExtra("scan_fragment", 1);
        ActivityController<ChoosePictureActivity> controller = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup();
        ChoosePictureActivity activity = controller.get();
        ImageListManager.getInstance().addImages(Collections.singletonList(new EditedImage().setOriginalPath(a.getAbsolutePath())));
        activity.findFragmentByClass(AllPictureFragment.class).openFragment(SavePictureFragment.class, "/picture/SavePictureFragment", null);
        shadowOf(Looper.getMainLooper()).idle();

        // the save screen's picture (after its header) opens the preview, whose edit button opens the crop screen
        RecyclerView grid = ((SavePictureMainBinding) activity.findFragmentByClass(SavePictureFragment.class).getBinding()).recyclerView;
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PreviewPageBinding) activity.findFragmentByClass(PreviewPageFragment.class).getBinding()).editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CropLayout crop = (CropLayout) activity.findFragmentByClass(EditPictureFragment.class).getBinding();
        // the corners are found once the default mode's button shows selected
        idleUntil(crop.modeButtonNegative::isSelected);
        // the session's edge detector runs: the model stand-in gives no corners, so it answers none (no exception)
        assertNull(DetectorManager.getInstance().getDetector().detectPoints(activity, BitmapFactory.decodeFile(a.getAbsolutePath())));
        dragCorner(crop);
        // the save icon saves the picture and leaves the crop screen without asking
        crop.saveButton.performClick();
        EditedImage[] edited = new EditedImage[1];
        idleUntil(() -> (edited[0] = PreviewModelCache.getInstance().getModel(activity, SavePictureFragment.TAG5).getItem(0)).getEditPath() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findFragmentByClass(EditPictureFragment.class));

        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(edited[0].getEditPath(), size);
        // straightened by the perspective transform to its longer edges (a plain crop from the corner would be 359 x 259)
        assertEquals(399, size.outWidth);
        assertEquals(299, size.outHeight);

        // cropped again and left with back, the question's save saves it too
        ((PreviewPageBinding) activity.findFragmentByClass(PreviewPageFragment.class).getBinding()).editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CropLayout again = (CropLayout) activity.findFragmentByClass(EditPictureFragment.class).getBinding();
        idleUntil(again.modeButtonNegative::isSelected);
        dragCorner(again);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !edited[0].getEditPath().equals(PreviewModelCache.getInstance().getModel(activity, SavePictureFragment.TAG5).getItem(0).getEditPath()));
        assertNull(activity.findFragmentByClass(EditPictureFragment.class));
        controller.destroy();
    }

    /** The crop screen opened on a large picture and left with back, nothing changed: it closes without asking to save. */
    @Test
    public void cropScreenLeftUnchangedClosesWithoutAsking() throws Exception {
        // large enough that the crop screen shows it scaled down
        CropLayout crop = cropScreenOf(jpeg("a.jpg", 1200, 1000));
        ChoosePictureActivity activity = cropActivity;
        ShadowDialog.reset();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(activity.findFragmentByClass(EditPictureFragment.class));
        activity.finish();
    }

    /** On the crop screen each mode button tapped shows itself selected (all three used to select the "2" mode). */
    @Test
    public void cropModeButtonTappedShowsSelected() throws Exception {
        CropLayout crop = cropScreenOf(jpeg("a.jpg", 400, 300));
        crop.modeButtonZero.performClick();
        assertTrue(crop.modeButtonZero.isSelected());
        assertFalse(crop.modeButtonTwo.isSelected());
        crop.modeButtonNegative.performClick();
        assertTrue(crop.modeButtonNegative.isSelected());
        assertFalse(crop.modeButtonTwo.isSelected());
        cropActivity.finish();
    }

    private ChoosePictureActivity cropActivity;

    /** The save screen holding the picture, its preview's edit button: the crop screen once its corners are found. */
    private CropLayout cropScreenOf(File picture) throws Exception {
        Intent intent = new Intent(app, ChoosePictureActivity.class).putExtra("scan_fragment", 1);
        ChoosePictureActivity activity = cropActivity = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup().get();
        ImageListManager.getInstance().clear();
        ImageListManager.getInstance().addImages(Collections.singletonList(new EditedImage().setOriginalPath(picture.getAbsolutePath())));
        activity.findFragmentByClass(AllPictureFragment.class).openFragment(SavePictureFragment.class, "/picture/SavePictureFragment", null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((SavePictureMainBinding) activity.findFragmentByClass(SavePictureFragment.class).getBinding()).recyclerView;
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PreviewPageBinding) activity.findFragmentByClass(PreviewPageFragment.class).getBinding()).editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CropLayout crop = (CropLayout) activity.findFragmentByClass(EditPictureFragment.class).getBinding();
        idleUntil(crop.modeButtonNegative::isSelected);
        return crop;
    }

    /** The gallery showing two pictures, the phone turned (the screen is made again): the pictures show again. */
    @Test
    public void galleryTurnedToLandscapeShowsThePicturesAgain() throws Exception {
        ActivityController<ChoosePictureActivity> controller = gallery(jpeg("a.jpg", 40, 30), jpeg("b.jpg", 30, 40));
        RecyclerView grid = controller.get().findViewById(R.id.all_picure_recycler);
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);

        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(landscape);

        AllPictureFragment gallery = controller.get().findFragmentByClass(AllPictureFragment.class);
        RecyclerView shown = ((AllPictureBinding) gallery.getBinding()).recyclerView;
        idleUntil(() -> shown.getAdapter().getItemCount() == 2);
        assertEquals(2, shown.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    /** From the start, Tools → Image to PDF: a finger on the dimmed Confirm or on the top bar's blank part keeps the screen. */
    @Test
    public void dimmedConfirmAndBlankTopBarKeepTheScreen() throws Exception {
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        main.findViewById(cn.norvavio.pdf.R.id.radio_third).performClick();
        launcher.follow(1);
        Thread.sleep(600);
        ReaderJobs.tap(ReaderJobs.viewWithText(main.getWindow().getDecorView(), "Image to PDF"));
        Activity screen = launcher.follow(1);
        assertTrue(screen instanceof ChoosePictureActivity);
        ReaderJobs.tap(screen.findViewById(R.id.top_bar_confirm));
        View bar = screen.findViewById(R.id.all_picure_top_bar_container);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        ReaderJobs.tap(screen, at[0] + bar.getWidth() / 4f, at[1] + bar.getHeight() / 2f);
        assertFalse(screen.isFinishing());
    }

    @After
    public void forgetTheUser() {
        // only after a start: closing runs the main looper, where a closed screen's tasks may wait
        if (!launcher.started.isEmpty()) {
            launcher.close();
            AppPreferences.getInstance().putBoolean("gdrp_license", false);
            DatabaseManager.writeProperty(app, "_temporary_first_enter", true);
        }
    }

    /** The detected corners are the whole picture; the left-top corner is dragged 108 px (40 picture px) right and down. */
    private static void dragCorner(CropLayout crop) {
        crop.cropView.measure(1080, 1500);
        crop.cropView.layout(0, 0, 1080, 1500);
        RectF image = crop.cropView.getCoordinateMapper().getImageRect();
        crop.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, image.left, image.top, 0));
        crop.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, image.left + 108, image.top + 108, 0));
        crop.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, image.left + 108, image.top + 108, 0));
    }
}
