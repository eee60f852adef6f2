/*
 * Abstract base for the report-reason dialog. The constructor receives seven views but keeps only
 * the radio group, the close text view and the report text view as public fields; the four radio
 * buttons are not stored here.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public abstract class ReportDialogBaseBinding extends ViewDataBinding {

    public final TextView closeView;

    public final RadioGroup reportRadioGroup;

    public final TextView reportView;

    protected ReportDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton rbBinding, RadioButton rbClick, RadioButton rbHighPrice
        , RadioButton rbPayFailed, RadioGroup rgReport
        , TextView tvClose, TextView tvReport) {
        // _localFieldCount is passed straight to ViewDataBinding; the subclass shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.reportRadioGroup = rgReport;
        this.closeView = tvClose;
        this.reportView = tvReport;
    }
}
