/*
 * Static payment helpers. They fetch and store the free-trial date, check VIP status against
 * stored times, and check Google Play services. They also count payment cancels and failures so
 * the reason dialog is shown at the right point. recordPromptShown writes the count and start time
 * that shouldShowRating reads.
 */
package cn.norvavio.pdf.pay.view.editor.payment;

import okhttp3.Call;
import android.app.Activity;

import app.util.AppLog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import cn.norvavio.pdf.pay.model.TimestampResponse;
import cn.norvavio.pdf.pay.dialog.FreeMemberDialog;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.config2.PayPreferences;
import cn.norvavio.pdf.pay.view.editor.listener.EditorActionCallback;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.GsonUtils;

/**
 * 支付链路辅助类
 */
public class PayHelper {
    /**
     * 查询免费试用信息并保存
     */
    public static void openPayMethod(String vipFreeLimit) {
        // Asynchronous. The date is stored only on a successful, non-null response; errors are
        // ignored.
        MemberUtils.queryHasBuyFreeProd(vipFreeLimit, new ApiCallback<TimestampResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(TimestampResponse response) {
                AppLog.debug3("click", GsonUtils.getGson().toJson(response));
                if (null == response) {
                    // 请求为空
                    return;
                }
                //设置试用时间
                AccountPrefs.getInstance().setFreeTrailDate(response.getData());
            }

            @Override
            public void onError(Call error, int responseCode) {
            }
        });
    }

    /**
     * 检查用户会员是否有效
     */
    public static boolean isVipActive() {
        // Both comparisons are strict: with nowTime 1000 and memberTime 5000, a clock of 3000 is
        // active, and 6000 or 500 is not.
        return System.currentTimeMillis() > AccountPrefs.getInstance().getNowTime()
                && AccountPrefs.getInstance().getMemberTime() > System.currentTimeMillis();
    }

    /**
     * 是否应显示支付失败原因反馈弹窗
     */
    public static boolean shouldShowRating() {
        PayPreferences preferences = PayPreferences.getInstance();
        boolean isDialogShow = preferences.isReportMsgDialogShow();
        long time = preferences.getPayCancelOrFailTime();
        int timeRange = DateUtil.daysBetween(System.currentTimeMillis(), time);
        int count = preferences.getPayCancelOrFailNum();
        // Needs the dialog flag on, a daysBetween result below 1 from the first recorded event,
        // and at least two recorded events.
        return isDialogShow && timeRange < 1 && count >= 2;
    }

    /**
     * 是否可以使用 Google Play
     */
    public static boolean isGooglePlayAvailable() {
        int code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(BaseApplication.getInstance());
        // Any status other than SUCCESS counts as unavailable.
        return code == ConnectionResult.SUCCESS;
    }

    /**
     * 记录支付取消或失败次数
     */
    public static void recordPromptShown() {
        PayPreferences preferences = PayPreferences.getInstance();
        // Once the count reaches 3, further calls change nothing.
        if (preferences.isReportMsgDialogShow() && preferences.getPayCancelOrFailNum() < 3) {
            long time;
            time = preferences.getPayCancelOrFailTime();
            long currentTime = System.currentTimeMillis();
            // Measured against the stored start time before that time is updated below.
            int timeRange = DateUtil.daysBetween(System.currentTimeMillis(), time);
            // The first event of a window sets its start time.
            if (preferences.getPayCancelOrFailNum() == 0) {
                preferences.setPayCancelOrFailTime(currentTime);
            }
            // A window older than one day resets the count to 0 and restarts it, so the increment
            // below gives 1. For example, count 2 with timeRange 2 becomes 1.
            if (timeRange > 1) {
                preferences.setPayCancelOrFailNum(0);
                preferences.setPayCancelOrFailTime(currentTime);
            }
            preferences.setPayCancelOrFailNum(preferences.getPayCancelOrFailNum() + 1);
        }
    }

    /**
     * 检查 GP 可用
     */
    public static boolean checkGooglePlay(Activity activity, EditorActionCallback callback) {
        // Checks against the given activity. On failure it shows FreeMemberDialog, whose dismiss
        // runs the callback, and returns false so the caller can stop its flow.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (code == ConnectionResult.SUCCESS) {
            return true;
        }
        FreeMemberDialog dialog = new FreeMemberDialog(activity);
        dialog.show();
        dialog.setDismissCallback(callback);
        return false;
    }
}
