package cn.norvavio.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.bootpage.dialog.AboutDialog;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.permission.PermissionHelper;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * The start on a first launch: SplashActivity asks for ad consent, the guide follows, and its start
 * button leads to MainActivity and its four tabs, with the guide's quick start PDF to open in the reader.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class StartJobTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void launcherLeadsFromSplashToMainWithFourTabs() throws Exception {
        firstLaunch();
        Activity screen = launcher.run(null, 5);
        assertEquals("cn.norvavio.pdf.bootpage.splash.SplashActivity", screen.getClass().getName());

        // The user agrees to the consent dialog over the splash, then leaves the guide.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(cn.norvavio.pdf.share.R.id.agree).performClick();
        screen = launcher.follow(5);
        assertEquals("cn.norvavio.pdf.bootpage.guide.GuideActivity", screen.getClass().getName());
        // Page 0 shows its title; the start button shows on the last page only.
        assertEquals(screen.getString(R.string.pdf_universal_guide_title_1), ((TextView) screen.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());
        screen.findViewById(R.id.subtitle_view).performClick();
        screen = launcher.follow(5);

        assertEquals("cn.norvavio.pdf.MainActivity", screen.getClass().getName());
        String shown = Launcher.describe(screen);
        for (String tab : new String[]{"radio_first", "radio_second", "radio_third", "radio_fourth"}) {
            assertTrue(tab + " missing:\n" + shown, shown.contains("#" + tab));
        }
        // The Home tab's title bar shows its search button, as after a tap on Home.
        assertEquals(View.VISIBLE, ((ViewGroup) screen.findViewById(R.id.toolbar)).getChildAt(3).getVisibility());

        // The guide copied its quick start PDF into the Home tab's recent list; tapping it opens the reader.
        TextView guide = screen.findViewById(R.id.tv_item_tittle);
        assertEquals("Quick Start Guide.pdf", guide.getText().toString());
        ((View) guide.getParent()).performClick();
        screen = launcher.follow(1);
        assertEquals("cn.norvavio.pdf.reader.PDFReader", screen.getClass().getName());
        assertTrue(screen.getIntent().getStringExtra("FILEPATH").endsWith("/Quick Start Guide.pdf"));
        // Its one page loads on the engine's thread.
        awaitPages();
        assertEquals(1, DocumentSession.getInstance().getPageCount());
    }

    /** Ten days after the first open (twelve launches counted), reading the guide and coming back shows no rate prompt: it is offered within three days only. */
    @Test
    public void noRatePromptTenDaysAfterTheFirstOpen() throws Exception {
        firstLaunch();
        // Twelve launches counted, the first ten days ago: past the rate prompt's three days.
        AccountPrefs.getInstance().setOpenAppCount(360, 12);
        AccountPrefs.getInstance().setFirstOpenTime(360, System.currentTimeMillis() - 10 * 24 * 3600 * 1000L);
        launcher.run(null, 5);
        ShadowDialog.getLatestDialog().findViewById(cn.norvavio.pdf.share.R.id.agree).performClick();
        launcher.follow(5).findViewById(R.id.subtitle_view).performClick();
        Activity main = launcher.follow(5);

        // The user reads the guide PDF and comes back to the main screen.
        ((View) main.findViewById(R.id.tv_item_tittle).getParent()).performClick();
        Activity reader = launcher.follow(1);
        awaitPages();
        // The loading dialog over the page (it takes the back key while it shows) closes.
        ReaderJobs.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        reader.onBackPressed();
        assertEquals(main, launcher.follow(1));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(shown instanceof AboutDialog && shown.isShowing());
    }

    /** A first launch whose storage request is denied: the guide stays and asks again with the app's rationale; granted then, it shows its pages. */
    @Test
    public void deniedStorageAsksAgainAndGrantedGoesOn() throws Exception {
        firstLaunch();
        launcher.run(null, 5);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        ShadowDialog.getLatestDialog().findViewById(cn.norvavio.pdf.share.R.id.agree).performClick();
        Activity guide = launcher.follow(5);

        // The user denies (not for ever): the system would now show a rationale.
        ShadowPackageManager packages = shadowOf(guide.getPackageManager());
        for (String permission : storage) {
            packages.setShouldShowRequestPermissionRationale(permission, true);
        }
        String[] asked = {storage[0], storage[1], Manifest.permission.INTERNET};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        guide.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, denied);
        assertEquals(guide, launcher.follow(1));
        assertFalse(guide.isFinishing());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());

        // OK asks again; this time the user grants, and the guide shows its first page.
        rationale.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        guide.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, granted);
        assertEquals(guide, launcher.follow(1));
        assertEquals(guide.getString(R.string.pdf_universal_guide_title_1), ((TextView) guide.findViewById(R.id.title_view)).getText().toString());
    }

    /** A first launch: storage mounted as on a device, no consent given, guide not seen (the stores outlive earlier tests). */
    private static void firstLaunch() throws Exception {
        Launcher.seedRouteCache();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppPreferences.init(RuntimeEnvironment.getApplication());
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }

    /** The reader's pages load on the engine's thread. */
    private static void awaitPages() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; DocumentSession.getInstance().getPageCount() == 0
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void forgetTheUser() {
        launcher.close();
        // The preference and property stores are singletons that outlive the test class.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
