/*
 * Contract for a reader screen's view set: it exposes the content, top and bottom containers, the
 * render view and the owning reader, and it receives show, hide, key and disposal calls.
 */
package cn.norvavio.pdf.viewer.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public interface ReaderViews {
    View getContentView();

    FrameLayout getTopLayout();

    FrameLayout getBottomLayout();

    void dispose();

    PDFRenderView getRenderView();

    BasePDFReader getReader();

    void onShow();

    void onHide();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
