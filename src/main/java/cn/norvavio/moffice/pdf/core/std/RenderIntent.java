/*
 * Holds one render request: target bitmap, transform matrix, visible or bounding rect, an optional
 * region listener, and flags for night mode, waiting, thumbnail and notes. The three public
 * factories each fix one mix of these. Visible-area requests wait and may show notes. Render-state
 * requests carry a listener and do not wait. Thumbnail requests wait and have no listener. clear
 * resets every field to null or false.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class RenderIntent {
    private Bitmap bitmap;
    private Matrix matrix;
    /**
     * Set only by forRenderState; the other factories leave it null.
     */
    private cn.norvavio.moffice.pdf.core.std.RenderRegionListener renderState;
    private RectF visArea;
    private boolean nightMode;
    private boolean waitForRender;
    private boolean thumbnail;
    /**
     * Only forVisibleArea can set this true; the other factories pass false.
     */
    private boolean showNote;

    // Mode 3 marks a thumbnail render.
    static cn.norvavio.moffice.pdf.core.std.RenderIntent of(int mode, Bitmap bitmap, Matrix matrix, RectF visArea, boolean waitForRender, cn.norvavio.moffice.pdf.core.std.RenderRegionListener renderState, boolean nightMode, boolean showNote) {
        cn.norvavio.moffice.pdf.core.std.RenderIntent i = new cn.norvavio.moffice.pdf.core.std.RenderIntent();
        i.bitmap = bitmap;
        i.matrix = matrix;
        i.renderState = renderState;
        i.visArea = visArea;
        i.nightMode = nightMode;
        i.waitForRender = waitForRender;
        i.showNote = showNote;
        // Modes 1 and 2, and any value other than 3, leave thumbnail false.
        i.thumbnail = mode == 3;
        return i;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    public cn.norvavio.moffice.pdf.core.std.RenderRegionListener getRenderState() {
        return this.renderState;
    }

    public RectF getVisArea() {
        return this.visArea;
    }

    public boolean isNightMode() {
        return this.nightMode;
    }

    public boolean isThumbnail() {
        return this.thumbnail;
    }

    public boolean isWait() {
        return this.waitForRender;
    }

    public void release() {
    }

    @Override
    public String toString() {
        return "PDFRenderIntent visArea = " + this.visArea + " , nightMode = " + this.nightMode + " , wait = " + this.waitForRender + " , mShowNote = " + this.showNote + " , renderState = " + this.renderState + " , mThumbnail = " + this.thumbnail;
    }

    public static cn.norvavio.moffice.pdf.core.std.RenderIntent forVisibleArea(Bitmap bitmap, Matrix matrix, RectF visArea, boolean nightMode, boolean showNote) {
        // Mode 1: waits for the render, takes showNote from the caller, no listener.
        return of(1, bitmap, matrix, visArea, true, null, nightMode, showNote);
    }

    public static cn.norvavio.moffice.pdf.core.std.RenderIntent forRenderState(Bitmap bitmap, Matrix matrix, RectF bound, cn.norvavio.moffice.pdf.core.std.RenderRegionListener state, boolean nightMode) {
        // Mode 2: the bound becomes visArea, waiting is off and notes are never shown.
        return of(2, bitmap, matrix, bound, false, state, nightMode, false);
    }

    public static cn.norvavio.moffice.pdf.core.std.RenderIntent forThumbnail(Bitmap bitmap, Matrix matrix, RectF bound, boolean nightMode) {
        // Mode 3: waits, no listener, notes off.
        return of(3, bitmap, matrix, bound, true, null, nightMode, false);
    }

    public void clear() {
        this.bitmap = null;
        this.matrix = null;
        this.renderState = null;
        this.visArea = null;
        this.nightMode = false;
        this.waitForRender = false;
        this.thumbnail = false;
        this.showNote = false;
    }
}
