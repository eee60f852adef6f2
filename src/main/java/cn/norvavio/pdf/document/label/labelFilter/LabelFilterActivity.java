/*
 * Shows the stored labels as checkboxes in a bottom sheet, so the caller can pick up to three to
 * filter by. The selection lives in the select_labels string list of the launching intent: boxes
 * start checked from it, and each check or uncheck edits the list read from it. finish returns
 * that intent, with RESULT_OK only after the OK button in the floating bar. The checkboxes are
 * rebuilt on each resume, and sheet slides go to LabelFilterVM scaled by the top layout's height,
 * measured once the content is bound.
 */
package cn.norvavio.pdf.document.label.labelFilter;

import cn.norvavio.pdf.document.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.norvavio.pdf.document.binding.LabelFilterBinding;
import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyActivity;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;
import cn.norvavio.pdf.share.util.DisplayUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/label/filter/activity")
public class LabelFilterActivity extends BaseBottomSheetActivity implements CompoundButton.OnCheckedChangeListener {
    private LabelFilterVM viewModel;
    private LabelLayoutView labelLayout;
    /**
     * Natural height of binding.linearLayout, measured in contentLayout; it stays -1 until then.
     */
    private int collapsedHeight = -1;
    /**
     * Set only by the OK button, and it decides the result code in finish.
     */
    private boolean confirmed = false;
    private List<String> selectedLabels = new ArrayList<>();

    @SuppressLint("ResourceType")
    private void getPeekHeight() {
        // Rebuilds the checkboxes from the tags returned by findTags; clearing first keeps
        // repeated resumes from adding duplicates.
        LabelDbManager.findTags(this, null, tags -> {
            labelLayout.removeAllViews();
            for (LabelTagItem tagItem : tags) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setPadding(DisplayUtils.dipToPx(this, 14), DisplayUtils.dipToPx(this, 6), DisplayUtils.dipToPx(this, 14), DisplayUtils.dipToPx(this, 6));
                checkBox.setBackgroundResource(R.drawable.pdf_label_filter_bg_selector);
                checkBox.setButtonDrawable(new ColorDrawable());
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTextColor(getResources().getColorStateList(R.drawable.pdf_label_filter_item_bg));
                // The size is in pixels from dipToPx(14), so COMPLEX_UNIT_PX applies no further
                // scaling.
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dipToPx(this, 14));
                checkBox.setText(tagItem.getTagName());
                // The tag name stored on the box is what onCheckedChanged adds to or removes from
                // the selection.
                checkBox.setTag(tagItem.getTagName());
                LabelLayoutView.MarginLayoutParams layoutParams = new LabelLayoutView.MarginLayoutParams(LabelLayoutView.MarginLayoutParams.WRAP_CONTENT, LabelLayoutView.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DisplayUtils.dipToPx(this, 6);
                layoutParams.rightMargin = DisplayUtils.dipToPx(this, 6);
                layoutParams.topMargin = DisplayUtils.dipToPx(this, 8);
                layoutParams.bottomMargin = DisplayUtils.dipToPx(this, 8);
                layoutParams.height = DisplayUtils.dipToPx(this, 30);
                labelLayout.addView(checkBox, layoutParams);
                ArrayList<String> labels = getIntent().getStringArrayListExtra("select_labels");
                if (labels != null && labels.contains(tagItem.getTagName())) {
                    // Checked before the listener is attached, so restoring a saved choice does
                    // not add it to the list a second time.
                    checkBox.setChecked(true);
                }
                checkBox.setOnCheckedChangeListener(this);
            }
        });

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_label_filter;
    }

    @Override
    protected int getFloatingLayoutRes() {
        return R.layout.activity_label_filter_bottom_layout;
    }

    @Override
    protected void contentLayout(View layout) {
        LabelFilterBinding binding = DataBindingUtil.bind(layout);
        binding.setViewModel(viewModel = new LabelFilterVM(getApplication()));
        // A 0 spec is UNSPECIFIED with size 0, so the layout measures to its own content height,
        // which becomes collapsedHeight.
        binding.linearLayout.measure(0, 0);
        binding.imageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Ignored while the sheet is collapsed; otherwise the sheet is hidden.
                if (getBottomSheetState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    return;
                }
                setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
            }
        });
        collapsedHeight = binding.linearLayout.getMeasuredHeight();
        labelLayout = binding.layoutView;
    }

    @Override
    public void finish() {
        // The launching intent is passed back as the result data in both cases.
        setResult(confirmed ? RESULT_OK : RESULT_CANCELED, getIntent());
        super.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList<String> labels = getIntent().getStringArrayListExtra("select_labels");
        if (isChecked) {
            // At most three labels are kept. With three already chosen, a new check is undone, and
            // the unchecked callback that follows finds nothing to remove.
            if (labels.size() < 3) {
                labels.add(buttonView.getTag().toString());
            } else {
                buttonView.setChecked(false);
            }
        } else {
            labels.remove(buttonView.getTag().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start always supplies a list, so this only triggers for launches that bypass it.
        if (getIntent() == null || getIntent().getStringArrayListExtra("select_labels") == null) {
            finish();
            return;
        }
        selectedLabels.clear();
        selectedLabels.addAll(getIntent().getStringArrayListExtra("select_labels"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags are reloaded on every resume, so labels added while away appear on return.
        getPeekHeight();
    }

    public static void start(Activity context, ArrayList<String> selectedLabel, int code) {
        if (selectedLabel == null) {
            selectedLabel = new ArrayList<>();
        }
        // When no label exists, the empty-label sheet opens instead, with no file name and no
        // request code.
        if (TemporaryPrefs.isLabelIsEmpty(context)) {
            LabelEmptyActivity.start(context, null);
        } else {
            ARouter.getInstance()
                    .build("/label/filter/activity")
                    .withTransition(R.anim.activity_bottom_enter, -1)
                    .withStringArrayList("select_labels", selectedLabel).navigation(context, code);
        }
    }

    @Override
    protected void onFloatingViewAdded(View floatingView) {
        floatingView.findViewById(R.id.ok).setOnClickListener(v -> {
            confirmed = true;
            setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
        });
    }

    @Override
    protected void onSlide(View bottomSheet, float slideOffset) {
        super.onSlide(bottomSheet, slideOffset);
        // Only offsets from collapsed (0) to expanded (1) are passed on; e.g. an offset of 0.5
        // with collapsedHeight 200 gives offsetHeight 100.
        if (slideOffset >= 0 && slideOffset <= 1) {
            viewModel.slideOffset.set(slideOffset);
            viewModel.offsetHeight.set((int) (collapsedHeight * slideOffset));
        }
    }
}
