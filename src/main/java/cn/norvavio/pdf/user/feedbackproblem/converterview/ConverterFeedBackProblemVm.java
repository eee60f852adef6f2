/*
 * Holds the feedback screen's observable state and the problem lists it offers. The constructor
 * sets isConverterApp and isConverterAppFlag together, based on whether the running package is the
 * converter app, and the binding uses them for the publish and send layouts. inputText stays in
 * step with the input box through two-way binding, and wordCount is written by the activity's text
 * watcher. The activity sets errorFileVisible when a converter-specific problem is picked, as
 * judged by isPdfProblem.
 */
package cn.norvavio.pdf.user.feedbackproblem.converterview;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.user.R;

import java.util.ArrayList;
import java.util.List;

public class ConverterFeedBackProblemVm extends BaseViewModel<BaseActivity> {

    public ObservableField<String> inputText = new ObservableField<>();
    public ObservableField<String> wordCount = new ObservableField<>();
    public ObservableBoolean isConverterApp = new ObservableBoolean();
    public ObservableBoolean isConverterAppFlag = new ObservableBoolean();
    public ObservableBoolean errorFileVisible = new ObservableBoolean();

    public ConverterFeedBackProblemVm(BaseActivity activity) {
        super(activity);

        if(TextUtils.equals("com.kmo.pdf.converter",
                BaseApplication.getInstance().getPackageName())) {
            isConverterApp.set(true);
            isConverterAppFlag.set(true);
        } else {
            isConverterApp.set(false);
            isConverterAppFlag.set(false);
        }
        PackageManager manager = activity.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            String version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Four entries in display order: three converter problems followed by the shared "other"
     * string.
     */
    public List<String> getConverterProblems(BaseActivity activity) {
        List<String> converterQuestions = new ArrayList<>();
        converterQuestions.add(activity.getResources().getString(R.string.pdf_converter_feedback_problem_not_effectively));
        converterQuestions.add(activity.getResources().getString(R.string.pdf_converter_feedback_problem_page_garbled));
        converterQuestions.add(activity.getResources().getString(R.string.pdf_converter_feedback_problem_missing_page));
        converterQuestions.add(activity.getResources().getString(R.string.home_feedback_question_type_other));
        return converterQuestions;
    }

    public List<String> getOtherProblems(BaseActivity activity) {
        List<String> questions = new ArrayList<>();
        questions.add(activity.getResources().getString(R.string.home_feedback_function_suggest));
        questions.add(activity.getResources().getString(R.string.home_feedback_crashing));
        questions.add(activity.getResources().getString(R.string.home_feedback_question_recommendations));
        questions.add(activity.getResources().getString(R.string.home_feedback_question_type_other));
        return questions;
    }

    /**
     * Compares against the same three resource strings used by getConverterProblems. The "other"
     * entry gives false, and so does null, because TextUtils.equals treats null as equal only to
     * null.
     */
    public boolean isPdfProblem(String problem) {
        return TextUtils.equals(problem, getActivity().getResources().getString(R.string.pdf_converter_feedback_problem_not_effectively)) ||
                TextUtils.equals(problem, getActivity().getResources().getString(R.string.pdf_converter_feedback_problem_page_garbled)) ||
                TextUtils.equals(problem, getActivity().getResources().getString(R.string.pdf_converter_feedback_problem_missing_page));
    }

    /**
     * Opens the success-file screen with request code 16, so its result comes back to the
     * activity's onActivityResult.
     */
    public void openSuccessFile(View view) {
        ARouter.getInstance().build("/converter/feedback/ConverterSuccessFileActivity")
                .navigation(getActivity(), 16);
    }
}
