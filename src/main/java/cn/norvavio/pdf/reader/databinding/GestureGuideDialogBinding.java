package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The default (portrait) pdf_gesture_guide_dialog has the same views as the landscape one, so it
 * binds the same way.
 */
public class GestureGuideDialogBinding extends GuideBindingImpl {

    public GestureGuideDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
