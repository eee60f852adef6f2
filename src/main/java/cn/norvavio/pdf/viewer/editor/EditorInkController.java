/*
 * Concrete ink controller for the PDF editor view: it passes the view to InkBaseController, leaves
 * editor setup empty, defers key handling to the base class and returns its connection field
 * whenever the base class asks for editable text.
 */
package cn.norvavio.pdf.viewer.editor;

import android.text.method.KeyListener;

import cn.norvavio.pdf.viewer.input.EditorConnectionBase;
import cn.norvavio.pdf.viewer.input.InkBaseController;
import cn.norvavio.pdf.viewer.editor.view.PDFRenderEditorView;
import cn.norvavio.pdf.viewer.gesture2.EditorConnection;

public class EditorInkController extends InkBaseController {

    private EditorConnection connection;


    public EditorInkController(PDFRenderEditorView pdfView) {
        super(pdfView);
    }

    @Override
    protected void initEditor() {

    }

    @Override
    public KeyListener getKeyListener() {
        return super.getKeyListener();
    }

    @Override
    protected EditorConnectionBase createEditableText() {
        return connection;
    }
}
