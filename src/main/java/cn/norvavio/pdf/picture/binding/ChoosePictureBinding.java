/*
 * Holds the loading indicator of the choose-picture screen, an image and the frame that contains
 * it, as public final fields set once from the subclass's lookup.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ChoosePictureBinding extends ViewDataBinding {

    public final ImageView loadingView;
    public final FrameLayout loadingViewContainer;
    /**
     * Parameter order follows the alphabetical layout ids that the subclass casts from its slot
     * array.
     */
    protected ChoosePictureBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout pdfChoosePictureBottomContainer, FrameLayout pdfChoosePictureContent, FrameLayout pdfChoosePictureTopContainer, ImageView pdfLoadingView, FrameLayout pdfLoadingViewContainer) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = pdfLoadingView;
        this.loadingViewContainer = pdfLoadingViewContainer;
    }

}
