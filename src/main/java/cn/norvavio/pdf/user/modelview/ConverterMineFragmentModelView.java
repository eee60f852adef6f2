/*
 * Backs the converter app's "mine" screen. Data-bound fields carry membership text and flags, and
 * each click handler logs a statistics event before opening its screen through ARouter, a launcher
 * method or a web page. Sharing runs in two steps: onClickShare loads share targets on a
 * background thread into shareTargets, then posts refreshTask to the main thread to show the
 * picker dialog. queryMemberState fills isMember, maturityText and memberTimeText from an
 * asynchronous permit check, and requestSkuInfo caches SKU data in preferences. onCleared drops
 * any pending refreshTask so the picker cannot open after the view model is gone.
 */
package cn.norvavio.pdf.user.modelview;

import okhttp3.Call;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import app.util.AppLog;
import base.common.core.DebugConfig;
import app.util.task.BackgroundTask;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.model.SkuInfo.SkuListResponse;
import cn.norvavio.pdf.pay.view.common.center.MemberCenterActivity;
import cn.norvavio.pdf.pay.view.converter.ConverterSubscriptionActivity;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.debug.DebugActivity;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.stat.CenterStatAgent;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.WebPageLauncher;
import cn.norvavio.pdf.share.chooser.ShareTargetDialog;
import cn.norvavio.pdf.share.chooser.ShareIntentHelper;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.user.R;
import request.PayErrorInfo;

import java.util.Date;
import java.util.List;

public class ConverterMineFragmentModelView extends BaseViewModel<BaseActivity> {

