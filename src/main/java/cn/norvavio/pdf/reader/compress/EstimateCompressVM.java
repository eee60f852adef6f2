/*
 * Wraps the compress screen's binding in setters that mostly switch a pair of views between
 * VISIBLE and INVISIBLE, so one part of the layout replaces another. EstimateCompressActivity
 * calls these setters to move between the estimating, size and result states.
 * setLoadingVisible(true) shows the size layout and hides the estimate layout.
 * setCompressButtonVisible(true) hides the compress button and shows the result layout.
 */
package cn.norvavio.pdf.reader.compress;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.view.View;

import cn.norvavio.base.util.NumberUtil;
import cn.norvavio.pdf.reader.databinding.ActivityCompressBinding;

public class EstimateCompressVM extends AndroidViewModel {
    private ActivityCompressBinding binding;
    public EstimateCompressVM(Activity activity,ActivityCompressBinding bindingParm) {
        super(activity.getApplication());
        binding = bindingParm;
    }

    /**
     * 设置压缩级别按钮是否可点击
     */
    public void setActionsEnabled(boolean enable) {
        // Locks or unlocks the three level options and the compress button together.
        binding.level1Option.setEnabled(enable);
        binding.level2Option.setEnabled(enable);
        binding.level3Option.setEnabled(enable);
        binding.compressButton.setEnabled(enable);
    }

    /**
     * 设置进度条是否显示
     */
    public void setLoadingVisible(boolean visible) {
        binding.sizeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        binding.estimateLayout.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 设置大小前面的提示是否可见
     */
    public void setHintVisible(boolean visible) {
        binding.sizeTextLayout.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        binding.estimateText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 切换压缩按钮与结果按钮的显示
     */
    public void setCompressButtonVisible(boolean visible) {
        binding.compressButton.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        binding.resultLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // The share button is marked selected on every call, whichever way the layout switches.
        binding.shareButton.setSelected(true);
    }
    /**
     * 设置大小
     */
    public void setSizeText(long size) {
        // Same units as the activity's showSizeResult: up to 1024 is shown as KB, and larger
        // values are divided by 1024 with NumberUtil.divide and shown as MB.
        if (size > 1024) {
            binding.sizeValueText.setText(String.valueOf(NumberUtil.divide(size,1024)));
            binding.sizeUnitText.setText("MB");
        } else {
            binding.sizeValueText.setText(String.valueOf(size));
            binding.sizeUnitText.setText("KB");
        }
    }
}
