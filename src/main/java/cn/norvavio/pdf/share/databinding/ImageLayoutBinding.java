/*
 * Abstract binding base for a layout holding one ImageView; no field keeps that view.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLayoutBinding extends ViewDataBinding {
    protected ImageLayoutBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
    }
}
