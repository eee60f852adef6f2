/*
 * Abstract binding for a pick item that exposes its image and label views as public final fields
 * for a generated subclass to fill; it declares no bindable variables.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PickItemBinding extends ViewDataBinding {

    public final ImageView pickImage;

    public final TextView pickLabel;

    protected PickItemBinding(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              ImageView pickImage,
                              TextView pickLabel) {
        super(bindingComponent, root, localFieldCount);
        this.pickImage = pickImage;
        this.pickLabel = pickLabel;
    }
}
