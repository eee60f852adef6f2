/*
 * Abstract binding base taking two TextViews and a PinCodeView; only the first three arguments
 * reach ViewDataBinding.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.PinCodeView;

public abstract class PinCodeBaseBinding extends ViewDataBinding {
    protected PinCodeBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2, PinCodeView pinCodeView) {
        super(obj, view, i);
    }
}
