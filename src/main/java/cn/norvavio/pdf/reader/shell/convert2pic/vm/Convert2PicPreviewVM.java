/*
 * Backs the picture-conversion preview screen. Click handlers pass each user action to one of two
 * fragment listeners or to the activity, which is reached through a soft reference. Toggling the
 * model also copies the built-in top and bottom theme images into the image directory on a
 * background thread. The convert button records analytics, then shows the thumbnail-selection
 * fragment, reusing an instance that already exists. Sharing goes through a lazily built share
 * helper that keeps its resources until releaseShareHelper is called.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.vm;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.v4.app.Fragment;

import app.util.AppLog;
import app.util.task.BackgroundTask;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.ConvertPicThemes;
import cn.norvavio.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import cn.norvavio.pdf.reader.shell.convert2pic.PicShareHelper;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectFragment;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.viewer.support.ResourceUtils;

import java.io.File;
import java.lang.ref.SoftReference;

public class Convert2PicPreviewVM extends AndroidViewModel {
    /**
     * Receives the model, card and output actions; onModelClicked and onCardClicked check it for
     * null, but onSelectionClicked calls it directly, so setCallback must run first.
     */
    private Convert2PicPreviewFragment.ModelActionListener callback;
    /**
     * Receives popup-dismiss and preview on/off actions; every handler calls it without a null
     * check, so setPageCallback must run before any of them.
     */
    private Convert2PicPreviewFragment.CardActionListener pageCallback;


    public ObservableBoolean previewEnabled = new ObservableBoolean(true);
    public ObservableBoolean loadingEnabled = new ObservableBoolean(false);
    public ObservableInt pageCount = new ObservableInt();
    public ObservableInt currentPage = new ObservableInt();
    public ObservableInt themeColor = new ObservableInt();

    /**
     * A soft reference keeps this view model from holding the activity strongly; once the activity
     * is collected, getBaseActivity returns null.
     */
    private SoftReference<Activity> activityRef = null;

    public Convert2PicPreviewVM(Activity activity) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Returns null when the reference was never set, has been cleared, or points to an activity
     * that is not a BaseFragmentActivity.
     */
    private BaseFragmentActivity getBaseActivity() {
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        Activity activity = activityRef.get();
        if (activity instanceof BaseFragmentActivity) {
            return (BaseFragmentActivity) activity;
        }

        return null;
    }

    /**
     * The listener is notified before caching starts; when no listener is set, the toggle and the
     * caching are both skipped.
     */
    public void onModelClicked() {
        if (callback == null) {
            AppLog.error("ThumbnailVM", " onModelClicked mCallback is null ");
            return;
        }
        callback.onModelToggled();

        cachePagesInBackground();
        AppLog.debug("ThumbnailVM", " onModelClicked  ");
    }

    /**
     * 所有的系统背景放入缓存文件夹
     */
    private void cachePagesInBackground() {
        // Resolved on the calling thread and captured as final so the background runnable can use
        // it.
        final Context context = getBaseActivity();
        String imgDir = ResourceUtils.getImageDirectory(context);
        File dir = new File(imgDir);
        // An existing directory is taken to mean the images are already cached, so no task is
        // started.
        if (dir.exists()) {
            return;
        }

        final int[] topDrawables = ConvertPicThemes.getTopDrawables();
        final int[] bottomDrawables = ConvertPicThemes.getBottomDrawables();
        // Top ids come first, then bottom ids; with 3 top and 2 bottom drawables the array has 5
        // entries, top at 0–2 and bottom at 3–4.
        final int[] allDrawables = new int[topDrawables.length + bottomDrawables.length];
        System.arraycopy(topDrawables, 0, allDrawables, 0, topDrawables.length);
        System.arraycopy(bottomDrawables, 0, allDrawables, topDrawables.length, bottomDrawables.length);

        // Caching runs off the caller's thread, so this method returns before any image is
        // written.
        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                for (int drawable : allDrawables) {
                    ResourceUtils.cacheResourceImage(context, drawable);
                }
            }
        });
    }


    public void onSelectionClicked() {
        callback.onOutputClicked();
    }


    public void onPageCallbackClicked() {
        pageCallback.onPopupDismissed();
    }


    public void onConvertClicked() {
        FirebaseTracker.logEvent("tools", "PDF2image", R.string.als_convert_pic_page_selection);
        StatisticsReporter.getInstance().logPdf2ImageClick("pageSelection");

        BaseFragmentActivity activity = getBaseActivity();
        if (activity == null) {
            AppLog.error("ThumbnailVM", "openConvert2Pic: activity is null");
            return;
        }

        showSelectFragment(activity);
    }

    /**
     * 展示选择Fragment，重复使用
     */
    private void showSelectFragment(BaseFragmentActivity activity) {
        Fragment selectFragment = activity.findFragmentByClass(ThumbnailSelectFragment.class);
        if (selectFragment == null) {
            selectFragment = (Fragment) activity.createPopupDialog("/pdf/shell/ThumbnailSelectFragment").navigate();
        }

        activity.replaceFragmentWithAnim(R.id.pdf_shell_content, selectFragment);
    }

    public void onPreviewClicked() {
        pageCallback.onPreviewEnabled();
    }


    /**
     * Built on the first share click with the activity available at that moment, then reused until
     * releaseShareHelper drops it.
     */
    private PicShareHelper shareHelper;

    public void onShareClicked() {
        if (shareHelper == null) {
            shareHelper = new PicShareHelper(getBaseActivity());
        }

        FirebaseTracker.logEvent("tools", "PDF2image", R.string.als_convert_pic_preview_share);
        StatisticsReporter.getInstance().logPdf2ImageClick("previewShare");
        // The params are read from the manager singleton on each click, so they reflect whatever
        // selection is current.
        shareHelper.startConvert(Convert2PicManager.getInstance().getParams());
    }

    /**
     * After release, the next share click builds a new helper.
     */
    public void releaseShareHelper() {
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }


    public void onBackClicked() {
        // 外部跳入时，需要关闭页面
        BaseFragmentActivity baseFragmentActivity = getBaseActivity();
        // The extra defaults to false, so an activity started without it goes through normal back
        // handling instead of finishing.
        Intent intent = baseFragmentActivity.getIntent();
        if (intent.getBooleanExtra("should_finish_activity", false)) {
            activityRef.get().finish();
        } else {
            activityRef.get().onBackPressed();
        }
    }


    /**
     * Empty hooks for the fragment's visibility changes.
     */
    public void onShow() {

    }

    public void onHide() {

    }

    public void onCardClicked() {
        if (callback == null) {
            AppLog.error("ThumbnailVM", " onCardClicked mCallback is null ");
            return;
        }
        callback.onCardToggled();

        AppLog.debug("ThumbnailVM", " onCardClicked  ");
    }

    public void onSecondaryClicked() {
        pageCallback.onPreviewDisabled();
    }


    public void setCallback(Convert2PicPreviewFragment.ModelActionListener callback) {
        this.callback = callback;
    }


    public void setPageCallback(Convert2PicPreviewFragment.CardActionListener pageCallback) {
        this.pageCallback = pageCallback;
    }


}
