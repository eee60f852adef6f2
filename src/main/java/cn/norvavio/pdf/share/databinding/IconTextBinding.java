/*
 * Abstract binding base exposing an icon and a label view as public final fields; subclasses
 * choose which inflated views fill the two fields.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class IconTextBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;

    protected IconTextBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.icon = imageView;
        this.label = textView;
    }
}
