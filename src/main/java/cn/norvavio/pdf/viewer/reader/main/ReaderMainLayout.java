/*
 * Inflates the reader's main layout through data binding and makes it the reader activity's
 * content. It then stores the bound root and its render, annotation, page and overlay views in
 * fields inherited from the volume-key handler base.
 */
package cn.norvavio.pdf.viewer.reader.main;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.base.VolumeKeyHandler;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ReaderViewsBase;
import cn.norvavio.pdf.viewer.binding.BaseAnnotationViewerBinding;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout;

public class ReaderMainLayout extends VolumeKeyHandler {

    public ReaderMainLayout(BasePDFReader reader) {
        super(reader);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onShow() {
        // The null check means only the first onShow inflates; later calls keep the views already
        // stored instead of calling setContentView again.
        if (contentLayout == null) {
            BaseAnnotationViewerBinding dataBinding =
                    DataBindingUtil.setContentView(getReader(), R.layout
                            .pdf_reader_main_layout);
            contentLayout = (PDFFrameLayout) dataBinding.getRoot();
            renderView = dataBinding.renderView;
            annotationView = dataBinding.annotationView;
            bottomLayout = dataBinding.pageContainer;
            topLayout = dataBinding.overlayContainer;
        }
    }

}
