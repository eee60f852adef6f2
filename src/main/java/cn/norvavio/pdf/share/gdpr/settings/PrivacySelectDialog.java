/*
 * Two-choice privacy dialog with a transparent window background that passes the user's choice to
 * a PrivacySelectListener.
 */
package cn.norvavio.pdf.share.gdpr.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.AbstractTextPairBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;

import java.util.Objects;

public class PrivacySelectDialog extends BaseDataBindingDialog<AbstractTextPairBinding> {

    private PrivacySelectListener listener;

    public PrivacySelectDialog(Context context, PrivacySelectListener listener) {
        super(context, R.style.PDFCommonDialogStyle);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_select_dialog;
    }

    @Override
    protected void onContentReady() {
        // The primary text reports decline and the secondary text reports agree. Neither click
        // closes the dialog here, and the listener is used without a null check.
        binding.primaryText.setOnClickListener(view -> listener.onDeclineClicked());
        binding.secondaryText.setOnClickListener(view -> listener.onAgreeClicked());
    }
}
