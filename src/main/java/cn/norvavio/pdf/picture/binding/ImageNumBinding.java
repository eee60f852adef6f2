/*
 * Gives typed access to an image and a text view for a number, the two identified views of the
 * layout with ids image and num.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageNumBinding extends ViewDataBinding {

    public final ImageView image;

    public final TextView numText;

    protected ImageNumBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView numText) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.numText = numText;
    }

}
