package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import cn.norvavio.pdf.OfficeApp;
import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdEvents;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.business.ads.NativeAdBridge;
import cn.norvavio.pdf.document.binding.CheckableItemBindingBase;
import cn.norvavio.pdf.document.binding.GrayPromptItemBinding;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.document.label.labelFilter.LabelFilterActivity;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.view.EmailLoginJobTest;
import cn.norvavio.pdf.pay.view.MePayJobTest;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.stat.BaseStatAgent;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.viewer.ReaderJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The home tab lists the PDFs read lately, the last one read on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeFragmentTest {

    @Test
    public void listsRecentPdfsLastReadFirst() throws Exception {
        // Recent readings are kept by a singleton that outlives one test in the same sandbox.
        RecentReadingManager.clearRecentReadings();
        File older = pdf("older.pdf");
        File newer = pdf("newer.pdf");
        RecentReadingManager.addRecentReading(1, older.getName(), older.getPath());
        Thread.sleep(20);
        RecentReadingManager.addRecentReading(2, newer.getName(), newer.getPath());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(activity, false);
        HomeFragment home = new HomeFragment();
        home.setAdapter(adapter);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        for (int i = 0; i < 250 && adapter.getSection(99).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> paths = new ArrayList<>();
        for (Typed item : adapter.getSection(99)) {
            paths.add(((FileNode) item).getPath());
        }
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), paths);

        // A row reads left to right: the icon, then the name above its date.
        RecyclerView list = ReaderJobs.find(home.getView(), RecyclerView.class);
        CheckableItemBindingBase row = null;
        for (int i = 0; row == null; i++) {
            Object binding = DataBindingUtil.getBinding(list.getChildAt(i));
            row = binding instanceof CheckableItemBindingBase ? (CheckableItemBindingBase) binding : null;
        }
        assertTrue(row.fileIcon.getRight() <= row.fileName.getLeft());
        assertTrue(row.fileName.getBottom() <= row.radarText.getTop());
    }

    /** Home's File radar row: the radar screen's spinner stops once its scan is shown. */
    @Test
    @LazyApplication(LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void radarScreenStopsItsSpinner() throws Exception {
        Launcher launcher = new Launcher();
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        MePayJobTest.touch(main, main.findViewById(cn.norvavio.pdf.R.id.radio_first));
        MePayJobTest.touch(main, main.findViewById(cn.norvavio.pdf.document.R.id.newest_file_from));
        Activity radar = launcher.follow(3);
        assertEquals("cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyDocumentActivity", radar.getClass().getName());
        SwipeRefreshLayout list = ReaderJobs.find(radar.getWindow().getDecorView(), SwipeRefreshLayout.class);
        ReaderJobs.idleUntil(() -> !list.isRefreshing());
        assertFalse(list.isRefreshing());
        launcher.close();
        // The preference and property stores outlive the test: the next start is a first launch again.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }

    /** Home → Filter by label → a label ticked → the back key, no OK: the list stays whole. */
    @Test
    @LazyApplication(LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void labelFilterLeftByBackKeepsTheListWhole() throws Exception {
        Launcher launcher = new Launcher();
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        RecentReadingManager.clearRecentReadings();
        AtomicReference<Boolean> added = new AtomicReference<>();
        for (String name : new String[]{"a.pdf", "b.pdf", "taxes.pdf"}) {
            RecentReadingManager.addRecentReading(1, name, pdf(name).getPath());
        }
        LabelDbManager.addTag(main, pdf("taxes.pdf").getPath(), "Taxes", added::set, true);
        ReaderJobs.idleUntil(() -> added.get() != null);
        MePayJobTest.touch(main, main.findViewById(cn.norvavio.pdf.R.id.radio_first));
        RecyclerView list = ReaderJobs.find(main.findViewById(cn.norvavio.pdf.R.id.radio_first).getRootView(), RecyclerView.class);
        // The radar row, the filter row and the three files.
        ReaderJobs.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        MePayJobTest.touch(main, row(list, GrayPromptItemBinding.class).actionButton);
        Activity filter = launcher.follow(3);
        assertEquals(LabelFilterActivity.class, filter.getClass());
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(filter.getWindow().getDecorView(), "Taxes") != null);
        MePayJobTest.touch(filter, ReaderJobs.viewWithText(filter.getWindow().getDecorView(), "Taxes"));
        filter.onBackPressed();
        ReaderJobs.idle(1000);
        assertEquals(main, launcher.follow(3));
        ReaderJobs.idle(500);
        assertEquals(5, list.getAdapter().getItemCount());
        launcher.close();
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }

    /** A tap on a home-list native ad is logged with the click code (3) the ad loaders log it with. */
    @Test
    public void nativeAdTapIsLoggedAsAClick() throws Exception {
        AdSdk.getInstance().register(new NativeAdBridge());
        AdSdk.getNativeAdManager().setConfig(AdSdk.getInstance());
        BaseStatAgent.setDebugLogging(true);
        NativeAd ad = (NativeAd) Proxy.newProxyInstance(NativeAd.class.getClassLoader(), new Class[]{NativeAd.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == AdSource.class ? AdSource.FACEBOOK : type == String.class ? "" : type == int.class ? 0
                            : type == long.class ? 0L : type == boolean.class ? false : null;
                });
        NativeAdViewHolder holder = (NativeAdViewHolder) Proxy.newProxyInstance(NativeAdViewHolder.class.getClassLoader(),
                new Class[]{NativeAdViewHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("renderInto")) {
                        ((NativeAdEvents) args[1]).onAdClicked();
                    }
                    return method.getName().equals("getNativeAd") ? ad : null;
                });
        ShadowLog.clear();
        AdSdk.getNativeAdManager().bindViewHolder(holder, new FrameLayout(RuntimeEnvironment.getApplication()), null);
        BaseStatAgent.setDebugLogging(false);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BaseStatAgent");
        String last = logs.get(logs.size() - 1).msg;
        assertTrue(last, last.startsWith("ads_aggreview_native") && last.contains("act=3"));
    }

    /** The binding of the first shown row of the given kind. */
    private static <T> T row(RecyclerView list, Class<T> kind) {
        for (int i = 0; ; i++) {
            Object binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (kind.isInstance(binding)) {
                return kind.cast(binding);
            }
        }
    }

    private static File pdf(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
        return file;
    }
}
