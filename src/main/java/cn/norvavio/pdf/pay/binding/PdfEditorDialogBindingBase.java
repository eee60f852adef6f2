/*
 * Holds the views a dialog binding exposes, plus a bindable PDFEditorDialogMV slot;
 * PdfEditorDialogBinding passes the views in after mapBindings resolves them.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.pay.view.editor.vm.PDFEditorDialogMV;

public abstract class PdfEditorDialogBindingBase extends android.databinding.ViewDataBinding {

    @Bindable
    protected PDFEditorDialogMV viewModel;

    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView memberText;
    public final TextView cancelFreeText;

    /**
     * Each view field is final and set once here; _localFieldCount goes to ViewDataBinding as the
     * number of observable slots.
     */
    protected PdfEditorDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, TextView titleText, TextView memberText, TextView cancelFreeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.memberText = memberText;
        this.cancelFreeText = cancelFreeText;
    }
}
