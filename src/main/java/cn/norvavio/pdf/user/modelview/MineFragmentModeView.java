/*
 * Drives the "mine" screen for both the editor and PDF apps as an AndroidViewModel. Observable
 * fields feed data binding, and events the view model does not handle itself, such as login
 * requests and the share target list, go out to the fragment through LiveData. Membership comes
 * from two paths: refreshMemberState reads cached times from AccountPrefs, while queryMemberState
 * asks the server through checkMemberPermit and answers asynchronously. For non-members,
 * checkVipFreeDays can turn the tag and membership row back on during an active trial.
 * updateFreeTrialVisibility reads isMember, so it runs after each path sets that flag; in the PDF
 * app the membership queries return early.
 */
package cn.norvavio.pdf.user.modelview;

import okhttp3.Call;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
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
import cn.norvavio.pdf.pay.model.VipStatus;
import cn.norvavio.pdf.pay.model.SkuInfo.SkuListResponse;
import cn.norvavio.pdf.pay.view.common.center.MemberCenterActivity;
import cn.norvavio.pdf.pay.view.common.font.FontPurchaseActivity;
import cn.norvavio.pdf.pay.view.editor.EditorSubscribeActivity;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.debug.DebugActivity;
import cn.norvavio.pdf.share.devicemodel.GuideModel;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.chooser.ShareIntentHelper;
import request.PayErrorInfo;

import java.util.Date;
import java.util.List;

