/*
 * Shows the pay editor member layout as a dialog. Its confirm button passes the click and the
 * dialog to the listener, if one is set, and then closes the dialog.
 */
package cn.norvavio.pdf.pay.dialog;

import android.content.Context;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.DialogPayEditorBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

public class EditorMemberDialog extends BaseDataBindingDialog<DialogPayEditorBinding> {
    private OnActionListener actionListener;

    public EditorMemberDialog(Context context) {
        super(context, R.style.ActionCommentDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_editor_pdf_member_layout;
    }

    @Override
    protected void onContentReady() {
        binding.confirmButton.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAction(v, this);
            }
            // Dismissal comes after the listener call, so onAction runs while the dialog is still
            // showing; with no listener the tap only closes it.
            dismiss();
        });

    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionListener {
        void onAction(View view, EditorMemberDialog dialog);
    }
}
