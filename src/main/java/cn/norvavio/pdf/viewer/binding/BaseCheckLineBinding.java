/*
 * Abstract base that exposes a single CheckLineView as a public final field, set once through the
 * constructor. It declares no variables, so it gives typed access to that view only.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class BaseCheckLineBinding extends ViewDataBinding {

    @NonNull
    public final cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineView checkLine;

    protected BaseCheckLineBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineView checkLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkLine = checkLine;
    }

}
