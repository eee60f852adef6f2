/*
 * Runs a picture conversion through the Convert2PicManager singleton and shares the produced
 * files. startConvert checks for page indexes, reports statistics, installs a listener on the
 * params, shows progress and starts the conversion. On either outcome the listener forwards to the
 * caller's listener, posts a progress dismissal to the main thread and clears the listener from
 * the manager's params; success also posts a share dialog. The activity is held through a
 * SoftReference, and sharing is skipped when it is gone or finishing.
 */
package cn.norvavio.pdf.reader.shell.convert2pic;

import android.app.Activity;

import app.util.AppLog;
import app.util.FileUtils;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.widgets.sharing.ShareManager;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.common.progress.ProgressController;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

public class PicShareHelper {
    private static final String TAG = "GenerateAndShareTools";
    /**
     * A SoftReference lets the activity be collected; getBaseActivity then returns null.
     */
    private SoftReference<Activity> activityRef = null;
    /**
     * Both runnables are kept so pending posts can be removed from the main thread handler.
     */
    private Runnable dismissRunnable = null;
    private Runnable shareRunnable = null;

    public PicShareHelper(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * 生成图片并分享文件
     */
    public void startConvert(final ConvertParams params,
            final ConvertListener<List<File>> listener) {
        // A null or empty page list shows a toast and returns before any statistics are reported
        // or any conversion starts.
        if (!checkArguments(params)) {
            ToastUtil.showShort(getBaseActivity().getBaseContext(), R.string.pdf_convert_pic_re_select_toast);
            return;
        }
        reportStatistics(params);

        // 参数回调
        params.setListener(new ConvertListener<List<File>>() {
            @Override
            public void onSuccess(List<File> output) {
                if (listener != null) {
                    listener.onSuccess(output);
                }
                scheduleDismiss();
                // 转化成功
                showShareDialog(getBaseActivity(), output);
                //释放引用
                Convert2PicManager.getInstance().getParams().setListener(null);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailure();
                }
                // 转化失败
                scheduleDismiss();
                //释放引用
                Convert2PicManager.getInstance().getParams().setListener(null);
            }
        });

        // 显示进度条
        showProgress();
        Convert2PicManager.getInstance().startConvert(params);
    }

    /**
     * Same flow as above, with no caller listener.
     */
    public void startConvert(final ConvertParams params) {
        startConvert(params, null);
    }

    /**
     * Cancels any running conversion and clears the activity reference, after which
     * getBaseActivity returns null.
     */
    public void release() {
        scheduleDismiss();
        cancelDismiss();
        Convert2PicManager.getInstance().cancelConvert();
        activityRef.clear();
    }

    private void cancelDismiss() {
        if (dismissRunnable != null) {
            MainThreadHandler.getInstance().removeCallback(dismissRunnable);
        }
        dismissRunnable = null;
    }

    /**
     * Only the page index list is checked here.
     */
    private boolean checkArguments(ConvertParams params) {
        if (params.getPageIndexes() == null
                || params.getPageIndexes().isEmpty()) {
            AppLog.debug(TAG, "checkIllegalArguments error ,PageIndexList is empty ");
            return false;
        }

        return true;
    }

    /**
     * Returns null both when the activity was collected and when it is not a BaseFragmentActivity.
     */
    private BaseFragmentActivity getBaseActivity() {
        Activity activity = null;
        if (activityRef != null && activityRef.get() != null) {
            activity = activityRef.get();
            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }
        AppLog.error(TAG, "onBackClicked: getActivity is null");
        return null;
    }

    private void showProgress() {
        ProgressController.scheduleShow();
    }

    /**
     * Each call replaces dismissRunnable, so cancelDismiss can only remove the most recent post;
     * errors from dismiss are logged and ignored.
     */
    private void scheduleDismiss() {
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressController.dismiss();
                } catch (Exception e) {
                    AppLog.debug(TAG, "Ignore progressBar.dismiss ", e);
                }
            }
        };
        MainThreadHandler.getInstance().post(dismissRunnable);
    }

    private void showShareDialog(final Activity activity, final List<File> files) {
        // A single missing file on disk aborts the whole share.
        if (files == null || files.isEmpty() || activity == null || activity.isFinishing()) {
            AppLog.error(TAG, "Ignore , shareDialog: the files is null or empty or finish");
            return;
        }
        for (File file : files) {
            if (!FileUtils.isExistingPath(file.getPath())) {
                AppLog.error(TAG, "Ignore , shareDialog: the file is not exist , " + file.getPath());
                return;
            }
        }
        // A pending share post is removed first, so only the latest file list is shared.
        if (shareRunnable != null) {
            MainThreadHandler.getInstance().removeCallback(shareRunnable);
        }

        shareRunnable = new Runnable() {
            @Override
            public void run() {
                ShareManager.Builder builder = new ShareManager.Builder(activity);
                // All files are shared under the generic image MIME type.
                builder.setMimeType("image/*");
                builder.setFiles(files);
                builder.setChooser(false);
                ShareManager manager = builder.build();
                manager.showDefaultDialog();
            }
        };
        MainThreadHandler.getInstance().post(shareRunnable);
    }

    private void reportStatistics(ConvertParams params) {
        // The detailed events are only sent when the params are enabled.
        if (params.isEnabled()) {
            FirebaseTracker.logEventPair("tools", "PDF2image",
                    "pageNum: " + params.getPageIndexes().size());
            // A thread count of 0 is reported as "default", any other number as its decimal text.
            StatisticsReporter.getInstance().reportPdf2ImageFormat(params.getThreadCount() == 0
                    ? "default" : params.getThreadCount() + "");
            // Overwrite on with file names present gives "on", both absent gives "off", and either
            // one alone gives "halfOn".
            String bottomCardState =
                    params.isOverwrite() && params.getFileNames() != null ? "on"
                            : (!params.isOverwrite()
                                    && params.getFileNames() == null ? "off" : "halfOn");
            StatisticsReporter.getInstance().reportPdf2ImageBottomCard(bottomCardState);
        }
        // The mode itself is reported for every conversion, enabled or not.
        StatisticsReporter.getInstance().reportPdf2ImageMode(params.isEnabled());
    }
}
