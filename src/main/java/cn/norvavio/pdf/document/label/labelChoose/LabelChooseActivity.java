/*
 * Hosts the label choosing screen: it binds a LabelChooseVM to its layout and reports the outcome
 * to the caller. The toolbar's right button returns RESULT_OK, while the left button or back
 * returns RESULT_CANCELED.
 */
package cn.norvavio.pdf.document.label.labelChoose;

import cn.norvavio.pdf.document.R;
import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.document.binding.LabelChooseBinding;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/label/choose/activity")
public final class LabelChooseActivity extends BaseActivity {
    @Override
    protected void initData() {
        LabelChooseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_label_choose);
        binding.toolbar.setOnLeftButtonClickListener(v -> onBackPressed());
        binding.toolbar.setOnRightButtonOneClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        binding.setViewModel(new LabelChooseVM(getApplication()));
    }

    @Override
    public void onBackPressed() {
        // Set before the super call, which finishes the activity, so the result is already in
        // place.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void initView() {

    }
}
