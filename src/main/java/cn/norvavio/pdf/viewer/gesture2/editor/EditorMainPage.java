/*
 * Sets up the annotation editor screen: on first show it inflates the editor layout as the
 * reader's content view and keeps references to the layout's views in fields inherited from
 * VolumeKeyHandler.
 */
package cn.norvavio.pdf.viewer.gesture2.editor;

import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.VolumeKeyHandler;
import cn.norvavio.pdf.viewer.binding.AnnotationEditorBinding;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout;

public class EditorMainPage extends VolumeKeyHandler {

    public EditorMainPage(BasePDFReader reader) {
        super(reader);
    }

    @Override
    public void onShow() {
        // Inflation happens only once; later onShow calls keep the views already stored because
        // contentLayout is no longer null.
        if (contentLayout == null) {
            AnnotationEditorBinding binding = DataBindingUtil.setContentView(getReader(), R.layout.pdf_editor_main_layout);
            contentLayout = (PDFFrameLayout) binding.getRoot();
            renderView = binding.mDrawView;
            annotationView = binding.annotationView;
            bottomLayout = binding.frame;
            topLayout = binding.overlayFrame;
        }
    }

}
