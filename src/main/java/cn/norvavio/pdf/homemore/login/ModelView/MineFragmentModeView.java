/*
 * Backs the user-centre screen with bindable profile fields and click handlers. Most handlers log
 * an analytics event and route to another screen. The recommend handler loads a list off the main
 * thread and then posts recommendTask to show it in a dialog. onCleared raises the cleared flag
 * and withdraws the posted task, so a dialog is not opened after the screen is gone. A close click
 * is passed to whichever OnCloseListener was set last.
 */
package cn.norvavio.pdf.homemore.login.ModelView;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import cn.norvavio.base.util.thread.BackgroundExecutor;
import cn.norvavio.pdf.R;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.recommend.RecommendDialog;
import cn.norvavio.pdf.share.recommend.RecommendHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.share.model.ShareTarget;
import cn.norvavio.pdf.share.util.MarketUtil;
import cn.norvavio.pdf.share.util.TaskExecutor;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class MineFragmentModeView extends BaseViewModel<BaseActivity> {
    public ObservableField<Integer> badgeIcon = new ObservableField<>();
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> userEmail = new ObservableField<>();
    public ObservableField<String> userAvatar = new ObservableField<>();

    private List<ShareTarget> recommendList;

    /**
     * Written by onCleared and read by recommendTask, which may run on another thread; volatile
     * makes the write visible there.
     */
    private volatile boolean cleared;

    public MineFragmentModeView(BaseActivity activity) {
        super(activity);
    }

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener closeListener;

    /**
     * Does nothing if no listener has been set.
     */
    public void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void onSettingsClick(View view) {
        Analytics.track("settings",
                "path",
                R.string.als_settings_path_userCenter);
        ARouter.getInstance().build("/document/setting/activity")
                .navigation(view.getContext());
    }

    public void onAboutClick(View view) {
        Analytics.track("Center",
                "about",
                R.string.als_settings_path_userCenter);
        ARouter.getInstance().build("/home/HomeAboutActivity")
                .navigation(view.getContext());
    }

    public void onFeedbackClick(View view) {
        Analytics.track("Center",
                "feedback",
                R.string.als_settings_path_userCenter);
        ARouter.getInstance().build("/home/about/AboutFeedBackProblemActivity")
                .navigation(view.getContext());
    }

    /**
     * Tracking and loading both run on the background executor; only showing the dialog goes back
     * through TaskExecutor.
     */
    public void onRecommendClick(View view) {
        // The application context is held rather than the view's, so the background job keeps no
        // reference to the view's context.
        final Context context = view.getContext().getApplicationContext();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Analytics.track("Center",
                        "recommend",
                        R.string.als_recommend_entrance);

                // Stored in a field because recommendTask reads the list later, when it runs.
                recommendList = RecommendHelper.loadRecommendApps(context);
                TaskExecutor.getInstance().post(recommendTask);
            }
        });
    }

    public void onShareClick(View view) {
        // Share and rate both open the market page; they do not differ.
        MarketUtil.openMarket(getActivity());
    }

    public void onRateClick(View view) {
        MarketUtil.openMarket(getActivity());
    }

    @Override
    public void onCleared() {
        // The flag is set before the task is removed, so a task already running still sees cleared
        // and returns early.
        cleared = true;
        TaskExecutor.getInstance().remove(recommendTask);
        super.onCleared();
    }

    /**
     * Built once per view model; the same instance is posted and removed, so remove() matches what
     * was posted.
     */
    private Runnable recommendTask = new Runnable() {
        @Override
        public void run() {
            if (cleared) {
                return;
            }
            RecommendDialog dialog = new RecommendDialog(getActivity(), recommendList);
            dialog.show();
            dialog.setItemSelectListener(new RecommendDialog.ItemSelectListener() {
                @Override
                public void onItemSelect(ShareTarget target) {
                    // The chosen app's launch intent starts with request code 1999, so any result
                    // comes back to the activity's onActivityResult.
                    getActivity().startActivityForResult(
                            RecommendHelper.buildLaunchIntent(target),
                            1999);
                }
            });
        }
    };
}
