/*
 * Abstract ViewDataBinding base for an annotation toolbar: it keeps final references to a
 * container, a panel, four image views, a divider and a recycler view, and exposes one bindable
 * variable, annotationState, whose setter each subclass must supply.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class AnnotationToolbarBinding extends ViewDataBinding {
    // views
    public final android.widget.FrameLayout container;
    public final android.widget.ImageView fourthImage;
    public final View div;
    public final android.widget.ImageView firstImage;
    public final android.support.v7.widget.RecyclerView recycleView;
    public final android.widget.ImageView secondImage;
    public final android.widget.RelativeLayout panel;
    public final android.widget.ImageView thirdImage;
    // variables
    @Bindable
    protected cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog annotationState;

    /**
     * Parameters run container, panel, the four images in order, div, then recycleView, which
     * differs from the field declaration order; callers must follow this order.
     */
    protected AnnotationToolbarBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.FrameLayout container
            , android.widget.RelativeLayout panel
            , android.widget.ImageView firstImage
            , android.widget.ImageView secondImage
            , android.widget.ImageView thirdImage
            , android.widget.ImageView fourthImage
            , View div
            , android.support.v7.widget.RecyclerView recycleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.panel = panel;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.div = div;
        this.recycleView = recycleView;
    }

    public abstract void setAnnotationState(cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog AnnotationState);

}
