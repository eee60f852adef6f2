/*
 * Base for dialogs built from a data-binding layout. onCreate inflates the subclass's layout,
 * binds it into the public binding field and sets it as content before calling initViews, so
 * binding is ready there.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog<T extends ViewDataBinding> extends AppCompatDialog {
    public T binding;


    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
        initViews();
    }

    private void initContent() {
        final View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        binding = DataBindingUtil.bind(view);
        setContentView(view);
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * Builds a new view and binding, so references kept to the old binding's views no longer reach
     * what is shown.
     */
    public void reload(){
        initContent();
        initViews();
    }
}