public class MineFragmentModeView extends AndroidViewModel {
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<Integer> badgeCount = new ObservableField<>();
    public ObservableField<String> memberTimeText = new ObservableField<>();
    public ObservableField<String> trialTimeText = new ObservableField<>();
    public ObservableField<String> maturityText = new ObservableField<>();
    public ObservableField<Boolean> releaseBuild = new ObservableField<>(false);
    public ObservableBoolean showMemberTag = new ObservableBoolean();
    public ObservableBoolean isMember = new ObservableBoolean();
    public ObservableBoolean showMembership = new ObservableBoolean();
    public ObservableBoolean showLoginHint = new ObservableBoolean();
    /**
     * Created in the constructor from the application's isEditor result, then recomputed by each
     * updateFreeTrialVisibility call.
     */
    public ObservableField<Boolean> showFreeTrial;
    public MutableLiveData<List<ShareItem>> shareTargetsLiveData = new MutableLiveData<>();
    /**
     * true is posted when the member center is clicked while logged out, and false by the terms
     * and privacy clicks; the observer decides what each value does.
     */
    public MutableLiveData<Boolean> loginEvent = new MutableLiveData<>();
    private MineCloseListener closeListener;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // postValue hands the list to observers on the main thread; shareTargets was written
            // on a background thread just before this task was posted.
            shareTargetsLiveData.postValue(shareTargets);
        }
    };
    private List<ShareItem> shareTargets;

    public MineFragmentModeView(Application application) {
        super(application);
        // true only in non-release builds.
        releaseBuild.set(!DebugConfig.isRelease);
        showFreeTrial = new ObservableField<>(AppUtils.isEditor(application));
    }

    public void setOnCloseListener(MineCloseListener listener) {
        closeListener = listener;
    }

    public void onClickVip(View view) {
        StatisticsReporter.getInstance().logPremiumTopClick();
        StatisticsReporter.getInstance().logCenterClick(23);
        StatisticsReporter.getInstance().logLoginEntrance(153);
        EditorSubscribeActivity.startSubscribeActivity(view.getContext());
    }

    public void onClickTerms(View view) {
        StatisticsReporter.getInstance().logCenterClick(92);
        loginEvent.postValue(false);
    }

    public void onClickAbout(View view) {
        StatisticsReporter.getInstance().logCenterClick(22);
        ARouter.getInstance().build("/main/about/EditorAboutActivity").navigation(view.getContext());
    }

    public void onClickFeedback(View view) {
        ARouter.getInstance().build("/user/AboutFeedBackProblemActivity").navigation(view.getContext());
    }

    public void onClickSettings(View view) {
        StatisticsReporter.getInstance().logCenterClick(19);
        ARouter.getInstance().build("/document/setting/activity").navigation(view.getContext());
    }

    public void onClickDebug(View view) {
        DebugActivity.launch(view.getContext());
    }

    public void onClickFont(View view) {
        StatisticsReporter.getInstance().logCenterClick(24);
        // Logged-out users go to font purchase with source me_font; logged-in users open
        // openMemberCenter(2).
        if (!LoginHelper.isLoggedIn()) {
            FontPurchaseActivity.start("me_font");
            return;
        }
        MemberCenterActivity.openMemberCenter(2);
    }

    public void onClickPrivacy(View view) {
        StatisticsReporter.getInstance().logCenterClick(91);
        loginEvent.postValue(false);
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
        if (LoginHelper.isLoggedIn()) {
            StatisticsReporter.getInstance().logLoginEntrance(153);
            MemberCenterActivity.openMemberCenter(1);
        } else {
            loginEvent.postValue(true);
        }
    }

    public void onClickClose(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onCleared() {
        // Drops a pending refreshTask so no list is posted after the view model is cleared.
        MainThreadHandler.getInstance().removeCallback(refreshTask);
        super.onCleared();
    }

    public void requestSkuInfo() {
        // The PDF app skips the SKU query entirely, and a null response is never cached.
        if (AppUtils.isPdf(BaseApplication.getInstance())) {
            return;
        }
        MemberUtils.querySkuInfoByGroup(new ApiCallback<SkuListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onError(Call payErrorInfo, int i) {
            }

            @Override
            public void onSuccess(SkuListResponse skuListResponse) {
                if(skuListResponse != null){
                    SpUtils.put("editor_gp_sku_info_key", GsonUtils.getGson().toJson(skuListResponse));
                    AppLog.debug3("click", GsonUtils.getGson().toJson(skuListResponse));
                }
            }
        });
    }

    public void queryMemberState() {
        if (AppUtils.isPdf(BaseApplication.getInstance())) {
            return;
        }
        // An empty email means not a member at once. Otherwise checkMemberPermit answers later, so
        // the updateFreeTrialVisibility call below sees isMember as it stands now, and the
        // callback updates it again.
        String account = AccountPrefs.getInstance().getAccountEmail();
        if (!TextUtils.isEmpty(account)) {
            checkMemberPermit(account);
        } else {
            isMember.set(false);
        }
        updateFreeTrialVisibility();
    }

    public void refreshMemberState() {
        if (AppUtils.isPdf(BaseApplication.getInstance())) {
            // In the PDF app the screen always shows as a member with the login hint, shows
            // neither the membership row nor the tag, and queries nothing.
            showLoginHint.set(true);
            isMember.set(true);
            showMembership.set(false);
            showMemberTag.set(false);
            return;
        }

        AccountPrefs account = AccountPrefs.getInstance();
        // The cached rule requires the current time to be past getNowTime and before
        // getMemberTime. Example: nowTime 100, current 300, memberTime 500 gives a member;
        // memberTime 250 falls to the else branch.
        if (System.currentTimeMillis() > account.getNowTime() && account.getMemberTime() > System.currentTimeMillis()) {
            isMember.set(true);
            showMemberTag.set(true);
            showMembership.set(true);

            String maturityDate = DateUtil.formatDate(new Date(Long.valueOf(account.getMemberTime())));
            maturityText.set(String.format("%s %s", maturityDate,
                    getApplication().getResources().getString(cn.norvavio.pdf.user.R.string.pdf_user_member_permission_vip_maturity)));
            memberTimeText.set(String.format("%s %s",
                    getApplication().getResources().getString(cn.norvavio.pdf.user.R.string.pdf_user_member_permission_member_time),
                    maturityDate));
        } else {
            showMemberTag.set(false);
            showMembership.set(false);
            isMember.set(false);
            // Can turn showMemberTag and showMembership back on while a trial is still running;
            // isMember stays false.
            checkVipFreeDays();
        }
        updateFreeTrialVisibility();
    }

    public void checkMemberPermit(String account) {
        MemberUtils.checkPermit(account, new MemberUtils.PermitCallback() {
            // An empty permit leaves every field unchanged and skips the free trial update.
            @Override
            public void onPermitEmpty() {
            }

            @Override
            public void onExpireReceived(long nMemberTimeUT) {
                // A future expiry shows membership; a past one clears the flags and falls back to
                // checking for a trial.
                if (nMemberTimeUT > System.currentTimeMillis()) {
                    showMemberUntil(nMemberTimeUT);
                } else {
                    showMemberTag.set(false);
                    showMembership.set(false);
                    isMember.set(false);
                    checkVipFreeDays();
                    updateFreeTrialVisibility();
                }
            }

            @Override
            public void onPermitError() {
                // A failed check only shows a no-network toast; the membership fields stay as they
                // were.
                ToastUtil.showShort(getApplication(), getApplication().getResources().getString(
                        R.string.public_upload_no_net));
            }
        });
    }

    private void checkVipFreeDays(){
        // Only the editor app checks trials. A cached VipStatus with positive free days runs
        // showTrialTime at once; a null result or non-positive days queries the server first.
        if (AppUtils.isEditor(BaseApplication.getInstance())) {
            VipStatus vipStatus = GsonUtils.fromJson(AccountPrefs.getInstance().getFreeTrailPath(), VipStatus.class);
            if (vipStatus == null || vipStatus.getVipFreeDays() <= 0){
                MemberUtils.queryFreePermit(new MemberUtils.FreePermitCallback() {
                    @Override
                    public void onFreePermitReceived(VipStatus vipStatus) {
                        // Ignores the callback's VipStatus and reads the trial date from
                        // AccountPrefs.
                        showTrialTime();
                    }

                    @Override
                    public void onFreePermitEmpty() {

                    }

                    @Override
                    public void onFreePermitError() {
                        ToastUtil.showShort(getApplication(), getApplication().getResources().getString(
                                R.string.public_upload_no_net));
                    }
                });
            }else{
                showTrialTime();
            }
        }
    }

    private void showTrialTime() {
        // Only a future trial date changes anything: the tag and membership row show, isMember
        // stays false, and maturityText becomes the trial label followed by the date. A past date
        // leaves the fields as the caller set them.
        if (AccountPrefs.getInstance().getFreeTrailDate() > System.currentTimeMillis()) {
            String maturityDate = DateUtil.formatDate(new Date(Long.valueOf(AccountPrefs.getInstance().getFreeTrailDate())));
            isMember.set(false);
            showMemberTag.set(true);
            showMembership.set(true);
            maturityText.set(String.format("%s%s",
                    getApplication().getResources().getString(cn.norvavio.pdf.user.R.string.pdf_user_member_permission_try_out_time), maturityDate));
        }
    }

    private void showMemberUntil(long nMemberTimeUT) {
        String maturityDate = DateUtil.formatDate(new Date(Long.valueOf(nMemberTimeUT)));
        showMemberTag.set(true);
        isMember.set(true);
        showMembership.set(true);

        // The date and label are joined here with no separator, while refreshMemberState puts a
        // space between them.
        maturityText.set(String.format("%s%s", maturityDate,
                getApplication().getResources().getString(cn.norvavio.pdf.user.R.string.pdf_user_member_permission_vip_maturity)));

        memberTimeText.set(String.format("%s %s",
                getApplication().getResources().getString(cn.norvavio.pdf.user.R.string.pdf_user_member_permission_member_time),
                maturityDate));
        // Runs after isMember is set to true, so the free trial entry ends up hidden.
        updateFreeTrialVisibility();
    }

    private void updateFreeTrialVisibility() {
        boolean isGoogleFreeTrial = AccountPrefs.getInstance().isGoogleFreeProd();
        // Shown only when all five conditions hold: editor app, isGoogleFreeProd false, not a
        // member, and both the Firebase trial flag and the online guide flag on. Example: a member
        // in the editor app with both flags on still gets false.
        boolean freeTrail = AppUtils.isEditor(BaseApplication.getInstance())
                && !isGoogleFreeTrial
                && !isMember.get()
                && CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).ismSkuFreeTrial()
                && CloudControlManager.getInstance().getOnlineValue(GuideModel.class).isShowMeFreeTrial();
        showFreeTrial.set(freeTrail);
    }

    /**
     * Lets the hosting screen react when onClickClose fires.
     */
    public interface MineCloseListener {
        void onClose();
    }
}
