/*
 * Edits the text, style and geometry of one free-text box on a PDF page through the document's
 * PDFEditor, which holds the focused box, its text, caret and style. A factory method
 * (forAnnotation or forPoint) focuses a box, fixes pageIndex and creates the PageSelection. It
 * returns null on failure, and the methods that read currentTransform need that selection, so an
 * editor is only usable after a factory succeeded. Each change records the box in dirtyRect, calls
 * notifyEdited and, through onTextCommitted, refreshes that page area. FreeTextGestureHandler
 * reports moves and resizes back through the listener methods, SelectionDrawer paints the box and
 * caret, and release ends focus and saves.
 */
package cn.norvavio.pdf.viewer.annotation.freetext.editing;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFEditor;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.gesture2.GestureHandler;
import cn.norvavio.pdf.viewer.gesture2.HitResult;
import cn.norvavio.pdf.viewer.gesture2.PageDrawer;
import cn.norvavio.pdf.viewer.gesture2.PageSelection;
import cn.norvavio.pdf.viewer.gesture2.PageTransform;
import cn.norvavio.pdf.viewer.gesture2.PdfViewUtils;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.gesture2.TextEditTarget;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.control.scroll.PageGestureHandler;

public final class FreeTextEditor implements TextEditTarget, GestureHandler.Listener {

    private PDFDocument document;
    private SketchListener listener;
    private PDFEditor editor;
    private PageSelection selection;
    private PageDrawer pageDrawer;
    private GestureHandler gestureHandler;
    private PDFRenderView renderView;
    /**
     * Page number of the focused box; currentPage and every page-item lookup below use it.
     */
    private int pageIndex;
    /**
     * Read by FreeTextGestureHandler, which only compares it with 1.
     */
    private int editMode;
    /**
     * Caret quad returned by getQuad; it is filled in place, so every caller gets this same
     * instance.
     */
    private final Quad quad = new Quad();
    /**
     * View-space area to refresh: set or widened to the box before a change, then widened to the
     * new box in onTextCommitted, so the old and new areas are both redrawn.
     */
    private final RectF dirtyRect = new RectF();

    /**
     * View that onEditBegin invalidates; it is only set through setAnchorView.
     */
    private View anchorView;

    /**
     * Takes the document, its editor and the render view from the shared singletons, and registers
     * itself as the gesture handler's listener so drag and resize results come back here.
     */
    private FreeTextEditor() {
        document = DocumentSession.getInstance().getDocument();
        editor = document.getEditor();
        pageDrawer = new SelectionDrawer(this);
        gestureHandler = new FreeTextGestureHandler(this);
        gestureHandler.setListener(this);
        renderView = AnnotationController.getInstance().getRenderView();
    }

    /**
     * Returns null, after releasing the new editor, when the annotation or its page is missing or
     * invalid or bindAnnotation fails; callers must check the result.
     */
    public static FreeTextEditor forAnnotation(PDFAnnotation annot) {
        FreeTextEditor editor = new FreeTextEditor();
        if (annot != null && annot.getPage() != null && annot.getPage().isValid() && editor.bindAnnotation(annot)) {
            DocumentSession.getInstance().saveDocument(false);
        } else {
            editor.release();
            editor = null;
        }
        return editor;
    }

    /**
     * Focuses the box under view point (x, y); returns null, after release, when no page or box is
     * hit.
     */
    public static FreeTextEditor forPoint(float x, float y) {
        FreeTextEditor editor = new FreeTextEditor();
        if (!editor.hitTestAt(x, y)) {
            editor.release();
            editor = null;
        } else {
            DocumentSession.getInstance().saveDocument(false);
        }
        return editor;
    }

    /**
     * Looked up on each call rather than kept, so it can be null when the page is not in the
     * shared cache; most methods below return early in that case.
     */
    private PDFPage currentPage() {
        return SharedPageCache.getInstance().getPage(pageIndex);
    }

    /**
     * Runs after every text or geometry change: marks the document edited, informs the listener,
     * then marks the page pending so AnnotationController can save and redraw it.
     */
    private void notifyEdited() {
        document.markEdited();
        if (listener != null) {
            listener.onEditFinished();
        }
        AnnotationController.getInstance().saveOnExit();
        AnnotationController.getInstance().addPendingPage(pageIndex);
    }

