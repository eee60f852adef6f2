/*
 * Holds the shared view references for a reader screen and returns them from the interface
 * getters, leaving show and key handling to subclasses. Nothing in this class assigns the views
 * beyond null, so each getter returns null until a subclass fills the field; the reader is the
 * only reference set here, by the constructor.
 */
package cn.norvavio.pdf.viewer.base;

import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView;

public abstract class ReaderViewsBase implements AnnotationReaderViews {
    //renderView
    protected PDFRenderView renderView = null;
    //annotation
    protected PDFAnnotationView annotationView = null;
    protected PDFFrameLayout contentLayout = null;
    protected FrameLayout bottomLayout = null;
    protected FrameLayout topLayout = null;
    //activity
    protected BasePDFReader reader;

    public ReaderViewsBase(BasePDFReader reader) {
        this.reader = reader;
    }

    @Override
    public FrameLayout getTopLayout() {
        return topLayout;
    }

    @Override
    public FrameLayout getBottomLayout() {
        return bottomLayout;
    }

    @Override
    public PDFAnnotationView getAnnotationView() {
        return annotationView;
    }

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public void dispose() {
        // Precondition: renderView is set and dispose runs only once, because a second call finds
        // it null. Only the render view is disposed; the layouts are just dropped, and
        // annotationView and reader are kept.
        renderView.dispose();
        renderView = null;
        contentLayout = null;
        bottomLayout = null;
        topLayout = null;
    }

    @Override
    public PDFRenderView getRenderView() {
        return renderView;
    }

    @Override
    public BasePDFReader getReader() {
        return reader;
    }
}
