/*
 * Typewriter-style free-text mode: taps on a SketchPadView create or reopen a FreeTextEditor,
 * which draws in onDraw and reports back through onPoint, onRect and onEditFinished. setPadView
 * must be called before onEnter, which redraws the pad. onEnter also registers a touch or gesture
 * adapter depending on the view state and disables touch on the render view; onExit undoes these
 * steps and saves the font size. Moves are replayed 600 ms later through SketchHandler, and an up
 * or fling cancels the pending replay. Undo and redo go straight to the document editor through
 * SketchStateHelper.
 */
package cn.norvavio.pdf.viewer.annotation.sketch;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.prefs.PrefsHelper;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.SketchPadView;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.common.DrawListener;
import cn.norvavio.pdf.viewer.annotation.common.GestureLifecycleAdapter;
import cn.norvavio.pdf.viewer.annotation.common.TouchLifecycleAdapter;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.annotation.freetext.editing.FreeTextEditor;
import cn.norvavio.pdf.viewer.annotation.model.DrawOptions;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.gesture2.PdfViewUtils;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class SketchAnnotationController extends AnnotationMode implements DrawListener, FreeTextEditor.SketchListener {
    /**
     * Color for new text, from the slide parameter and color commands.
     */
    private int color;
    /**
     * Font size for new text, loaded from preferences with 20 as the default and written back on
     * exit.
     */
    private float fontSize;
    private SketchHandler handler;
    /**
     * Touch adapter in single state or gesture adapter in fullscreen state; registered on enter
     * and unregistered on exit.
     */
    private DrawListener.Lifecycle inputListener;
    /**
     * Time of the last accepted down, used for the 300 ms debounce in onTouchDown.
     */
    private long lastTouchTime;
    private SketchPadView padView;
    /**
     * Releases the pad view; posted through dismissTips.
     */
    private Runnable refreshTask;
    private SketchStateHelper sketchState;
    private FreeTextEditor sketchController;
    /**
     * Returned by onTouchCancel; false after the editor consumes a long press, and true again on
     * the next up.
     */
    private boolean touchEnabled;

    public SketchAnnotationController() {
        super(5);
        this.inputListener = null;
        this.touchEnabled = true;
        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                SketchAnnotationController.this.padView.release();
            }
        };
        this.handler = new SketchHandler(this);
        this.sketchState = new SketchStateHelper();
    }

    
    /**
     * Runs when a delayed move was not cancelled by an up or fling within 600 ms. If the editor
     * takes it as a long press, onTouchCancel reports false until the next up.
     */
    private void handleSketchEvent(MotionEvent event) {
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor != null && freeTextEditor.handleLongPress(event)) {
            this.touchEnabled = false;
        }
        this.padView.invalidate();
    }

    
    /**
     * Removing before reposting keeps one pending release, so a burst of calls releases the pad
     * only once, 100 ms after the last call.
     */
    private void dismissTips() {
        this.padView.removeCallbacks(this.refreshTask);
        this.padView.postDelayed(this.refreshTask, 100L);
    }

    
    /**
     * Releases and drops the current editor; callers run it before switching to another editor.
     */
    private void isMultiPointMode() {
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor != null) {
            freeTextEditor.release();
        }
        this.sketchController = null;
    }

    // Delivers delayed touch events without keeping the controller alive.
    private static class SketchHandler extends Handler {
        private WeakReference<SketchAnnotationController> ref;

        SketchHandler(SketchAnnotationController controller) {
            this.ref = new WeakReference<>(controller);
        }

        
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the controller has been collected are ignored.
            if (this.ref.get() == null) {
                return;
            }
            this.ref.get().handleSketchEvent((MotionEvent) msg.obj);
        }
    }

    
    /**
     * Registers this mode in the shared history after an edit.
     */
    private void showMultiPointTips() {
        AnnotationController.getInstance().pushHistory(this);
    }

    
    @Override
    public SlideParam createCommand(PDFAnnotation result) {
        // The editor's text color is copied when an editor is open; otherwise the parameter keeps
        // its defaults.
        SlideParam param = new SlideParam();
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor != null) {
            param.color = freeTextEditor.currentTextColor();
            this.sketchController.currentFontSize();
        }
        return param;
    }

    
    @Override
    public boolean onTouchCancel(MotionEvent event) {
        return this.touchEnabled;
    }

    
    @Override
    public float getPriority() {
        // Current editor's font size, or 20 when no editor is open.
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor == null) {
            return 20.0f;
        }
        return freeTextEditor.currentFontSize();
    }

    
    @Override
    public void onExit() {
        super.onExit();
        // Drops any fixed orientation request by asking for the unspecified value.
        AnnotationController.getInstance().getReader().setRequestedOrientation(-1);
        new PrefsHelper(getContext().getApplicationContext()).put("annotation_writer_font_size", (Object) Float.valueOf(this.fontSize));
        this.inputListener.unregister();
        isMultiPointMode();
        this.padView.invalidate();
        // Re-enables the render view touch that onEnter turned off.
        AnnotationController.getInstance().getRenderView().setDisableTouch(false);
    }

    
    @Override
    public AnnotationResult peekResult() {
        // Undo reverts the document editor. The open editor's page is then reported changed, a pad
        // release is scheduled and the view redrawn. Always returns null, as produce does.
        this.sketchState.undo();
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor != null) {
            DocumentSession.getInstance().getDocument().notifyChanged(freeTextEditor.getPageIndex());
            dismissTips();
        }
        AnnotationUtil.refreshRender();
        this.padView.postInvalidate();
        return null;
    }

    
    @Override
    public AnnotationResult produce() {
        // Mirrors peekResult, using the document editor's redo.
        this.sketchState.redo();
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor != null) {
            DocumentSession.getInstance().getDocument().notifyChanged(freeTextEditor.getPageIndex());
            dismissTips();
        }
        AnnotationUtil.refreshRender();
        this.padView.postInvalidate();
        return null;
    }

    
    @Override
    public boolean onTouchMove(MotionEvent event) {
        // The event is copied because the caller's MotionEvent may be recycled before the 600 ms
        // delay passes.
        Message message = this.handler.obtainMessage();
        message.obj = MotionEvent.obtain(event);
        message.what = 0;
        this.handler.sendMessageDelayed(message, 600L);
        return true;
    }

    
    private void createSketch(float x, float y) {
        PDFPage.HitResult result = AnnotationController.getInstance().getRenderView().getReadMgr().hitTest(x, y);
        // applyStyle below is skipped when the point hits a typewriter annotation, so only other
        // spots get the current font size and color.
        boolean isTypeWriter = result != null && result.type == PDFAnnotation.AnnotationType.FreeTextTypewriter;
        // forPoint may return null; then no keyboard is shown and the pad view's annotation
        // listener is cleared.
        this.sketchController = FreeTextEditor.forPoint(x, y);
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor != null) {
            freeTextEditor.setSketchListener(this);
            // Input is enabled only outside fullscreen state.
            if (!ViewStateController.getInstance().isFullscreenState()) {
                this.sketchController.enableInput();
            }
            this.sketchController.setEditMode(0);
            this.sketchController.setAnchorView(this.padView);
            this.sketchController.setEditMode(2);
            if (!isTypeWriter) {
                this.sketchController.applyStyle(this.fontSize, this.color, "DocSign");
            }
            // The annotation gets the document's author and the current time as its modification
            // date.
            PDFAnnotation annotation = this.sketchController.getFreeTextAnnotation();
            if (annotation != null) {
                annotation.setAuthor(DocumentSession.getInstance().getDocument().getAnnotationAuthor());
                ((MarkupAnnotation) annotation).setModificationDate(new Date(System.currentTimeMillis()));
            }
            SoftKeyboardUtil.showKeyboard(this.padView);
            // Marks the editor's page as pending with the annotation controller.
            AnnotationController.getInstance().addPendingPage(this.sketchController.getPageIndex());
        }
        this.padView.setAnnotationListener(this.sketchController);
        dismissTips();
    }

    
    @Override
    public void onEditFinished() {
        showMultiPointTips();
    }

    
    @Override
    public void onPoint(float x, float y) {
        if (this.sketchController == null) {
            return;
        }
        this.padView.invalidate();
        // When the editor's page has no page item in the render view, the keyboard is hidden and
        // the editor released.
        int pageIndex = this.sketchController.getPageIndex();
        if (PdfViewUtils.getPageItem(AnnotationController.getInstance().getRenderView(), pageIndex) == null) {
            SoftKeyboardUtil.hideKeyboard(this.padView);
            isMultiPointMode();
        }
    }

    
    @Override
    public void onRect(float left, float top, float right, float bottom) {
        this.padView.invalidate();
    }

    
    @Override
    public void onDraw(Canvas canvas, RectF dirtyRect) {
        super.onDraw(canvas, dirtyRect);
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor != null) {
            freeTextEditor.draw(canvas);
        }
    }

    
    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Debounce: a down within 300 ms of the last accepted one is consumed without effect and
        // does not move the timestamp. Example: with downs at 1000, 1200 and 1350 ms, the second
        // is ignored and the third accepted, since 350 ms have passed.
        if (System.currentTimeMillis() - this.lastTouchTime < 300) {
            return true;
        }
        this.lastTouchTime = System.currentTimeMillis();
        FreeTextEditor freeTextEditor = this.sketchController;
        // A down inside the open editor goes to it as a tap and brings the keyboard back.
        // Elsewhere the old editor is released, a new one is created at the point and editing is
        // finished with the annotation controller.
        if (freeTextEditor != null && freeTextEditor.containsPoint(event.getX(), event.getY())) {
            this.sketchController.handleTouchUp(event.getX(), event.getY());
            SoftKeyboardUtil.showKeyboard(this.padView);
        } else {
            isMultiPointMode();
            createSketch(event.getX(), event.getY());
            AnnotationController.getInstance().finishEditing();
        }
        this.padView.invalidate();
        dismissTips();
        return true;
    }

    
    @Override
    public boolean onTouchUp(MotionEvent event) {
        // Cancels any pending delayed move, so a move followed by an up within 600 ms never
        // reaches handleSketchEvent.
        this.handler.removeCallbacksAndMessages(null);
        this.touchEnabled = true;
        FreeTextEditor freeTextEditor = this.sketchController;
        // After a drag or scale the up goes to the editor, and history is pushed only when
        // dispatchTouchUp returns true. The event object itself is then changed to ACTION_CANCEL
        // (3).
        if (freeTextEditor != null && (freeTextEditor.isDragging() || this.sketchController.isScaling())) {
            if (this.sketchController.dispatchTouchUp(event)) {
                showMultiPointTips();
            }
            event.setAction(3);
            dismissTips();
        }
        return true;
    }

    
    @Override
    public boolean onPageChanged(PDFPage.HitResult result, boolean isClick) {
        isMultiPointMode();
        // result.target is cast to PDFAnnotation; forAnnotation may return null, which leaves no
        // editor open.
        this.sketchController = FreeTextEditor.forAnnotation((PDFAnnotation) result.target);
        FreeTextEditor freeTextEditor = this.sketchController;
        if (freeTextEditor != null) {
            freeTextEditor.setEditMode(2);
            this.sketchController.setAnchorView(this.padView);
            this.sketchController.setSketchListener(this);
            SlideParam options = new SlideParam();
            options.color = this.sketchController.currentTextColor();
            // The annotation's font size is saved as the preferred size.
            new PrefsHelper(getContext().getApplicationContext()).put("annotation_writer_font_size", (Object) Float.valueOf(this.sketchController.currentFontSize()));
            SoftKeyboardUtil.showKeyboard(this.padView);
            this.sketchController.setEditMode(0);
            RectF outer = this.sketchController.currentTransform().getCurrentQuad().toRect();
            // A tap is sent just inside the bottom-right corner of the annotation's quad, inset by
            // zoom × dp unit + 2. Example: zoom 2 and dp unit 3 give an inset of 8, so the tap
            // lands at (right - 8, bottom - 8).
            float edge = AnnotationController.getInstance().getRenderView().getScrollMgr().getZoom() * 1.0f * ScreenInfo.getDpUnit() + 2.0f;
            this.sketchController.handleTouchUp(outer.right - edge, outer.bottom - edge);
        }
        this.padView.setAnnotationListener(this.sketchController);
        dismissTips();
        return true;
    }

    
    @Override
    public void onCommand(DrawOptions options) {
        FreeTextEditor freeTextEditor;
        int command = options.color;
        // Command 4 changes the color and command 6 steps the font size; other commands are
        // ignored.
        if (command != 4) {
            if (command == 6 && (freeTextEditor = this.sketchController) != null) {
                // filled means smaller: 20 becomes 18 when filled and 22 otherwise. After a
                // successful set, the stored size is read back from the editor.
                float size = freeTextEditor.currentFontSize() + (options.filled ? -2 : 2);
                if (this.sketchController.setFontSize(size)) {
                    this.fontSize = this.sketchController.currentFontSize();
                    // History is pushed only when the document editor has something to undo.
                    if (this.sketchState.canUndo()) {
                        showMultiPointTips();
                    }
                }
            }
        } else {
            this.color = options.mode;
            FreeTextEditor currentEditor = this.sketchController;
            if (currentEditor != null && currentEditor.applyColor(options.mode) && this.sketchState.canUndo()) {
                showMultiPointTips();
            }
            // Logs the typewriter label with the color in hex, even when no editor is open.
            FirebaseTracker.logEventPair("reading", "annotator", FirebaseTracker.formatString(R.string.als_annotation_format, new Object[]{getContext().getResources().getString(R.string.als_annotation_typewriter), Integer.toHexString(options.mode)}));
        }
    }

    
    @Override
    public void onEnter(SlideParam options) {
        super.onEnter(options);
        // The preference holds a Float; 20 is the default when none was saved.
        this.fontSize = ((Float) new PrefsHelper(getContext().getApplicationContext()).get("annotation_writer_font_size", Float.valueOf(20.0f))).floatValue();
        this.color = options.color;
        if (ViewStateController.getInstance().isSingleState()) {
            this.inputListener = new TouchLifecycleAdapter(this);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            this.inputListener = new GestureLifecycleAdapter(this);
        }
        this.inputListener.register();
        this.padView.invalidate();
        // Stays disabled until onExit turns it back on.
        AnnotationController.getInstance().getRenderView().setDisableTouch(true);
    }

    
    public void setPadView(SketchPadView padView) {
        this.padView = padView;
        // Layer type 1 is the software layer.
        this.padView.setLayerType(1, null);
    }

    
    @Override
    public boolean onFling(MotionEvent downEv, MotionEvent curEv, float vX, float vY) {
        // A fling cancels any pending delayed move, and it is consumed only when an open editor
        // handles it.
        this.handler.removeCallbacksAndMessages(null);
        FreeTextEditor freeTextEditor = this.sketchController;
        return freeTextEditor != null && freeTextEditor.fling(downEv, curEv, vX, vY);
    }

    
    @Override
    public void onReset() {
    }
}
