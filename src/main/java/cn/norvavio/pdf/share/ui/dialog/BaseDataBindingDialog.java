/*
 * Base dialog whose content is a data-binding layout: subclasses supply the layout id and set up
 * views in onContentReady. onCreate inflates once, and reinflate rebuilds the content, replacing
 * both the public binding and the content view.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDataBindingDialog<T extends ViewDataBinding> extends Dialog {
    public T binding;

    public BaseDataBindingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getLayoutId();

    protected abstract void onContentReady();

    protected void inflateContent() {
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        binding = DataBindingUtil.bind(content);
        setContentView(content);
        // Runs after binding is assigned, so subclasses can use it here.
        onContentReady();
    }

    public void reinflate() {
        inflateContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent();
    }
}