    /**
     * Example: with an empty dirtyRect and a box at (10, 10, 110, 60), dirtyRect becomes that box;
     * if the box later reads (10, 10, 110, 90), the union widens it to (10, 10, 110, 90).
     */
    private void updateDirtyRect() {
        final RectF pageRect = currentTransform().getCurrentQuad().toRect();
        if (dirtyRect.isEmpty()) {
            dirtyRect.set(pageRect);
        } else {
            if (!dirtyRect.contains(pageRect)) {
                dirtyRect.union(pageRect);
            }
        }
    }

    @Override
    public String getText() {
        // Reads the focused text from index 0 up to the editor's focus character count.
        PDFPage page = SharedPageCache.getInstance().getPage(pageIndex);
        int count = editor.getFocusCharCount(page.getHandle());
        return editor.getTextByRange(page.getHandle(), 0, count);
    }

    @Override
    public int[] getSelection() {
        PDFPage page = currentPage();
        return page != null ? editor.getSelection(page) : null;
    }

    @Override
    public boolean setSelection(int start, int end) {
        PDFPage page = currentPage();
        return page != null ? editor.setSelection(page.getHandle(), start, end) : false;
    }

    public void release() {
        anchorView = null;
        pageDrawer.dispose();
        editor.killEditorFocus();
        DocumentSession.getInstance().saveDocument(true);
    }

    @Override
    public void onEditBegin() {
        // Invalidates only the box area of the anchor view; SelectionDrawer's blink timer calls
        // this every 500 ms.
        RectF rectF = currentTransform().getCurrentQuad().toRect();
        anchorView.postInvalidate((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    @Override
    public void onTextCommitted() {
        // dirtyRect already holds the box from before the change; adding the box after it lets one
        // page refresh cover both.
        RectF rectF = dirtyRect;
        rectF.union(currentTransform().getCurrentQuad().toRect());
        PdfViewUtils.refreshPage(AnnotationController.getInstance().getRenderView(), pageIndex, rectF, true);
    }

    public boolean isTextEmpty() {
        PDFPage page = currentPage();
        // Also true when the page is not cached.
        return page != null ? (editor.getFocusCharCount(page.getHandle()) > 0 ? false : true) : true;
    }

    public boolean setText(String text) {
        // Records the box before the edit so the later refresh also clears the old area.
        updateDirtyRect();
        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }
        // Selecting 0 to -1 covers the whole text, so the new text replaces all of it.
        editor.setSelection(page.getHandle(), 0, -1);
        editor.onChars(page.getHandle(), text);
        notifyEdited();
        return true;
    }

    @Override
    public boolean replaceText(int tStart, int tEnd, String text) {
        updateDirtyRect();
        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }
        // a one-character range with no replacement text is a deletion
        if ((tEnd - tStart) == 1 && TextUtils.isEmpty(text)) {
            editor.setSelection(page.getHandle(), tStart, tEnd);
            editor.onKeyDown(page.getHandle(), 8, 0);
        } else {
            editor.setSelection(page.getHandle(), tStart, tEnd);
            // A longer range with empty text goes through the same key call as the one-character
            // case; otherwise the new characters replace the selected range.
            if (TextUtils.isEmpty(text)) {
                editor.onKeyDown(page.getHandle(), 8, 0);
            } else {
                editor.onChars(page.getHandle(), text);
            }
        }
        notifyEdited();
        return true;
    }

    public boolean applyColor(int color) {
        // Returns false without editing when the color is unchanged or the page is not cached.
        int origin = currentTextColor();
        if (origin == color) {
            return false;
        }
        dirtyRect.set(currentTransform().getCurrentQuad().toRect());
        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }
        // The color is applied to the whole text, then the selection is set to (-1, 0) before
        // notifying.
        editor.setSelection(page.getHandle(), 0, -1);
        editor.setTextColor(page.getHandle(), color);
        editor.setSelection(page.getHandle(), -1, 0);
        notifyEdited();
        // Refreshes the union of the box before the change (dirtyRect) and after it.
        onTextCommitted();
        return true;
    }

    public void setEditMode(int editmode) {
        editMode = editmode;
    }

    public PageTransform gestureTransform() {
        return gestureHandler.getTransform();
    }

    public PageTransform currentTransform() {
        // selection exists only after a factory method bound a box.
        Assert.assertNotNull(selection);
        final ViewBounds pageItem = PdfViewUtils.getPageItem(renderView, pageIndex);
        PDFPage page = currentPage();
        // Each call re-reads the focus quad from the editor, so the transform follows the latest
        // text layout; without a page item or page it falls back to a reset transform.
        if (pageItem != null && page != null) {
            float[] points = editor.getFocusQuad(page);
            selection.setPoints(points);
            return selection.updateTransform(renderView);
        } else {
            selection.resetTransform();
            return selection.getTransform();
        }
    }

