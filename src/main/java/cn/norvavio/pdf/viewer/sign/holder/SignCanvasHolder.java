/*
 * Lazily creates one shared holder, so every caller gets the same BrushObservable that finished
 * signature strokes are published through.
 */
package cn.norvavio.pdf.viewer.sign.holder;

public class SignCanvasHolder {
    private static SignCanvasHolder instance;
    private BrushObservable canvasView = new BrushObservable();

    private SignCanvasHolder() {
    }

    public static SignCanvasHolder getInstance() {
        if (instance == null) {
            instance = new SignCanvasHolder();
        }
        return instance;
    }

    public BrushObservable getCanvasView() {
        return canvasView;
    }

}
