/*
 * Shows a bottom sheet that offers to create a label for the file name passed in, bound to a
 * LabelEmptyVM. The two talk through observables: each sheetState change is applied to the sheet,
 * and the first change of dialogDismissed hides it. Dragging the sheet sets the view model's
 * cancelled flag, which shouldDismissOnHidden then hands to the base class.
 */
package cn.norvavio.pdf.document.label.labelEmpty;

import cn.norvavio.pdf.document.R;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.binding.LabelEmptyBinding;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/label/empty/activity")
public final class LabelEmptyActivity extends BaseBottomSheetActivity {
    private LabelEmptyVM viewModel;

    @Override
    protected boolean shouldDismissOnHidden() {
        // Answers from the view model once it exists: false right after showCreateDialog resets
        // the flag, true after any user drag.
        return viewModel != null ? viewModel.cancelled : super.shouldDismissOnHidden();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_label_empty_layout;
    }

    @Override
    protected boolean isFixedSheetHeight() {
        return false;
    }

    @Override
    protected int getHalfExpandedHeight() {
        // Half the screen height in pixels, e.g. 1920 gives 960.
        return getResources().getDisplayMetrics().heightPixels >> 1;
    }

    @Override
    protected void contentLayout(View layout) {
        LabelEmptyBinding binding = DataBindingUtil.bind(layout);
        binding.setViewModel(viewModel = new LabelEmptyVM(getApplication(),
                getIntent().getStringExtra("file_name"),
                430));
        viewModel.dialogDismissed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Removes itself on the first notification, so only one dismissal is acted on.
                viewModel.dialogDismissed.removeOnPropertyChangedCallback(this);
                if (viewModel.dialogDismissed.get()) {
                    setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
                }
            }
        });
        viewModel.sheetState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setSheetState(viewModel.sheetState.get(), false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }

    @Override
    protected void onStateChanged(View view, int state) {
        super.onStateChanged(view, state);
        // Only a user drag marks the sheet as cancelled; hides requested by the view model do not.
        if (state == BottomSheetBehavior.STATE_DRAGGING) {
            viewModel.cancelled = true;
        }
    }

    public static void start(Context context, String fileName) {
        // Null and empty names both travel as an empty string extra.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "";
        }
        ARouter.getInstance()
                .build("/label/empty/activity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .withString("file_name", fileName).navigation(context);
    }
}
