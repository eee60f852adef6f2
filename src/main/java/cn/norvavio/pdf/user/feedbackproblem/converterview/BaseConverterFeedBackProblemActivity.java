/*
 * Base screen for picking a feedback problem and typing a description; subclasses add their own
 * views through setupSubViews. initData inflates the layout and must run before initView, which
 * creates the view model, binds it, fills the question grid and starts the word counter. Tapping a
 * question stores it in selectedItem and highlights it, and shows the error-file view when it is
 * one of the three converter problems.
 */
package cn.norvavio.pdf.user.feedbackproblem.converterview;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.guide.core.GuideOverlay;
import cn.norvavio.pdf.share.widget.guide.GuideFactory;
import cn.norvavio.pdf.share.widget.guide.model.GuideBuilder;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.AboutBackProblemBinding;
import cn.norvavio.pdf.user.feedbackproblem.adapter.SingleSelectionAdapter;

public abstract class BaseConverterFeedBackProblemActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    protected AboutBackProblemBinding binding;
    protected String selectedItem;
    private SingleSelectionAdapter adapter;
    private String initialItem;
    protected ConverterFeedBackProblemVm viewModel;

    @Override
    protected void initView() {

        //获取上个界面传过来的数据
        initialItem = getIntent().getStringExtra("about_feed_back_item_text_key");
        // Created before the setup calls because the question list and the word counter both read
        // from it.
        viewModel = new ConverterFeedBackProblemVm(this);
        binding.setViewModel(viewModel);
        setupQuestionList();
        setupSubViews();
        setupWordCounter();
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_base_user_about_back_problem);
        getIntent().getBooleanExtra("converter_background_key", false);

        binding.toolbar.setOnRightButtonFourClickListener(v -> {
            showGuide();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused input visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void setupWordCounter() {
        // Starts at "0/300" and is rewritten with the current length on every edit; typing "hello"
        // gives "5/300".
        viewModel.wordCount.set("0/300");
        // Lets long text scroll inside the input box.
        binding.feedbackInput.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int currentNum = s.length();
                viewModel.wordCount.set(currentNum + "/300");

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public abstract void setupSubViews();

    private void setupQuestionList() {
        binding.questionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.questionRecyclerView.setHasFixedSize(false);
        binding.questionRecyclerView.setNestedScrollingEnabled(false);
        adapter = new SingleSelectionAdapter(this);

        // The package name picks the converter problem list or the general one; both end with the
        // shared "other" entry.
        if(TextUtils.equals("com.kmo.pdf.converter",
                BaseApplication.getInstance().getPackageName())) {
            adapter.getItems().addAll(viewModel.getConverterProblems(this));
        } else {
            adapter.getItems().addAll(viewModel.getOtherProblems(this));
        }

        // Gives every item a false entry before any row is bound, which bindItem needs; the item
        // passed in the intent, if any, is then preselected.
        adapter.resetSelection();
        if (!TextUtils.isEmpty(initialItem)) {
            adapter.select(initialItem);
            selectedItem = initialItem;
        }
        binding.questionRecyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
    }

    private void showGuide() {
        GuideOverlay guide = GuideFactory.create(BaseConverterFeedBackProblemActivity.this);
        guide.setLabel("converter_feedback_key");
        guide.alwaysShow(true);

        GuideBuilder view = GuideBuilder.create();
        view.setStyle(Color.parseColor("#00ffffff"));
        view.setPosition(R.layout.pdf_converter_feedback_guide_view);
        guide.addGuidePage(view);
        guide.show();
    }

    @Override
    public void onItemClick(Object item, View itemView, int itemPosition) {
        selectedItem = (String) item;
        // Shows the error-file view only for the three converter problems; picking any other entry
        // hides it again.
        viewModel.errorFileVisible.set(viewModel.isPdfProblem(selectedItem));
        adapter.select(selectedItem);
    }

    @Override
    public void onItemLongClick(Object item, View itemView, int itemPosition) {

    }

}
