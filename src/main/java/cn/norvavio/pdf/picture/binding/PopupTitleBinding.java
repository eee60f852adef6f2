/*
 * Base for the popup title layout of an icon and a title text; it passes only the component, root
 * and field count to its parent.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PopupTitleBinding extends ViewDataBinding {
    protected PopupTitleBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView popupTitle) {
        super(bindingComponent, root, localFieldCount);
    }

}
