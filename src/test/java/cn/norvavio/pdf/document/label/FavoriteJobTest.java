package cn.norvavio.pdf.document.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import cn.norvavio.pdf.document.binding.CheckableItemBindingBase;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeFragment;
import cn.norvavio.pdf.document.fileparse.FileSourceClassifier;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A star tapped on a recent PDF on the Home tab lists that PDF under favorites on the
 * Favorites & labels screen.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavoriteJobTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void starredRecentPdfIsListedUnderFavorites() throws Exception {
        Launcher.seedRouteCache();
        // ARouter's state is static across test classes: reload the tables and start its interceptor service.
        LogisticsCenter.init(RuntimeEnvironment.getApplication(), DefaultPoolExecutor.getInstance());
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        RecentReadingManager.clearRecentReadings();
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "starred.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
        RecentReadingManager.addRecentReading(1, pdf.getName(), pdf.getPath());

        ActivityController<FragmentActivity> homeController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = homeController.get();
        HomeAdapter adapter = new HomeAdapter(activity, false);
        CheckableItemBindingBase row = firstRow(activity, adapter);
        // The row's star shows what the database holds once the row's label state has loaded (a
        // result that came after the tap would set it back); a task queued behind that load marks it.
        AtomicBoolean loaded = new AtomicBoolean();
        DatabaseManager.getInstance(activity).requestDatabase(new AsyncLoader<Boolean>() {
            @Override
            public Boolean loadData(DatabaseManager db) {
                return true;
            }

            @Override
            public void onLoaded(DatabaseManager db, Boolean data) {
                loaded.set(true);
            }
        });
        for (int i = 0; i < 250 && !loaded.get(); i++) {
            idle();
        }
        row.favoriteCheckBox.performClick();

        FavoriteAndLabelsActivity.start(activity);
        Intent intent = null;
        for (int i = 0; i < 250 && (intent == null || intent.getComponent() == null); i++) {
            idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(FavoriteAndLabelsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FavoriteAndLabelsActivity> favoritesController = Robolectric.buildActivity(FavoriteAndLabelsActivity.class, intent).setup();
        FavoriteAndLabelsActivity favorites = favoritesController.get();
        BaseDocumentAdapter favoriteAdapter = null;
        for (int i = 0; i < 250 && (favoriteAdapter == null || favoriteAdapter.getSection(99).isEmpty()); i++) {
            idle();
            RecyclerView favoriteList = ReaderJobs.find(favorites.findViewById(android.R.id.content), RecyclerView.class);
            favoriteAdapter = favoriteList == null ? null : (BaseDocumentAdapter) favoriteList.getAdapter();
        }
        assertEquals(pdf.getPath(), ((FileNode) favoriteAdapter.getSection(99).get(0)).getPath());
        favoritesController.pause().stop().destroy();
        adapter.unregisterReceiver();
        homeController.pause().stop().destroy();
    }

    /** Home: a PDF read from the Download folder says so on its row ("from Download"). */
    @Test
    public void downloadedPdfRowSaysFromDownload() throws Exception {
        // Each test has its own storage root, and the classifier keeps the first one it reads.
        Field root = FileSourceClassifier.class.getDeclaredField("cachedRoot");
        root.setAccessible(true);
        root.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecentReadingManager.clearRecentReadings();
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/sent.pdf");
        pdf.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
        RecentReadingManager.addRecentReading(1, pdf.getName(), pdf.getPath());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeAdapter adapter = new HomeAdapter(controller.get(), false);
        CheckableItemBindingBase row = firstRow(controller.get(), adapter);
        assertTrue(row.radarText.getText().toString(), row.radarText.getText().toString().endsWith("from Download"));
        adapter.unregisterReceiver();
        controller.pause().stop().destroy();
    }

    /** The Home tab over the given list, once loaded, and its first file row. */
    private static CheckableItemBindingBase firstRow(FragmentActivity activity, HomeAdapter adapter) throws InterruptedException {
        HomeFragment home = new HomeFragment();
        home.setAdapter(adapter);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        for (int i = 0; i < 250 && adapter.getSection(99).isEmpty(); i++) {
            idle();
        }
        RecyclerView list = ReaderJobs.find(home.getView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        CheckableItemBindingBase row = null;
        for (int i = 0; row == null; i++) {
            Object binding = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
            row = binding instanceof CheckableItemBindingBase ? (CheckableItemBindingBase) binding : null;
        }
        return row;
    }
}
