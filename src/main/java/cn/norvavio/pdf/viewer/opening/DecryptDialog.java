/*
 * Shows at most one password prompt at a time for an encrypted document. The dialog, its builder
 * and the caller's callback live in static fields shared by every call. show picks the open or
 * edit title and calls showDialog, which builds an input dialog that does not dismiss itself and
 * whose confirm button hands the typed text to the callback. Cancel and the back key both call
 * onCancel and then dismissDialog, which closes the dialog and clears all three fields.
 */
package cn.norvavio.pdf.viewer.opening;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;

import app.util.AppLog;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ThemeManager;

/**
 * Password prompt for encrypted documents.
 */
public final class DecryptDialog {

    public interface PasswordCallback {
        void onPasswordEntered(String password);

        void onCancel();
    }

    private static AlertDialog dialog;
    private static PDFDialogBuilder builder;
    private static PasswordCallback callback;

    /**
     * Dismiss failures are logged, not thrown, and the three fields are cleared whether or not a
     * dialog was showing, so the next show starts from empty state.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                AppLog.warn("DecryptHandler", e.getLocalizedMessage());
            }
        }
        callback = null;
        builder = null;
        dialog = null;
    }

    /**
     * isOpenDialog true selects the open-document title, false the edit title.
     */
    public static void show(
            final Context context, final PasswordCallback callback, boolean isOpenDialog, boolean cancelable) {
        int titleId =
                isOpenDialog ? R.string.pdf_crypt_dialog_open : R.string.pdf_crypt_dialog_edit;
        showDialog(context, callback, titleId, cancelable);
    }

    private static void showDialog(final Context context, final PasswordCallback passwordCallback, int titleId,
                                    boolean cancelable) {
        // While a prompt is visible a second request is dropped, and the first prompt's callback
        // stays in place.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The listeners below read this static field, not the parameter, so once dismissDialog
        // clears it their null checks skip the callback.
        callback = passwordCallback;
        final Resources r = context.getResources();
        // The dialog is built non-cancelable. Apart from the callback's own dismissal, it closes
        // through the negative button or the back-key listener, and both end in dismissDialog.
        builder = new PDFDialogBuilder(context)
                .setCancelable(false)
                .setAutoDismiss(false)
                .setIconRes(R.string.pdf_crypt_dialog_title)
                .setTitleRes(titleId)
                .setInputWithOptions(null, null, true, true)
                .setInputButton(r.getString(android.R.string.ok), new InputClickListener() {

                    @Override
                    public void onConfirm(DialogInterface dlg, int position, TextInputLayout layout,
                                          CharSequence cs) {
                        // The confirm button does not dismiss (auto dismiss is off); the callback
                        // decides: the open prompt closes and asks again after a wrong password,
                        // the owner prompt stays open with its error.
                        if (callback != null) {
                            callback.onPasswordEntered(cs.toString());
                        }
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(r.getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                dismissDialog();
                            }
                        })
                .setBackKeyListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        dismissDialog();
                    }
                });
        // The cancelable flag only decides whether the theme background and text colors are
        // applied. It leaves the setCancelable(false) above unchanged.
        if (cancelable) {
            builder.setBackgroundColor2(ThemeManager.getThemeColor(R.styleable.reader_window_background_color))
                    .setTextColor2(ThemeManager.getThemeColor(R.styleable.reader_window_text_color));
        }
        // The returned dialog is stored so the visibility checks in showDialog and dismissDialog
        // can see it.
        dialog = builder.show();
    }
}
