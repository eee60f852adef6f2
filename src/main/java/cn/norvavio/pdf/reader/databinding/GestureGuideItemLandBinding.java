package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The landscape pdf_gesture_guide_item has the same views as the default one.
 */
public class GestureGuideItemLandBinding extends GestureGuideItemBinding {

    public GestureGuideItemLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
