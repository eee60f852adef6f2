/*
 * Holds the state of the empty-label sheet and shows the dialog that names a new label.
 * showCreateDialog hides the sheet first, waits dialogDelay milliseconds, and then opens an input
 * dialog. Its confirm button goes to LabelInputDialogListener, and its dismissal flips
 * dialogDismissed for the activity to act on.
 */
package cn.norvavio.pdf.document.label.labelEmpty;

import cn.norvavio.pdf.document.R;
import android.content.DialogInterface;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.design.widget.BottomSheetBehavior;
import android.text.InputFilter;
import android.view.View;

import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;

public class LabelEmptyVM extends AndroidViewModel {
    public ObservableBoolean dialogDismissed = new ObservableBoolean(false);
    public ObservableInt sheetState = new ObservableInt(BottomSheetBehavior.STATE_COLLAPSED);
    /**
     * Reset to false by showCreateDialog and set to true by the activity when the user drags the
     * sheet.
     */
    public boolean cancelled = false;
    final String fileName;
    private final int dialogDelay;

    LabelEmptyVM(Application application, String fileName, int dialogDelay) {
        super(application);
        this.fileName = fileName;
        this.dialogDelay = dialogDelay;
    }

    public void showCreateDialog(View view) {
        cancelled = false;
        // The activity applies this state to the sheet; clearing cancelled first makes
        // shouldDismissOnHidden answer false for this hide.
        sheetState.set(BottomSheetBehavior.STATE_HIDDEN);
        view.postDelayed(() -> {
            Context context = view.getContext();
            Resources resources = context.getResources();
            new PDFDialogBuilder(view.getContext()).setIconRes(R.string.home_pdf_label_new)
                    .setInput(null, resources.getString(R.string.home_pdf_label_add_input_hint))
                    .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                    .setInputButton(resources.getString(android.R.string.ok), new LabelInputDialogListener(this, context), -1)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setDismissCallback((DialogInterface.OnDismissListener) dialogInterface -> dialogDismissed.set(true))
                    .show();
        }, dialogDelay);
    }
}
