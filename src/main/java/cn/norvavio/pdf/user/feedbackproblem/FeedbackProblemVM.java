/*
 * Validates the feedback and hands it to a mail app. sendFeedback requires a type and at least 5
 * characters of text. It then builds a subject from the type and a parenthesised device summary,
 * finds apps that handle mailto, and lists them in a ShareTargetDialog. The chosen app is launched
 * for result with request code 1999, which the activity handles. If no mail app exists, an info
 * dialog is shown instead. onBackClick closes at once only when nothing has been entered.
 */
package cn.norvavio.pdf.user.feedbackproblem;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.ObservableField;
import android.net.Uri;
import android.text.TextUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.chooser.ShareTargetDialog;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.model.ShareItem;
import cn.norvavio.pdf.share.ui.widgets.sharetarget.helper.ShareItems;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.SystemUtils;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackProblemVM extends BaseViewModel<BaseActivity> {

    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> counterText = new ObservableField<>();
    /**
     * Holds whatever AppUtils.isConverter reports for the application.
     */
    public ObservableField<Boolean> networkAvailable = new ObservableField<>();

    public FeedbackProblemVM(BaseActivity activity) {
        super(activity);
        networkAvailable.set(AppUtils.isConverter(BaseApplication.getInstance()));
        PackageInfo packageInfo;
        // A lookup failure is only printed, and construction continues.
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public List<String> getFeedbackTypes(BaseActivity activity) {
        // The fixed order is suggestion, crashing, recommendations, then other; the grid shows the
        // types in this order.
        List<String> list = new ArrayList<>();
        list.add(activity.getResources().getString(R.string.home_feedback_function_suggest));
        list.add(activity.getResources().getString(R.string.home_feedback_crashing));
        list.add(activity.getResources().getString(R.string.home_feedback_question_recommendations));
        list.add(activity.getResources().getString(R.string.home_feedback_question_type_other));

        return list;
    }

    public void sendFeedback(String itemText) {
        // Checks run in order: missing type, empty text, then text under 5 characters; each shows
        // its own toast and returns without sending.
        if (TextUtils.isEmpty(itemText)) {
            ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_feedback_problem_not_type));
            return;
        } else {
            String context = content.get();
            if (TextUtils.isEmpty(context)) {
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_feedback_problem_not_null));
                return;
            }//有内容之后下面判断的才实用，不用对context进行空解引用的判断
            else if (content.get().length() < 5) {
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_feedback_problem_text_count));
                return;
            }
        }
        FirebaseTracker.logEventResource("Center", "feedback", R.string.als_wps_pdf_user_center_feedback_send);
        //加入手机属性
        String deviceInfo = new StringBuilder().append("(")
                .append(SystemUtils.getDeviceModel()).append(";")
                .append("v").append(BaseApplication.getInstance().getVersionName()).append(";")
                .append(DeviceUtil.getReleaseVersion()).append(";")
                .append(DisplayUtils.isPhone(BaseApplication.getInstance()) ? "phone" : "pad")
                .append(";").append(java.util.Locale.getDefault().getLanguage()).append(";")
                .append(TextUtils.equals("Undefine", BaseApplication.getInstance().getChannel()) ? "null" : BaseApplication.getInstance().getChannel()).append(";")
                .append(AppUtils.getAppDisplayName(BaseApplication.getInstance()))
                .append(")").toString();
        // The type and the device summary are joined with no separator, for example
        // "Other(<model>;...)".
        String deviceContent = new StringBuffer().append(itemText).append(deviceInfo).toString();
        // Captured now, so edits made while the chooser dialog is open do not change the email.
        String context = content.get();
        Uri mailtoUri = Uri.parse("mailto:" + getActivity().getResources().getString(R.string.home_feedback_email_address));
        Intent mailtoIntent = new Intent(Intent.ACTION_SENDTO, mailtoUri);
        mailtoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mailtoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager packageManager = getActivity().getPackageManager();
        // A mailto query finds apps that can send email; their number decides between the picker
        // and the no-mail dialog.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mailtoIntent, 0);
        if (resolveInfos.size() > 0) {
            ArrayList<ShareItem> shareItems = new ArrayList<>();
            shareItems.addAll(ShareItems.collectTargets(resolveInfos, packageManager, true));
            ShareTargetDialog shareDialog = new ShareTargetDialog(getActivity(), shareItems);
            shareDialog.show();
            shareDialog.setShareListener(shareItem -> {
                // Request code 1999 matches the one the activity's onActivityResult checks for.
                getActivity().startActivityForResult(createEmailIntent(shareItem, context, deviceContent), 1999);
            });
        } else showNoMailAppDialog();

    }

    public void onBackClick(String type) {
        String context = content.get();
        // Finishes only when both the type and the text are empty; if either is present, the user
        // is asked to confirm.
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(context)) {
            getActivity().finish();
        } else {
            showExitConfirm();
        }
    }

    public void showExitConfirm() {
        // The negative button only closes the dialog; the positive one finishes the activity and
        // drops the draft.
        AlertDialogHelper.createWithOptions(getActivity(), null, getActivity().getResources().getString(R.string.home_feedback_dialog_context_message), 0)
                .getBuilder()
                .setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, R.color.public_alert_disenable_color)
                .setNegativeButton(getActivity().getResources().getString(R.string.public_cancel), (dialog, which) -> {

                })
                .setPositiveButton(getActivity().getResources().getString(R.string.public_back), (dialog, which) -> getActivity().finish())
                .show();
    }

    public void showNoMailAppDialog() {
        // The dialog is shown with an OK button that only closes it.
        AlertDialogHelper.createWithOptions(getActivity(), "", getActivity().getResources().getString(R.string.home_feedback_dialog_un_find_mail_message), 0
        ).createDialog(getActivity().getResources().getString(R.string.public_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }

    private Intent createEmailIntent(final ShareItem shareItem, String content, String deviceContent) {
        // The recipient is the same address resource used in the mailto query.
        String[] strs = {getActivity().getResources().getString(R.string.home_feedback_email_address)};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(shareItem.getPackageName(), shareItem.getClassName()));
        // Sends to the component the user picked, with the typed text as the body and the type
        // plus device summary as the subject, wrapped in a system chooser titled from a resource.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, strs);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, deviceContent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return Intent.createChooser(intent, getActivity().getResources().getString(R.string.home_feedback_select_email_app));
    }


}
