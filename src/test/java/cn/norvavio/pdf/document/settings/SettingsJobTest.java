package cn.norvavio.pdf.document.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.OfficeApp;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.CloudSettingBinding;
import cn.norvavio.pdf.document.binding.ImageTextBinding;
import cn.norvavio.pdf.document.save.SaveAsActivity;
import cn.norvavio.pdf.document.save.SaveAsModel;
import cn.norvavio.pdf.document.save.SaveParam;
import cn.norvavio.pdf.document.save.fragment.ChooseCloudFragment;
import cn.norvavio.pdf.document.save.fragment.SavePathFragment;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.view.EmailLoginJobTest;
import cn.norvavio.pdf.login.view.LoginActivity;
import cn.norvavio.pdf.pay.view.MePayJobTest;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.path.AppPaths;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Settings: each row has its title, and the default save path (the app's folder) is kept and shown. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = BaseApplication.class)
public class SettingsJobTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void openRoutes() throws Exception {
        Launcher.seedRouteCache();
        // ARouter's state is static across test classes: reload the tables and start its interceptor service.
        LogisticsCenter.init(RuntimeEnvironment.getApplication(), DefaultPoolExecutor.getInstance());
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    @Test
    public void rowsAreTitledAndShowTheDefaultSavePath() throws Exception {
        openRoutes();
        // No save path chosen yet (the store outlives one test).
        SpUtils.put("default_path_key", "");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        texts(settings.findViewById(android.R.id.content), shown);
        for (int title : new int[]{R.string.home_setting_label_title, R.string.home_setting_screen_on_title,
                R.string.home_setting_volume_title, R.string.public_pdf_save_as_save_path,
                R.string.home_setting_delete_reading_record, R.string.home_setting_function_introduce}) {
            assertTrue(settings.getString(title) + " missing from " + shown, shown.contains(settings.getString(title)));
        }
        assertTrue(AppPaths.workDir + " missing from " + shown, shown.contains(AppPaths.workDir));
        SaveParam stored = new Gson().fromJson(SpUtils.get("default_path_key", ""), SaveParam.class);
        assertEquals(AppPaths.workDir, stored.rootDir);

        // A tap on the save path row opens the save location chooser; the folder chosen there is
        // kept and shown.
        ((CloudSettingBinding) DataBindingUtil.getBinding(((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0))).container.performClick();
        ShadowActivity.IntentForResult chooser = null;
        for (int i = 0; i < 250 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(settings).getNextStartedActivityForResult();
        }
        assertEquals(SaveAsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(1501, chooser.requestCode);
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra("save_as_dir_name", "Phone/Invoices").putExtra("local_select_dir_path", "/sdcard/Invoices"));
        stored = new Gson().fromJson(SpUtils.get("default_path_key", ""), SaveParam.class);
        assertEquals("Phone/Invoices", stored.rootDir);
        assertEquals("/sdcard/Invoices", stored.dstPath);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ReaderJobs.viewWithText(settings.findViewById(android.R.id.content), "Phone/Invoices"));
        controller.pause().stop().destroy();
    }

    /** Save location chooser: Cloud, then back to the list; the screen made again (a configuration change) stays open. */
    @Test
    public void saveLocationListStaysOpenWhenTheScreenIsMadeAgain() throws Exception {
        openRoutes();
        ActivityController<SaveAsActivity> controller = Robolectric.buildActivity(SaveAsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SaveAsModel model = ViewModelProviders.of(controller.get()).get(SaveAsModel.class);
        model.postFragment(ChooseCloudFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().findFragmentByClass(ChooseCloudFragment.class));
        model.postBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findFragmentByClass(SavePathFragment.class).isVisible());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // the back already taken is not taken again, which would close the chooser
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /** Me tab, Settings: the settings screen. */
    private static Activity openSettings(Launcher launcher) throws Exception {
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        MePayJobTest.touch(main, main.findViewById(cn.norvavio.pdf.user.R.id.mine_settings));
        return launcher.follow(2);
    }

    /** Settings, save path, Cloud list, the app's own cloud row (no one signed in): its grant action opens the login screen. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void ownCloudGrantInTheCloudListOpensTheLogin() throws Exception {
        Launcher launcher = new Launcher();
        Activity settings = openSettings(launcher);
        MePayJobTest.touch(settings, ReaderJobs.viewWithText(settings.getWindow().getDecorView(), settings.getString(R.string.public_pdf_save_as_save_path)));
        Activity saveAs = launcher.follow(2);
        ViewModelProviders.of((SaveAsActivity) saveAs).get(SaveAsModel.class).postFragment(ChooseCloudFragment.class);
        ReaderJobs.idle(500);
        View row = ReaderJobs.viewWithText(saveAs.getWindow().getDecorView(), saveAs.getString(R.string.pdf_save_as_wps_cloud_file));
        assertNotNull(Launcher.describe(saveAs), row);
        ((ImageTextBinding) DataBindingUtil.getBinding((View) row.getParent())).actionText.performClick();
        ReaderJobs.idle(300);
        ShadowActivity.IntentForResult login = shadowOf(saveAs).getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10003, login.requestCode);
        launcher.close();
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }

    /** Settings, save path, Phone storage: the browser names the folders open, and the row then reads the folder chosen. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void savePathRowReadsTheChosenPhoneFolder() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "Invoices/2026").mkdirs();
        Launcher launcher = new Launcher();
        Activity settings = openSettings(launcher);
        MePayJobTest.touch(settings, ReaderJobs.viewWithText(settings.getWindow().getDecorView(), settings.getString(R.string.public_pdf_save_as_save_path)));
        Activity saveAs = launcher.follow(2);
        MePayJobTest.touch(saveAs, ReaderJobs.viewWithText(saveAs.getWindow().getDecorView(), saveAs.getString(R.string.pdf_save_as_local_file_mobile)));
        Activity browser = launcher.follow(2);
        View window = browser.getWindow().getDecorView();
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(window, "Invoices") != null);
        MePayJobTest.touch(browser, ReaderJobs.viewWithText(window, "Invoices"));
        ReaderJobs.idleUntil(() -> ReaderJobs.viewWithText(window, "2026") != null);
        // The line under the title names the folder open.
        assertNotNull(Launcher.describe(browser), ReaderJobs.viewWithText(window, "Invoices"));

        MePayJobTest.touch(browser, browser.findViewById(R.id.ok));
        // The system hands each finished picker's result to the screen that asked for it.
        shadowOf(saveAs).receiveResult(browser.getIntent(), shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        shadowOf(settings).receiveResult(saveAs.getIntent(), shadowOf(saveAs).getResultCode(), shadowOf(saveAs).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String chosen = settings.getString(R.string.pdf_save_as_local_file_mobile) + "/Invoices";
        assertNotNull(Launcher.describe(settings), ReaderJobs.viewWithText(settings.getWindow().getDecorView(), chosen));
        launcher.close();
        // The preference and property stores outlive the test: the next start is a first launch again.
        SpUtils.put("default_path_key", "");
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
    /** Settings, Volume keys on: in the reader the volume-down key scrolls the page on, as the screen draws its frames. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void volumeKeysRowLetsTheVolumeKeyTurnThePage() throws Exception {
        Launcher launcher = new Launcher();
        Activity settings = openSettings(launcher);
        MePayJobTest.touch(settings, ReaderJobs.viewWithText(settings.getWindow().getDecorView(), settings.getString(R.string.home_setting_volume_title)));
        settings.finish();
        launcher.follow(1);
        ActivityController<PDFReader> reader = ReaderJobs.openTextPdf(new File(RuntimeEnvironment.getApplication().getFilesDir(), "volume.pdf"), 3);
        PageLayout pages = (PageLayout) reader.get().getReaderController().getRenderView().getBaseLogic();
        float top = pages.getPages().getFirst().bounds.top;

        reader.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        reader.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        ReaderJobs.drawFrames(reader.get(), 30);
        assertTrue("page 1 stays at " + top, pages.getPages().getFirst().bounds.top < top - 100);
        ReaderJobs.close(reader);
        launcher.close();
        AppSettings.setEnableVolumeKey(RuntimeEnvironment.getApplication(), false);
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }

    /** Settings, save path, Phone storage/Invoices: the reader's Save as then writes the copy into that folder. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(application = OfficeApp.class)
    public void savePathChosenInSettingsIsWhereSaveAsWrites() throws Exception {
        Launcher launcher = new Launcher();
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        SpUtils.put("default_path_key", "");
        File invoices = new File(Environment.getExternalStorageDirectory(), "Invoices");
        invoices.mkdirs();
        MePayJobTest.touch(main, main.findViewById(cn.norvavio.pdf.user.R.id.mine_settings));
        Activity settings = launcher.follow(2);
        MePayJobTest.touch(settings, ReaderJobs.viewWithText(settings.getWindow().getDecorView(), settings.getString(R.string.public_pdf_save_as_save_path)));
        Activity saveAs = launcher.follow(2);
        // What the save location chooser hands back for a folder picked in Phone storage.
        shadowOf(settings).receiveResult(saveAs.getIntent(), Activity.RESULT_OK, new Intent().putExtra("file_save_type", 5004)
                .putExtra("save_as_dir_name", "Phone storage/Invoices").putExtra("local_select_dir_path", invoices.getPath()));
        settings.finish();
        launcher.follow(2);

        ActivityController<PDFReader> reader = ReaderJobs.openTextPdf(new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.pdf"), 1);
        ReaderJobs.tap(reader.get().findViewById(cn.norvavio.pdf.reader.R.id.menu_icon));
        ReaderJobs.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                settings.getString(cn.norvavio.pdf.reader.R.string.pdf_save_as)).performClick();
        ReaderJobs.idle(500);
        View save = reader.get().findViewById(cn.norvavio.pdf.viewer.R.id.bt_save);
        ReaderJobs.find((View) save.getParent(), EditText.class).setText("report copy");
        ReaderJobs.idle(600);
        save.performClick();
        File copy = new File(invoices, "report copy.pdf");
        for (int i = 0; i < 100 && !copy.exists(); i++) {
            ReaderJobs.idle(100);
        }
        assertTrue(copy + " not written", copy.exists());
        ReaderJobs.idle(1000);
        ReaderJobs.close(reader);
        launcher.close();
        SpUtils.put("default_path_key", "");
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
