/*
 * Asks why a payment was cancelled. Each change in the radio group enables the report view and
 * stores a numeric reason code, and a report click sends that code to StatisticsReporter and
 * closes the dialog.
 */
package cn.norvavio.pdf.pay.view.editor.optimize;

import android.content.Context;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.DialogOptimizeReportReasonLayoutBinding;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

public class ReportReasonDialog extends BaseDataBindingDialog<DialogOptimizeReportReasonLayoutBinding> {

    /**
     * Holds 0 until an option is checked. rb_click maps to 222, rb_binding to 223, rb_pay_failed
     * to 224, and any other checked id to 225.
     */
    private int reason;

    public ReportReasonDialog(Context context) {
        super(context, R.style.ActionCommentDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_optimize_report_reason_layout;
    }

    @Override
    protected void onContentReady() {
        binding.reportRadioGroup.setOnCheckedChangeListener( (group, checkedId) -> {
            // Enabled on each selection, so once it is enabled, reason holds a chosen code.
            binding.reportView.setClickable(true);
            binding.reportView.setEnabled(true);
            if (checkedId == R.id.rb_click) {
                reason = 222;
            } else if (checkedId == R.id.rb_binding) {
                reason = 223;
            } else if (checkedId == R.id.rb_pay_failed) {
                reason = 224;
            } else {
                reason = 225;
            }
        });

        binding.reportView.setOnClickListener((v) -> {
            StatisticsReporter.getInstance().reportCancelPaymentReason(reason);
            dismiss();
        });

        // Closing dismisses without reporting anything.
        binding.closeView.setOnClickListener((v)-> dismiss());
    }
}
