/*
 * Abstract binding base that only keeps one ImageView passed in by a subclass, as
 * SingleIconBinding does with its root view. It declares no bound variables.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class IconBaseBinding extends ViewDataBinding {

    // fields
    public final ImageView icon; // end fields

    protected IconBaseBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
}
