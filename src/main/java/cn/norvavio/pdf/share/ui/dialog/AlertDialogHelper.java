/*
 * Wraps one PDFDialogBuilder and shows it as an AlertDialog with one or two buttons. The static
 * factory fills the builder from a context and an optional title, message and message resource.
 * The instance methods then add buttons to that same builder and call show on it.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Alert Dialog Helper.
 */
public final class AlertDialogHelper {

    private final PDFDialogBuilder builder;

    private AlertDialogHelper(PDFDialogBuilder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("Create builder fail");
        }

        this.builder = builder;
    }

    public AlertDialog createDialog(String confirmBtnText, DialogInterface.OnClickListener confirmOnClickListener) {
        return builder.setPositiveButton(confirmBtnText, confirmOnClickListener).show();
    }

    public AlertDialog createTwoButtonDialog(String negativeBtnText,
                                             DialogInterface.OnClickListener negativeOnClickListener,
                                             String positiveBtnText,
                                             DialogInterface.OnClickListener positiveOnClickListener) {
        return builder.setNegativeButton(negativeBtnText, negativeOnClickListener).setPositiveButton(positiveBtnText, positiveOnClickListener).show();
    }

    public PDFDialogBuilder getBuilder() {
        return builder;
    }

    /**
     * Passes a null message and a resource id of -1, so only the title is set, and only when it is
     * non-empty.
     */
    public static AlertDialogHelper create(Context context, String title) {
        return createWithOptions(context, title, null, -1);
    }

    public static AlertDialogHelper createWithOptions(Context context, String title, String message, int resId) {
        PDFDialogBuilder builder = new PDFDialogBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Only positive ids are applied. This runs after the string message, so both are passed to
        // the builder when both are given.
        if (resId > 0) {
            builder.setMessageRes(resId);
        }
        return new AlertDialogHelper(builder);
    }
}
