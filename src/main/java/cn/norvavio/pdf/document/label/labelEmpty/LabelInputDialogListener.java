/*
 * Handles the OK button of the new label dialog by adding the typed name as a tag for the view
 * model's file through LabelDbManager.addTag.
 */
package cn.norvavio.pdf.document.label.labelEmpty;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;

import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;

class LabelInputDialogListener extends InputClickListener {
    final LabelEmptyVM viewModel;
    final Context context;

    LabelInputDialogListener(LabelEmptyVM viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void onConfirm(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence name) {
        // The file name is read from the view model when OK is pressed, and the completion
        // callback ignores its result.
        LabelDbManager.addTag(context,
                viewModel.fileName,
                name.toString(),
                created -> {
                },
                false);
    }
}