    public Quad getQuad() {
        final ViewBounds pageItem = PdfViewUtils.getPageItem(renderView, pageIndex);
        PDFPage page = currentPage();
        // Maps the caret quad from page to view coordinates; when the page or its item is missing
        // the previous quad is returned unchanged.
        if (page != null && pageItem != null) {
            quad.set(PdfViewUtils.mapPoints(renderView, pageItem, editor.getCaretQuad(page)));
        }
        return quad;
    }

    public int currentTextColor() {
        PDFPage page = currentPage();
        return page == null ? 0 : editor.getTextColor(page.getHandle());
    }

    public String currentFontStyle() {
        PDFPage page = currentPage();
        return page == null ? "" : editor.getFontStyle(page.getHandle());
    }

    public float currentFontSize() {
        PDFPage page = currentPage();
        return page == null ? 0.0f : editor.getFontSize(page.getHandle());
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean setFontSize(float size) {
        // Compares with exact float equality; an equal size or a missing page returns false.
        if (currentFontSize() == size) {
            return false;
        }
        dirtyRect.set(currentTransform().getCurrentQuad().toRect());
        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }
        editor.setSelection(page.getHandle(), 0, -1);
        editor.setFontSize(page.getHandle(), size);
        editor.setSelection(page.getHandle(), -1, 0);
        notifyEdited();
        onTextCommitted();
        return true;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void scrollToFocus() {
        scrollTo(800);
    }

    /**
     * Scrolls so the box centre lands on the horizontal centre of the page rect and 200 dp from
     * the top; the value, 800 from scrollToFocus, is passed as scrollBy's third argument.
     */
    private void scrollTo(int value) {
        PageGestureHandler scrollMgr = renderView.getScrollMgr();
        RectF rectF = currentTransform().getCurrentQuad().toRect();
        float x = DrawWindowManager.getInstance().getPageRect().centerX();
        float y = 200.0f * ScreenInfo.getDpUnit();
        scrollMgr.scrollBy(x - rectF.centerX(), y - rectF.centerY(), value);
    }

    public void deleteFocused() {
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }
        // dirtyRect takes the box while it still exists to be measured, before the deletion
        // removes it.
        dirtyRect.set(currentTransform().getCurrentQuad().toRect());
        editor.deleteObject(page.getHandle());
        notifyEdited();
    }

    public int getEditMode() {
        return editMode;
    }

    /**
     * Returns the focused free-text annotation only when its type is FreeTextTypewriter, else
     * null.
     */
    public PDFAnnotation getFreeTextAnnotation() {
        PDFPage page = currentPage();
        if (page == null) {
            return null;
        }
        PDFAnnotation annotation = PDFAnnotation.getFocusFreeText(page);
        if (annotation != null && annotation.getType() == PDFAnnotation.AnnotationType.FreeTextTypewriter) {
            return annotation;
        }
        return null;
    }

    /**
     * True when the gesture handler consumed the down event, which it does when committing a
     * pending resize or drag.
     */
    public boolean dispatchTouchDown(MotionEvent event) {
        if (gestureHandler.onTouchDown(event)) {
            return true;
        }
        return false;
    }

    public boolean dispatchTouchUp(MotionEvent event) {
        return gestureHandler.onTouchUp(event);
    }

