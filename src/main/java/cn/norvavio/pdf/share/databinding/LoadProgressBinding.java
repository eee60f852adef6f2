/*
 * Abstract binding base for a layout with one PDFLoadProgress widget; no field keeps that widget.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.PDFLoadProgress;

public abstract class LoadProgressBinding extends ViewDataBinding {
    protected LoadProgressBinding(Object obj, View view, int i, PDFLoadProgress progress) {
        super(obj, view, i);
    }
}
