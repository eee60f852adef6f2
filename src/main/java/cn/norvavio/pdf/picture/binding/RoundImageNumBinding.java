/*
 * Keeps a rounded image and its number text as public final fields, filled once from the
 * subclass's view lookup.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.picture.ui.RoundImageView;

public abstract class RoundImageNumBinding extends ViewDataBinding {

    public final RoundImageView image;

    public final TextView num;

    /**
     * The image parameter is a RoundImageView, so the view in that slot must be one.
     */
    protected RoundImageNumBinding(Object bindingComponent, View root, int localFieldCount, RoundImageView image, TextView num) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.num = num;
    }

}
