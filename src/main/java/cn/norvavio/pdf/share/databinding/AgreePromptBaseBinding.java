/*
 * Abstract binding base whose constructor hands only the binding component, root view and
 * observed-field count to ViewDataBinding; it keeps no view references.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AgreePromptBaseBinding extends ViewDataBinding {
    protected AgreePromptBaseBinding(Object obj, View view, int i, TextView textView, Button button, ImageView imageView, TextView textView2, TextView textView3) {
        super(obj, view, i);
    }
}
