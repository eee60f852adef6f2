/*
 * Feedback form screen: a two-column grid of problem types with single selection, a text field
 * with a character counter, and submit and back actions that go through FeedbackProblemVM using
 * the selected type. An optional preset type comes from the launching intent. initData creates the
 * binding that initView needs. Within initView, the preset is read and the view model is created
 * before the setup methods use them. A result for request code 1999 from the mail flow reports an
 * event and closes the screen.
 */
package cn.norvavio.pdf.user.feedbackproblem;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FeedbackProblemBinding;
import cn.norvavio.pdf.user.feedbackproblem.adapter.SingleSelectionAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 问题反馈界面
 */
@Route(path = "/user/AboutFeedBackProblemActivity")
public class AboutFeedBackProblemActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private FeedbackProblemBinding binding;
    private FeedbackProblemVM viewModel;
    private SingleSelectionAdapter adapter;
    /**
     * Null until a type is tapped or a preset is applied; both submit and back pass it to the view
     * model.
     */
    private String selectedItem;
    /**
     * Applied to the list only when non-empty.
     */
    private String presetItem;

    private void setupTextCounter() {
        // Sets the starting value, because the TextWatcher fires only on later changes.
        viewModel.counterText.set("0/300");
        // Lets long input scroll inside the field.
        binding.contentInput.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the length; nothing here limits the input. Typing "hello" shows
                // "5/300".
                int len = s.length();
                viewModel.counterText.set(len + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupContactButtons() {
        // These extra handlers are attached only when AppUtils.isConverter reports true: hintText
        // also submits, and countText and errorText each open their own displayed text as a URL.
        if (AppUtils.isConverter(BaseApplication.getInstance())) {
            binding.hintText.setOnClickListener((v) -> viewModel.sendFeedback(selectedItem));
            binding.countText.setOnClickListener((v) -> openUrl(binding.countText.getText().toString()));
            binding.errorText.setOnClickListener((v) -> openUrl(binding.errorText.getText().toString()));
        }
    }

    private void setupActions() {
        binding.submitText.setOnClickListener((v) -> viewModel.sendFeedback(selectedItem));
        // The icon goes through the same confirm-before-leaving check as the system back button.
        binding.iconView.setOnClickListener((v) -> viewModel.onBackClick(selectedItem));
    }

    private void setupProblemList() {
        binding.questionList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.questionList.setHasFixedSize(false);
        binding.questionList.setNestedScrollingEnabled(false);
        adapter = new SingleSelectionAdapter(this);
        // Items come from the view model in its fixed order, and resetSelection clears any
        // selection before the preset is applied.
        adapter.getItems().addAll(viewModel.getFeedbackTypes(this));
        adapter.resetSelection();
        if(!TextUtils.isEmpty(presetItem)) {
            adapter.select(presetItem);
            // Keeps selectedItem in step with the highlighted item, so submitting right away uses
            // the preset.
            selectedItem = presetItem;
        }
        binding.questionList.setAdapter(adapter);
        adapter.setItemListener(this);
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void initView() {
        // Must be read before setupProblemList, which uses it.
        presetItem = getIntent().getStringExtra("about_feed_back_item_text_key");
        // Created before the setup methods, which all reference it.
        viewModel = new FeedbackProblemVM(this);
        binding.setViewModel(viewModel);
        setupProblemList();
        setupTextCounter();
        setupActions();
        setupContactButtons();
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_about_back_problem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1999 is the request code used when the mail app was started
        if (requestCode == 1999) {
            // The screen closes once the mail app returns, whatever resultCode it reports.
            StatisticsReporter.getInstance().reportCenterEvent(20);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it either finishes
        // through the view model or asks for confirmation first.
        viewModel.onBackClick(selectedItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsReporter.getInstance().reportPageOpen(this,22367);
    }

    @Override
    public void onItemClick(Object data, View view, int position) {
        // List items are Strings; storing the tapped one lets submit and back see the current
        // choice.
        selectedItem = (String) data;
        adapter.select(selectedItem);
    }

    @Override
    public void onItemLongClick(Object data, View view, int position) {
    }
}
