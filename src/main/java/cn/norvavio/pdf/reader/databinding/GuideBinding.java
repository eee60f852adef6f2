package cn.norvavio.pdf.reader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.norvavio.pdf.reader.shell.gesture.GestureGuideDialog;

/**
 * Base for the gesture guide dialog binding: the pager of guide pages and the dialog that closes
 * on a tap.
 */
public abstract class GuideBinding extends ViewDataBinding {

    public final ViewPager viewPager;
    @Bindable
    protected GestureGuideDialog dialog;

    protected GuideBinding(Object bindingComponent, View root, int localFieldCount, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }

    public abstract void setGestureListener(GestureGuideDialog dialog);
}
