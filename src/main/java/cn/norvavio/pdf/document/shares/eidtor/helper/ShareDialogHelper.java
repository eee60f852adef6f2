/*
 * Checks the conditions for opening the share options dialog. Oversized files get a toast,
 * logged-out users are handed to the callback, and otherwise a ShareOptionsDialog is shown and
 * returned.
 */
package cn.norvavio.pdf.document.shares.eidtor.helper;

import android.app.Activity;
import android.app.Dialog;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.action.ActionCallback;
import cn.norvavio.pdf.document.shares.eidtor.ShareOptionsDialog;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.io.File;

public class ShareDialogHelper {

    public static Dialog showShareDialog(Activity activity, File file, ActionCallback callback) {
        // files larger than 100 MB are rejected
        if (file.length() > 104857600L) {
            ToastUtil.showShort(activity, activity.getString(R.string.pdf_document_file_size_tip));
            return null;
        }
        // When the user is logged out but no callback is given, this check falls through and the
        // dialog is still shown. A null return means no dialog was opened.
        if (!LoginHelper.isLoggedIn() && callback != null) {
            callback.onAction();
            return null;
        }
        ShareOptionsDialog dialog = new ShareOptionsDialog(activity, file, callback);
        dialog.show();
        return dialog;
    }
}
