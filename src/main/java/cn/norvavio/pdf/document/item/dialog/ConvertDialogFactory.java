/*
 * Builds a bottom-sheet dialog offering PDF to Word, Excel and PowerPoint conversion for one
 * source path. Each option's unlocked state comes from PayGate, the layout is bound to an
 * activity-scoped ConvertToOtherVM, and the caller's callback is handed to that view model. A
 * change of checkedFifth closes the sheet, and dismissal detaches both the listener and the close
 * callback. The dialog is returned without being shown.
 */
package cn.norvavio.pdf.document.item.dialog;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ConvertToOtherBinding;
import cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertItem;
import cn.norvavio.pdf.document.fileBrowse.dialog.convert.ConvertToOtherVM;
import cn.norvavio.pdf.pay.view.editor.payment.PayGate;
import cn.norvavio.pdf.share.util.PdfNavigator;

import java.io.File;

public class ConvertDialogFactory {

    public static Dialog createDialog(FragmentActivity context, String sourcePath, PdfNavigator.PathCallback callback) {

        if (TextUtils.isEmpty(sourcePath)) {
            return null;
        }
        // Without a callback the file must already exist; with one, a path to a missing file is
        // still accepted.
        if (callback == null) {
            File file = new File(sourcePath);
            if (!file.exists()) {
                return null;
            }
        }
        View view = View.inflate(context, R.layout.dialog_pdf_converter, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        // ViewModelProviders.of on the activity returns the same instance on every call from that
        // activity, so each new dialog replaces its items and listener.
        ConvertToOtherVM viewModel = ViewModelProviders.of(context).get(ConvertToOtherVM.class);
        // Items are ordered Word, Excel, PowerPoint, and each is unlocked by the action name it
        // performs.
        viewModel.setItems(ConvertItem.createPdfToWord(context, PayGate.getInstance().isFeatureUnlocked("pdf2docx")),
                ConvertItem.createPdfToExcel(context, PayGate.getInstance().isFeatureUnlocked("pdf2xlsx")),
                ConvertItem.createPdfToPpt(context, PayGate.getInstance().isFeatureUnlocked("pdf2pptx")));
        ConvertToOtherBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);
        viewModel.setListener(callback);
        final Observable.OnPropertyChangedCallback closeCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sheetDialog.isShowing()) {
                    sheetDialog.dismiss();
                }
            }
        };
        // Any change notification on checkedFifth, whatever its new value, dismisses the sheet if
        // it is showing.
        viewModel.checkedFifth.addOnPropertyChangedCallback(closeCallback);
        sheetDialog.setContentView(view);
        // Clearing the listener and the close callback on dismiss keeps the activity-scoped view
        // model from calling back into a closed dialog.
        sheetDialog.setOnDismissListener(dialog -> {
            viewModel.setListener(null);
            viewModel.checkedFifth.removeOnPropertyChangedCallback(closeCallback);
        });
        // design_bottom_sheet exists only once setContentView has wrapped the view, so this lookup
        // has to come after it.
        sheetDialog.findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.drawable.pdf_bottom_sheet_radius_bg);
        return sheetDialog;
    }
}
