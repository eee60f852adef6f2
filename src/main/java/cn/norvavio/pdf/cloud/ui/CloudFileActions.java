/*
 * Provides the dialogs and helpers that the cloud upload flow uses for name conflicts, space
 * checks and opening a downloaded PDF. The overwrite dialog offers two choices, and its rename
 * button hands off to the rename dialog. Both dialogs report the user's decision through
 * FileActionListener: a validated new name, or the original name when the user chooses to
 * overwrite. hasEnoughSpace compares a local file's size with the free cloud quota held in
 * AccountPrefs. openPdf routes to the reader screen, records where the page was opened from, and
 * broadcasts the opened path.
 */
package cn.norvavio.pdf.cloud.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;

import cn.norvavio.pdf.cloud.R;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.util.TextValidator;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

public class CloudFileActions {
    /**
     * The edit box starts with the current file name and caps input at 30 characters; the dialog cannot
     * be cancelled by touching outside, so it closes only through its buttons.
     */
    private void showRenameDialog(final Context context, final String fileName, final FileActionListener listener) {
        final Resources resources = context.getResources();
        AlertDialogHelper
                .createWithOptions(context, resources.getString(R.string.public_rename), "", -1)
                .getBuilder()
                .setInputText(fileName, true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(30)})
                .setCancelable(false)
                .setInputButton(resources.getString(android.R.string.ok), new InputClickListener() {
                    // Validation runs in this order. Empty input shows a toast and keeps the
                    // dialog open. A name equal to the old one, ignoring case, just closes the
                    // dialog without a callback, so "Report" to "report" is not a rename. Illegal
                    // file characters show a toast and keep the dialog open. Any other name is
                    // passed to onRename and the dialog closes.
                    @Override
                    public void onConfirm(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.showShort(context, context.getResources().getString(R.string.public_input_file));
                        } else if (text.toString().equalsIgnoreCase(fileName)) {
                            dialog.dismiss();
                        } else {
                            if (TextValidator.containsIllegalFileChars(text.toString())) {
                                ToastUtil.showShort(context, context.getResources().getString(R.string.public_special_characters_not_allowed));
                            } else {
                                // A null listener is allowed; the dialog still closes, but the
                                // rename has no effect.
                                if (listener != null) {
                                    listener.onRename(text.toString());
                                }
                                dialog.dismiss();
                            }
                        }
                    }
                }, -1)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(null)
                .show();
    }

    /**
     * Free space is the total quota minus the used quota, and it must be strictly greater than the
     * file length. For example, with a total of 100, 90 used and a 10-byte file, 10 > 10 is false,
     * so an exact fit counts as not enough.
     */
    public static boolean hasEnoughSpace(File file) {
        if (AccountPrefs.getInstance().getCloudSpaceTotal() - AccountPrefs.getInstance().getUsedCloudSpace()
                > file.length()) {
            return true;
        }
        return false;
    }

    public static void openPdf(Context context, String path, boolean isKom) {
        // The reader route takes the path under "FILEPATH". SINGLE_TOP reuses a reader that is
        // already on top of the stack instead of stacking a new one.
        ARouter.getInstance().build("/reader/PDFReader")
                .withString("FILEPATH", path)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);

        // The preference and the local broadcast are sent after navigation has started. Receivers
        // get the same path in the "FILEPATH" extra.
        SpUtils.put("page_from_key", 22345);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction("local_broadcast_cloud_download_file_key").
                putExtra("FILEPATH", path));
    }

    public static void openPdfFile(Context context, String path) {
        openPdf(context, path, false);
    }

    /**
     * Offers two choices for a file that conflicts: rename or overwrite. The overwrite button only
     * forwards the original name to the listener.
     */
    public void showOverwriteDialog(final Context context, final String fileName,
            final FileActionListener listener) {
        AlertDialogHelper
                .createWithOptions(context, "",
                        context.getResources().getString(R.string.cloud_upload_cloud_cover_file_dialog),
                        0)
                .createTwoButtonDialog(context.getResources().getString(R.string.public_rename),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The rename dialog reuses the same listener, so a confirmed new
                                // name arrives through onRename.
                                showRenameDialog(context, fileName, listener);
                                dialog.dismiss();
                            }
                        },
                        context.getResources().getString(R.string.cloud_upload_cloud_cover_file),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onOverwrite(fileName);
                                }
                            }
                        });
    }

    /**
     * Callbacks for the conflict dialogs. onRename receives the validated new name, and
     * onOverwrite receives the unchanged original name.
     */
    public interface FileActionListener {
        void onRename(String newName);

        void onOverwrite(String fileName);
    }
}
