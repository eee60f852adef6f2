/*
 * Base for splash screens, deciding where the app goes once the splash is done. Subclasses build
 * their view in initView, run in onStart and clean up in onDestroy, and call navigateNext when
 * ready. navigateNext hands off to a pending push intent if there is one; otherwise it opens the
 * guide screen on first entry or the main activity after that, and from the main path also opens a
 * file passed in. The static coldStart flag is shared by all navigators and turns false after the
 * first navigation that does not go to a push.
 */
package cn.norvavio.pdf.bootpage.splash.navigation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.norvavio.pdf.MainActivity;
import cn.norvavio.pdf.R;
import cn.norvavio.pdf.bootpage.splash.SplashActivity;
import cn.norvavio.pdf.document.fileparse.OfficeFileParser;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.push.PushIntentHelper;
import cn.norvavio.pdf.share.push.PushTarget;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class SplashNavigator {

    /**
     * Weak so the navigator does not keep the activity alive; getActivity can return null once the
     * activity is collected.
     */
    private WeakReference<SplashActivity> activityRef;

    /**
     * Entry type read from the activity when the navigator is built, and passed on to the splash
     * stats.
     */
    protected String launchPath;

    protected SplashNavigator(SplashActivity activity) {
        activityRef = new WeakReference<>(activity);
        launchPath = OfficeFileParser.getEntryType(getActivity());
    }

    /**
     * Static, so it lasts across splash instances for the life of the process; the first
     * navigateNext that gets past the push check clears it.
     */
    public static boolean coldStart = true;


    protected SplashActivity getActivity() {
        return activityRef.get();
    }

    /**
     * 启动闪屏页
     */
    public abstract void onStart();

    public void onPause() {

    }

    public void onResume() {

    }

    public abstract void onDestroy();

    /**
     * When a push intent exists, starts it with the main screen as its back URL and finishes the
     * splash; returning true tells the caller to stop.
     */
    boolean handlePushIntent() {
        Intent intent = PushIntentHelper.getPushIntent(getActivity(), "push", PushTarget.class);
        if (intent != null) {
            intent.putExtra("push_back_url", "/main/MainActivity");
            getActivity().startActivity(intent);
            getActivity().finish();
        }

        return intent != null;
    }

    /**
     * 初始化窗口
     */
    public abstract void initView();

    /**
     * 进入下一个页面
     */
    protected void navigateNext() {
        // Returns before coldStart is cleared, so a push launch leaves it unchanged.
        if (handlePushIntent()) {
            return;
        }

        // Both values fall back to null when there is no activity or intent; they are only passed
        // on to the guide screen.
        String action = (getActivity() != null && getActivity().getIntent() != null) ? getActivity().getIntent().getAction() : null;
        Uri data = (getActivity() != null && getActivity().getIntent() != null) ? getActivity().getIntent().getData() : null;
        String filePath = OfficeFileParser.getOpenedFilePath(getActivity());

        // On first entry the splash is finished only in onArrival, once the router has reached the
        // guide screen.
        if (TemporaryPrefs.isFirstEnter(getActivity())) {
            /*
             * 展示引导页
             */
            ARouter.getInstance()
                    .build("/bootpage/GuideActivity")
                    .withString("filepath", filePath)
                    .withString("splash_intent_action", action)
                    .withParcelable("splash_intent_data", data)
                    .navigation(getActivity(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            if (getActivity() != null) {
                                getActivity().finish();
                                getActivity().applyPushLeftAnim();
                            }
                        }
                    });
        } else {
            /*
             * 进入主页面
             */
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // With no file the form is 1 and interrupt is false; with a file path it is 5 and
            // true.
            intent.putExtra("current_page_form", TextUtils.isEmpty(filePath) ? 1 : 5);
            intent.putExtra("current_page_form_interrupt", !TextUtils.isEmpty(filePath));

            getActivity().startActivity(intent);
            getActivity().finish();
            // Called right after startActivity and finish to replace the default transition with a
            // slide to the left.
            getActivity().overridePendingTransition(R.anim.activity_left_in,R.anim.activity_left_out);

            if (!TextUtils.isEmpty(filePath)) {
                // For an external file with no persisted root permission (persistRootPermission
                // returns null), starts the permission screen from the application context.
                // Otherwise it records the page source and opens the PDF.
                if (ExternalStorageUtil.isExternalPath(new File(filePath))
                        && ExternalStorageUtil.persistRootPermission(getActivity().getBaseContext()) == null) {
                    ExternalPermissionActivity.start(BaseApplication.getInstance());
                } else {
                    SpUtils.put("page_from_key",22346);
                    RecentReadingManager.openPdf(true, filePath, getActivity());
                }
            }
        }
        coldStart = false;
    }
}