    /**
     * Ignored when the box has no text; a tap inside the box goes to the editor as a touch at page
     * coordinates to move the caret, and onPageUpdated(0) restarts the blink so the caret shows at
     * once.
     */
    public void handleTouchUp(float x, float y) {
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }
        if (isTextEmpty()) {
            return;
        }
        HitResult hitResult = PdfViewUtils.hitTest(renderView, x, y);
        if (hitResult.pageItem != null && containsPoint(x, y)) {
            editor.touchDown(page, hitResult.pageX, hitResult.pageY, 0);
            pageDrawer.onPageUpdated(0);
        }
    }

    public void applyStyle(float size, int color, String style) {
        dirtyRect.set(currentTransform().getCurrentQuad().toRect());
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }
        editor.setSelection(page.getHandle(), 0, -1);
        // Color and size are only written when they differ from the current value, inside a
        // whole-text selection.
        if (currentTextColor() != color) {
            editor.setTextColor(page.getHandle(), color);
        }
        if (currentFontSize() != size) {
            editor.setFontSize(page.getHandle(), size);
        }
        if (currentFontStyle() == null || !currentFontStyle().equalsIgnoreCase(style)) {
            editor.setFontSize(page.getHandle(), size);
        }
        editor.setSelection(page.getHandle(), -1, 0);
        notifyEdited();
    }

    /**
     * Focuses the annotation in the editor and takes its page number; fails when focusing fails,
     * the page is not cached or the editor gives no focus quad.
     */
    private boolean bindAnnotation(PDFAnnotation annotation) {
        if (!editor.onTouchOnAnnotation(annotation)) {
            return false;
        }
        pageIndex = annotation.getPage().getPageNumber();
        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }
        float[] points = editor.getFocusQuad(page);
        if (points != null) {
            if (selection == null) {
                selection = new PageSelection(pageIndex, points);
            }
            return true;
        }
        return false;
    }

    public void draw(Canvas canvas) {
        pageDrawer.draw(canvas);
    }

    public boolean isDragging() {
        return gestureHandler.isDragging();
    }

    public boolean isScaling() {
        return gestureHandler.isScaling();
    }

    /**
     * When the gesture handler used the scroll for a drag or resize, the box area is invalidated
     * so the moved outline is redrawn.
     */
    public boolean handleScroll(MotionEvent moveDown, MotionEvent moveUp, float distanceX, float distanceY) {
        boolean result = gestureHandler.onScroll(moveDown, moveUp, distanceX, distanceY);
        if (result) {
            onEditBegin();
        }
        return result;
    }

    public void setSketchListener(SketchListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports the long press as handled; the gesture handler decides whether it starts a
     * resize or drag.
     */
    public boolean handleLongPress(MotionEvent event) {
        gestureHandler.onLongPress(event);
        return true;
    }

    @Override
    public void onTransformChanged(Quad origin) {
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }
        // dirtyRect takes the box before the move; a changed quad is converted from view to page
        // coordinates and written as the box's rectangle, and an unchanged quad writes nothing.
        dirtyRect.set(currentTransform().getCurrentQuad().toRect());
        if (!origin.equals(currentTransform().getOriginQuad())) {
            RectF pageRect = PdfViewUtils.getPageRect(renderView, pageIndex, origin.toRect());
            editor.setFocusWriterRect(page, pageRect);
            onTextCommitted();
            notifyEdited();
        }
    }

    @Override
    public void onTransformEnded(Quad current) {
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }
        dirtyRect.set(currentTransform().getCurrentQuad().toRect());
        if (!current.equals(currentTransform().getOriginQuad())) {
            RectF pageRect = PdfViewUtils.getPageRect(renderView, pageIndex, current.toRect());
            editor.setFocusWriterRect(page, pageRect);
            onTextCommitted();
            notifyEdited();
        }
    }

    /**
     * Left empty: during a drag SelectionDrawer draws from gestureTransform, and the box is only
     * written when the gesture commits.
     */
    @Override
    public void onDragMove(Quad current, MotionEvent move) {

    }

    @Override
    public void onPointerMove(Quad current, int hitKind, MotionEvent move) {

    }

    /**
     * Tests the view point against the box's current quad, re-read from the editor.
     */
    public boolean containsPoint(float x, float y) {
        return currentTransform().getCurrentQuad().contains(x, y);
    }

    public void pageUpdated(int what) {
        pageDrawer.onPageUpdated(what);
    }

    /**
     * Hit-tests the render view, takes the page index from the hit page item and lets the editor
     * focus a box at the page point; fails when no box is focused or it has no focus quad.
     */
    private boolean hitTestAt(float x, float y) {
        HitResult hitResult = PdfViewUtils.hitTest(renderView, x, y);
        final ViewBounds pageItem = hitResult.pageItem;
        if (pageItem == null) {
            return false;
        }
        pageIndex = pageItem.rotation;
        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }

        boolean result = editor.touchDown(page, hitResult.pageX, hitResult.pageY, 0);
        if (result) {
            float[] points = editor.getFocusQuad(page);
            if (points == null) {
                return false;
            }
            if (selection == null) {
                selection = new PageSelection(pageIndex, points);
            }
        }
        return result;
    }

    /**
     * Input goes to the text box: edit mode 1 lets it be typed into and dragged.
     */
    public void enableInput() {
        setEditMode(1);
    }

    /**
     * A text box does not fling; the fling is taken only while the box is being dragged.
     */
    public boolean fling(MotionEvent down, MotionEvent current, float velocityX, float velocityY) {
        return gestureHandler.isDragging();
    }

    public interface SketchListener {
        void onEditFinished();
    }

}
