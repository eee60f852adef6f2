/*
 * Shows the Google Play permission layout as a dialog with a close button, and runs an optional
 * callback each time dismiss is called. The close button goes through dismiss, so it reaches the
 * same callback as any other dismissal by that method.
 */
package cn.norvavio.pdf.pay.dialog;

import android.app.Activity;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.DialogGooglePlayBinding;
import cn.norvavio.pdf.pay.view.editor.listener.EditorActionCallback;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

import java.lang.ref.SoftReference;

public class FreeMemberDialog extends BaseDataBindingDialog<DialogGooglePlayBinding> {

    private EditorActionCallback dismissCallback;

    public FreeMemberDialog(Activity context) {
        super(context, R.style.PdfMemberFreeDialog);
        SoftReference<Activity> softReference = new SoftReference<>(context);
    }

    @Override
    public void dismiss() {
        // The base dismissal runs first, so the callback fires only once the dialog is already
        // closing; with no callback set nothing more happens.
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.onAction();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_google_play_premission_layout;
    }

    @Override
    protected void onContentReady() {
        binding.closeButton.setOnClickListener(v -> dismiss());
    }

    public void setDismissCallback(EditorActionCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }
}
