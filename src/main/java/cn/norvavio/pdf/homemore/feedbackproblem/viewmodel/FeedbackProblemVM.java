/*
 * Backs a feedback screen: it offers fixed problem categories and checks the chosen category and
 * the text in titleField. It then builds a mail body with device, system and app details and lets
 * the user pick a mail app to send it. submitFeedback finds mail apps through a mailto query and
 * lists them in a RecommendDialog. On a pick it launches a chooser wrapping an ACTION_SEND intent
 * pinned to that app, and when no app answers, a notice dialog appears instead. onCloseRequested
 * asks for confirmation before leaving once a category or text has been entered.
 */
package cn.norvavio.pdf.homemore.feedbackproblem.viewmodel;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.ObservableField;
import android.net.Uri;
import android.text.TextUtils;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.recommend.RecommendDialog;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.InputDialog;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.share.model.ShareTarget;
import cn.norvavio.pdf.share.ui.widgets.share.util.ShareAppUtil;
import cn.norvavio.pdf.share.util.DeviceInfoUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackProblemVM extends BaseViewModel<BaseActivity> {

    public ObservableField<String> titleField = new ObservableField<>();
    public ObservableField<String> contentField = new ObservableField<>();
    /**
     * Stays empty when the package lookup in the constructor fails, so the body then ends with the
     * version label and nothing after it.
     */
    private String versionName = "";

    public FeedbackProblemVM(BaseActivity activity) {
        super(activity);
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds four localized labels in a fixed order, reading each from the activity's resources on
     * every call.
     */
    public List<String> getProblemTypes(BaseActivity activity) {
        List<String> typelList = new ArrayList<>();
        typelList.add(activity.getResources().getString(R.string.home_feedback_function_suggest));
        typelList.add(activity.getResources().getString(R.string.home_feedback_crashing));
        typelList.add(activity.getResources().getString(R.string.home_feedback_question_recommendations));
        typelList.add(activity.getResources().getString(R.string.home_feedback_question_type_other));
        return typelList;
    }

    public void submitFeedback(String problemType) {

        // Checks run in order: category, then empty text, then length. The first failure shows its
        // toast and stops.
        if (TextUtils.isEmpty(problemType)) {
            ToastUtil.showMessage(getActivity(), getActivity().getResources().getString(R.string.home_feedback_problem_not_type));
            return;
        }

        String title = titleField.get();

        if (TextUtils.isEmpty(title)) {
            ToastUtil.showMessage(getActivity(), getActivity().getResources().getString(R.string.home_feedback_problem_not_null));
            return;
        }

        String titleVal = titleField.get();
        // Fewer than five characters is rejected: "abcd" fails, "abcde" passes.
        if (titleVal.length() < 5) {
            ToastUtil.showMessage(getActivity(), getActivity().getResources().getString(R.string.home_feedback_problem_text_count));
            return;
        }

        Analytics.trackEvent("Center", "feedback", R.string.als_wps_pdf_user_center_feedback_send);
        StringBuffer titleSB = new StringBuffer();
        // The body is the user's text and a blank line, then the device, system and app details,
        // then a version label followed by versionName.
        titleSB.append(title).append("\n\n")
                .append(DeviceInfoUtil.getDeviceInfo())
                .append(DeviceInfoUtil.getSystemInfo())
                .append(DeviceInfoUtil.getAppInfo())
                .append("版本").append(versionName);
        String title2 = titleSB.toString();

        Uri uri = Uri.parse("mailto:" + getActivity().getResources().getString(R.string.home_feedback_email_address));
        Intent pickIntent = new Intent(Intent.ACTION_SENDTO, uri);
        pickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pickIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Only apps that handle a mailto send are counted, and that count decides between the
        // picker and the no-mail dialog.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(pickIntent, 0);


        if (resInfo.size() > 0) {
            List<ShareTarget> shareTargets = ShareAppUtil.collectShareTargets(new ArrayList<ShareTarget>(), resInfo
                    , getActivity().getPackageManager(), true);

            RecommendDialog recommendDialog = new RecommendDialog(getActivity(), shareTargets);
            recommendDialog.show();

            // The picked entry's package and class name choose which app gets the message. Request
            // code 1999 is also matched in MineFragment.onActivityResult, where it shows a success
            // toast.
            recommendDialog.setItemSelectListener(dataTemp -> {
                Intent intent = createEmailIntent(dataTemp, title2, problemType, uri);
                ((BaseActivity) getActivity()).startActivityForResult(intent, 1999);
            });

        } else {
            showNoMailAppDialog();
        }
    }

    private Intent createEmailIntent(ShareTarget dataTemp, String title2, String problemType, Uri uri) {

        String packageName = dataTemp.getPackageName();
        String className = dataTemp.getClassName();

        // The mailto uri goes along as data, the subject carries problemType and the body carries
        // the assembled text.
        Intent intent = new Intent(Intent.ACTION_SEND, uri);
        intent.setComponent(new ComponentName(packageName, className));
        intent.putExtra(Intent.EXTRA_TEXT, title2);
        intent.putExtra(Intent.EXTRA_SUBJECT, problemType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The component-pinned intent is returned wrapped in a chooser titled with the
        // select-mail-app string.
        return Intent.createChooser(intent, getActivity().getResources().getString(R.string.home_feedback_select_email_app));
    }


    /**
     * The OK button does nothing beyond closing the dialog. The dialog is shown at once.
     */
    public void showNoMailAppDialog() {
        InputDialog.create(getActivity(), "", getActivity().getResources().getString(R.string.home_feedback_dialog_un_find_mail_message), 0)
                .setPositiveButton(getActivity().getResources().getString(R.string.public_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }


    /**
     * Leaves at once only when both the category and the text are empty. Any entry leads to the
     * confirmation dialog.
     */
    public void onCloseRequested(String probleType) {
        String title = titleField.get();

        if (TextUtils.isEmpty(probleType) && TextUtils.isEmpty(title)) {
            getActivity().finish();
            return;
        }

        showExitDialog();
    }

    public void showExitDialog() {
        // Button id -2 is DialogInterface.BUTTON_NEGATIVE, so the cancel button takes the
        // disabled-alert color. Cancel only dismisses the dialog, while the back button finishes
        // the activity.
        InputDialog.create(getActivity(), null, getActivity().getResources().getString(R.string.home_feedback_dialog_context_message), 0).messageOnly()
                .setButtonTextColor(-2, R.color.public_alert_disenable_color)
                .setNegativeButton(getActivity().getResources().getString(R.string.public_cancel), (dialog, which) -> {
                })
                .setPositiveButton(getActivity().getResources().getString(R.string.public_back),
                        (dialog, which) -> ((BaseActivity) getActivity()).finish())

                .show();
    }
}