    public ObservableField<String> memberTimeText = new ObservableField<>();
    /**
     * Starts false and is overwritten in the constructor with !DebugConfig.isRelease, so it is
     * true only when the build is not a release build.
     */
    public ObservableField<Boolean> releaseBuild = new ObservableField<>(false);
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableField<String> maturityText = new ObservableField<>();
    public ObservableBoolean showMemberBadge = new ObservableBoolean();
    public ObservableBoolean isMember = new ObservableBoolean();
    /**
     * Optional: while it is null, onClickClose does nothing.
     */
    private ConverterCloseListener closeListener;
    // Shows the share target picker once the targets have been loaded.
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Runs later on the main thread, when getActivity() can already be null; in that case
            // no dialog is shown.
            if (getActivity() == null) {
                return;
            }
            ShareTargetDialog shareTargetDialog =
                    new ShareTargetDialog(getActivity(), shareTargets);
            shareTargetDialog.show();
            shareTargetDialog.setShareListener(new ShareTargetDialog
                    .ShareListener() {
                @Override
                public void onShareItemClick(ShareItem shareItem) {
                    StatisticsReporter.getInstance().reportShare(21, shareItem.getName());
                    // The chosen item becomes a recommend intent started with request code 1999,
                    // so its result is delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(ShareIntentHelper.buildRecommendIntent(shareItem),
                            1999);
                }
            });
        }
    };
    /**
     * Written on the background thread in onClickShare and read by refreshTask on the main thread;
     * the task is posted only after the write.
     */
    private List<ShareItem> shareTargets;

    public ConverterMineFragmentModelView(BaseActivity activity) {
        super(activity);
        releaseBuild.set(!DebugConfig.isRelease);
    }

    public void setOnCloseListener(ConverterCloseListener listener) {
        closeListener = listener;
    }

    public void onClickVip(View view) {
        StatisticsReporter.getInstance().logCenterClick(23);
        ConverterSubscriptionActivity.start(getActivity(), "me_topup");
    }

    public void onClickPremiumTop(View view) {
        StatisticsReporter.getInstance().logPremiumTopClick();
        ConverterSubscriptionActivity.start(getActivity(), "me_topup");
    }

    public void onClickTerms(View view) {
        StatisticsReporter.getInstance().reportCenterEvent(92);
        WebPageLauncher.open(getActivity());
    }

    public void onClickAbout(View view) {
        StatisticsReporter.getInstance().reportCenterEvent(22);
        ARouter.getInstance().build("/main/about/EditorAboutActivity").navigation(view.getContext());
    }

    public void onClickFeedback(View view) {
        StatisticsReporter.getInstance().logCenterMe(22, "feedback");
        // Picks the feedback screen by package name: only com.kmo.pdf.converter logs the extra
        // event and opens the converter feedback route, and every other package opens the generic
        // feedback route.
        if (TextUtils.equals("com.kmo.pdf.converter", BaseApplication.getInstance().getPackageName())) {
            StatisticsReporter.getInstance().reportCenterEvent(74);
            ARouter.getInstance().build("/converter/feedback/ConverterFeedbackActivity")
                    .navigation(view.getContext());
        } else {
            ARouter.getInstance().build("/user/AboutFeedBackProblemActivity")
                    .navigation(view.getContext());
        }
    }

    public void onClickSettings(View view) {
        StatisticsReporter.getInstance().logCenterMe(21, "settings");
        ARouter.getInstance().build("/document/setting/activity").navigation(view.getContext());
    }

    public void onClickDebug(View view) {
        // Release builds ignore the click, so the debug screen opens only in non-release builds.
        if (DebugConfig.isRelease) {
            return;
        }
        DebugActivity.launch(view.getContext());
    }

    public void onClickPrivacy(View view) {
        StatisticsReporter.getInstance().reportCenterEvent(91);
        WebPageLauncher.open(getActivity());
    }

    public void onClickShare(View view) {
        // Captures the application context rather than the view's context, because it is used on a
        // background thread after the click returns.
        final Context context = view.getContext().getApplicationContext();
        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                shareTargets = ShareIntentHelper.queryShareTargets(context);
                MainThreadHandler.getInstance().post(refreshTask);
            }
        });
    }

    public void onClickMemberCenter(View view) {
        // Logged-in users go to openMemberCenter(1); everyone else is sent to login with request
        // code 10002.
        if (LoginHelper.isLoggedIn()) {
            StatisticsReporter.getInstance().reportLoginEntrance(153);
            MemberCenterActivity.openMemberCenter(1);
        } else {
            LoginHelper.startLogin(getActivity(), 10002);
        }
    }

    public void onClickClose(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onCleared() {
        // Removing a pending refreshTask keeps the share dialog from opening for a cleared view
        // model.
        MainThreadHandler.getInstance().removeCallbackSafely(refreshTask);
        super.onCleared();
    }

    public void requestSkuInfo() {
        // Errors are ignored and leave any cached SKU data in place; on success the whole response
        // is serialized with Gson and stored under editor_gp_sku_info_key.
        MemberUtils.querySkuInfoByGroup(new ApiCallback<SkuListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onError(Call payErrorInfo, int i) {
            }

            @Override
            public void onSuccess(SkuListResponse skuListResponse) {
                SpUtils.put("editor_gp_sku_info_key", GsonUtils.getGson().toJson(skuListResponse));
                AppLog.debug3("click", GsonUtils.getGson().toJson(skuListResponse));
            }
        });
    }

    public void queryMemberState() {

        // Without a stored account email there is nothing to check, so isMember is set false at
        // once; otherwise the result arrives later through the callback.
        String email = AccountPrefs.getInstance().getAccountEmail();
        if (!TextUtils.isEmpty(email)) {
            MemberUtils.checkPermit(email, new MemberUtils.PermitCallback() {
                @Override
                public void onExpireReceived(long nMemberTimeUT) {
                    // Membership needs two checks: the current time must be past the stored
                    // getNowTime value and the expiry must lie in the future. Example: nowTime
                    // 1000, current time 2000, expiry 5000 gives a member; expiry 1500 or nowTime
                    // 3000 gives a non-member.
                    if (System.currentTimeMillis() > AccountPrefs.getInstance().getNowTime()) {
                        if (nMemberTimeUT > System.currentTimeMillis()) {

                            String maturityDate = DateUtil.formatDate(new Date(
                                    Long.valueOf(nMemberTimeUT)));
                            isMember.set(true);

                            // maturityText puts the date before the maturity label with no
                            // separator, while memberTimeText puts the label first, followed by
                            // one space and the date.
                            maturityText.set(String.format("%s%s", maturityDate,
                                    BaseApplication.getInstance().getResources().getString(
                                            R.string.pdf_user_member_permission_vip_maturity
                                    )));

                            memberTimeText.set(String.format("%s %s",
                                    BaseApplication.getInstance().getResources().getString(
                                            R.string.pdf_user_member_permission_member_time
                                    ),
                                    maturityDate));

                        } else {
                            isMember.set(false);
                        }

                    } else {
                        isMember.set(false);
                    }
                }

                // An empty permit changes no field, so the membership values already shown stay as
                // they are.
                @Override
                public void onPermitEmpty() {

                }

                @Override
                public void onPermitError() {
                    // A failed check only shows a no-network toast; the membership fields keep
                    // their previous values.
                    ToastUtil.showShort(BaseApplication.getInstance(),
                            BaseApplication.getInstance().getResources().getString(
                                    cn.norvavio.pdf.share.R.string.public_upload_no_net
                            ));
                }
            });
        } else {
            isMember.set(false);
        }
    }

    /**
     * Has an empty body, so calling it changes nothing.
     */
    public void refresh() {
    }

    /**
     * Lets the hosting screen react when onClickClose fires.
     */
    public interface ConverterCloseListener {
        void onClose();
    }
}
