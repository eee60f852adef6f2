/*
 * Modal progress dialog for a save-as run: it shows a percentage bar, ignores the back key and
 * outside taps, and sends a cancel to the view model when the label is tapped. setViewModel must
 * be called before the label is tapped or the dialog is dismissed.
 */
package cn.norvavio.pdf.viewer.save;

import android.content.Context;
import android.view.View;

import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.binding.ProgressItemBinding;

import java.util.Locale;

class SaveAsDialog extends BaseDataBindingDialog<ProgressItemBinding> {
    private SaveAsViewModel viewModel;
    private String progressFormat;
    public SaveAsDialog(Context context) {
        super(context, R.style.ActionDialogStyle);
    }
    /**
     * Needs onContentReady to have run first, because progressFormat is loaded there.
     */
    void updateProgress(int percent) {
        binding.pbLoading.setProgress(percent);
        binding.tvPercent.setText(String.format(Locale.getDefault(), progressFormat, percent));
    }

    @Override
    public void dismiss() {
        // A second dismiss returns here, so setRunning is never called on the view model that is
        // cleared below.
        if (!isShowing()) {
            return;
        }
        viewModel.setRunning(false);
        viewModel = null;
        super.dismiss();
        // Resetting to 0 after hiding makes the next show start from an empty bar.
        updateProgress(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_save_as_progress_layout_dialog;
    }

    @Override
    public void onBackPressed() {
        // 保存时屏蔽返回键，只能通过取消按钮取消保存
    }

    @Override
    protected void onContentReady() {
        setCanceledOnTouchOutside(false);
        this.progressFormat = getContext().getString(R.string.public_progress_format);
        binding.tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.cancelSave();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public void setViewModel(SaveAsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
