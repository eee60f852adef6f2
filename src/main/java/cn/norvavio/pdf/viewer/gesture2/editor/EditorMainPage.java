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
    public void inflateViews() {
        // Inflates only once; later calls keep the existing views because frameLayout is already
        // set.
        if (frameLayout == null) {
            // This replaces the activity's content view with the editor layout.
            AnnotationEditorBinding binding = DataBindingUtil.setContentView(getActivity(), R.layout.pdf_editor_main_layout);
            frameLayout = (PDFFrameLayout) binding.getRoot();
            editorView = binding.editorView;
            annotationView = binding.annotationView;
            frame = binding.frame;
            overlayFrame = binding.overlayFrame;
        }
    }

}
