package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileBrowse.allDocument.AllDocumentFragment;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.backup.ExternalBackupDialog;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.backup.ExternalTipDialog;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Documents → "Sdcard" without a grant asks for the card; the confirm opens the system's folder
 * picker, the tree picked is kept, and "Sdcard" then browses the card.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = BaseApplication.class)
public class SdCardGrantJobTest {

    /** The system's external storage documents provider, which Robolectric lacks: it names every document "primary". */
    public static class StorageDocuments extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"primary"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Intent nextScreen(Application app) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 250 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static void clickSdcard(View root) {
        RecyclerView list = ReaderJobs.find(root, RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        // Row 1 of the Documents tab: the SD card entry.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    @Test
    public void confirmedGrantIsKeptAndTheCardBrowsed() throws Exception {
        // A phone whose storage is mounted: the card is the only volume the picker offers.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter's state is static across test classes: reload the tables and start its interceptor service.
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(StorageDocuments.class, "com.android.externalstorage.documents");
        // The system's folder picker, which a device has and Robolectric lacks.
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllDocumentFragment documents = new AllDocumentFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, documents).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        clickSdcard(documents.getView());

        Intent intent = nextScreen(app);
        assertEquals(ExternalPermissionActivity.class.getName(), intent.getComponent().getClassName());
        ExternalPermissionActivity grant = Robolectric.buildActivity(ExternalPermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shows its title and confirm button (the close view does not cover them).
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_right);
        assertTrue(confirm.getHeight() > 0 && ShadowDialog.getLatestDialog().findViewById(R.id.title_text).getHeight() > 0);
        ReaderJobs.tap(confirm);
        Intent pick = shadowOf(grant).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());

        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:");
        shadowOf(grant).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertEquals(tree, ExternalStorageUtil.persistRootPermission(app));

        // A second tap on the same row within half a second (of the wall clock) is ignored.
        Thread.sleep(600);
        clickSdcard(documents.getView());
        Intent browse = nextScreen(app);
        assertEquals(ExternalDocumentActivity.class.getName(), browse.getComponent().getClassName());

        // The card's folders are listed by their names.
        File card = new File(app.getFilesDir(), "card");
        new File(card, "Photos").mkdirs();
        ActivityController<ExternalDocumentActivity> browser = Robolectric.buildActivity(ExternalDocumentActivity.class, browse);
        browser.get().setRootPath(card.getPath());
        browser.setup();
        RecyclerView folders = ReaderJobs.find(browser.get().findViewById(android.R.id.content), RecyclerView.class);
        for (int i = 0; i < 250 && folders.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Photos", ((TextView) folders.getChildAt(0).findViewById(R.id.tv_item_tittle)).getText().toString());
    }

    /** The SD card backup tip: a tap on each of its buttons runs that button's action. */
    @Test
    public void backupTipButtonsRunTheirActions() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExternalTipDialog tip = new ExternalTipDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("left", R.string.public_cancel);
        arguments.putInt("right", R.string.public_ok);
        tip.setArguments(arguments);
        List<String> taps = new ArrayList<>();
        tip.setLeftAction(dialog -> taps.add("left"));
        tip.setRightAction(dialog -> taps.add("right"));
        tip.show(host.getSupportFragmentManager(), "tip");
        shadowOf(Looper.getMainLooper()).idle();
        View window = tip.getDialog().getWindow().getDecorView();
        window.findViewById(R.id.left_button).performClick();
        window.findViewById(R.id.right_button).performClick();
        assertEquals(Arrays.asList("left", "right"), taps);
    }

    /** The SD card backup: once the file is copied, the listener is given the copy's path. */
    @Test
    public void backupHandsTheCopysPathToItsListener() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card.pdf");
        Files.write(source.toPath(), new byte[20000]);
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card copy.pdf");
        ExternalBackupDialog backup = new ExternalBackupDialog();
        Bundle arguments = new Bundle();
        arguments.putString("src", source.getPath());
        arguments.putString("dst", copy.getPath());
        backup.setArguments(arguments);
        List<String> paths = new ArrayList<>();
        backup.setBackupPathListener(paths::add);
        backup.show(host.getSupportFragmentManager(), "backup");
        for (int i = 0; i < 250 && paths.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(copy.getPath()), paths);
        assertEquals(20000, copy.length());
    }
}
