/*
 * Turns single-finger strokes drawn over the PDF render view into reading actions. As a
 * CoordinatorLayout behavior, onInterceptTouchEvent first decides whether a touch belongs to it.
 * It leaves these touches to the render view: those claimed by the page's controller node or
 * attached view, multi-finger touches, and moves still inside the touch slop. Once a touch is
 * intercepted, onTouchEvent draws the stroke into a Path shown on the DrawableLayout. Lifting the
 * finger schedules finishGesture after 500 ms, and a move within that time adds a new contour to
 * the same path. finishGesture passes the path to GesturePathRecognizer, then either starts the
 * add-bookmark flow or selects text within the stroke's bounds, and finally clears the path.
 */
package cn.norvavio.pdf.reader.shell.gesture;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelection;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.GestureFragmentBinding;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewBase;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewManager;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.ScaledHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.TextHighlight;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.PageLayout;
import cn.norvavio.pdf.viewer.reader.manager.gesture.GestureNode;
import cn.norvavio.pdf.viewer.reader.k.jump.RenderLogicAdapter;
import cn.norvavio.pdf.viewer.reader.pages.SglPagesHolder;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.BookmarkManager;

class GestureTouchHandler extends CoordinatorLayout.Behavior {

    /**
     * The controller node taken from the render view. It stays null when the view has no
     * controller views, and then dispatchToController always returns false.
     */
    private GestureNode controllerView;
    private AttachedViewBase attachedView;
    private Handler handler;

    private boolean multiTouch;
    private boolean moved;
    private int touchSlop;
    private Point downPoint = new Point();

    private Path gesturePath;
    private PDFRenderView renderView;
    private DrawableLayout drawableLayout;
    private GesturePathRecognizer recognizer;
    private boolean drawing;
    /**
     * Set on each finger lift, so the next move starts a new contour with moveTo instead of
     * joining the last point with a line.
     */
    private boolean pendingMove;
    /**
     * Set when the controller or attached view took the down event, so the rest of that touch is
     * not intercepted.
     */
    private boolean ignoring;

    /**
     * Runs 500 ms after the last lift unless a new event cancels it. This delay lets a stroke be
     * drawn in several pieces.
     */
    private Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            drawing = false;
            finishGesture();
        }
    };

    GestureTouchHandler(PDFRenderView renderView,
            GestureFragmentBinding binding) {
        this.renderView = renderView;
        this.drawableLayout = binding.drawableLayout;
        if (null != this.renderView.getControllerViews()) {
            this.controllerView = this.renderView.getControllerViews().obtainNode(2);
        }
        this.attachedView = AttachedViewManager.getInstance().getAttachedView();
        this.handler = MainThreadHandler.getInstance().getHandler();
        gesturePath = new Path();
        recognizer = new GesturePathRecognizer(renderView.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child,
            MotionEvent event) {
        // The slop is read here because the constructor has no context; a value of 0 means it has
        // not been read yet.
        if (touchSlop <= 0) {
            ViewConfiguration vc = ViewConfiguration.get(parent.getContext());
            touchSlop = vc.getScaledTouchSlop();
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(x, y);
                // When the controller or attached view takes the down event, any stroke already
                // drawn is dropped and the touch is left to them.
                if (dispatchToController(event)) {
                    resetGesture();
                    ignoring = true;
                    return false;
                }
                moved = false;
                multiTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ignoring) {
                    return false;
                }
                // A second finger cancels the stroke once. The touch then stays ignored until up
                // or cancel, which leaves pinch and pan to the render view.
                if (multiTouch || event.getPointerCount() > 1) {
                    if (!multiTouch) {
                        resetGesture();
                    }
                    multiTouch = true;
                    return false;
                }
                // This is the distance from the down point. With a slop of 24, a move from
                // (100,100) to (130,105) gives tx of -30 and marks the touch as moved.
                final int tx = downPoint.x - x;
                final int ty = downPoint.y - y;

                if (Math.abs(tx) > touchSlop || Math.abs(ty) > touchSlop) {
                    moved = true;
                }
                // Interception starts only once the finger passes the slop; a stroke still being
                // drawn in pieces is kept, otherwise drawing begins fresh.
                if (!multiTouch && moved && !drawing) {
                    resetGesture();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                ignoring = false;
                multiTouch = false;
                break;
        }

        // Intercepts only a single-finger touch that has moved past the slop and was not claimed
        // by the controller.
        return multiTouch || !moved || ignoring ? false : true;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child,
            MotionEvent ev) {
        // Checked again here because an intercepted touch can still gain a second pointer.
        if (multiTouch || ev.getPointerCount() > 1) {
            resetGesture();
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        // Any new event cancels a pending recognition, so drawing again within 500 ms extends the
        // same stroke.
        handler.removeCallbacks(holdRunnable);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after interception starts a new stroke: it clears any text
                // selection and begins the path at the finger.
                if (!drawing) {
                    drawing = true;
                    pendingMove = false;
                    clearSelection();

                    gesturePath.reset();
                    gesturePath.moveTo(x, y);
                    drawableLayout.setDrawPath(gesturePath);
                    return true;
                } else {
                    if (pendingMove) {
                        pendingMove = false;
                        gesturePath.moveTo(x, y);
                        drawableLayout.setDrawPath(gesturePath);
                        return true;
                    }
                    gesturePath.lineTo(x, y);
                    drawableLayout.setDrawPath(gesturePath);
                    return true;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pendingMove = true;
                // Recognition is scheduled only when a stroke is in progress, so a lift that ends
                // no stroke leaves nothing pending.
                if (drawing) {
                    handler.postDelayed(holdRunnable, 500);
                }
                break;
        }

        drawableLayout.setDrawPath(gesturePath);
        return true;
    }

    private void clearSelection() {
        AbstractHighlight highlight = renderView.getSelection();
        if (null != highlight && highlight.hasRange()) {
            highlight.reset();
        }
        // The menu's selection state is cleared even when there was no highlight range.
        renderView.getMenuUtil().clearSelection();
    }

    private boolean dispatchToController(MotionEvent event) {
        // Asks the controller node first and the attached view only if the node declines; returns
        // false when there is no node.
        return null != controllerView &&
                (controllerView.onTouchMove(event) || attachedView.dispatchTouchEvent(event));
    }

    private void openOutline() {
        PDFDocument document = DocumentSession.getInstance().getDocument();
        new BookmarkManager(document)
                .requestAddBookmark((PDFReader) renderView.getContext());
    }

    private void selectRegion(RectF rect) {
        // Nothing is selected in double state.
        if (ViewStateController.getInstance().isDoubleState()) {
            return;
        }

        AbstractHighlight highlight = renderView.getSelection();
        TextSelection helper;
        RectF mapped;
        int pageIndex;
        // In fullscreen state the single-page holder's current page is used. Otherwise the page
        // under the rectangle is looked up in the layout cache. In both cases the screen rectangle
        // is mapped into page space.
        if (ViewStateController.getInstance().isFullscreenState()) {
            helper = ((ScaledHighlight) highlight).getHelper();
            SglPagesHolder sglMgr = (SglPagesHolder) renderView.getReadMgr();
            PageLayout pageLogic = sglMgr.getLogic();
            PageItem page = pageLogic.getCurrentPage();
            if (null == page) {
                return;
            }
            pageIndex = page.rotation;
            mapped = pageLogic.mapRectFromScreen(page, rect);
        } else {
            helper = ((TextHighlight) highlight).getHelper();
            RenderLogicAdapter pageLogic = renderView.getReadMgrExpand().getLayoutCache();
            PageInfo page = pageLogic.findPageIn(rect);
            if (null == page) {
                return;
            }

            pageIndex = page.rotation;
            mapped = pageLogic.mapRect(page, rect);
        }

        if (null == mapped) {
            return;
        }
        // Entries 0 and 1 of the result become the start and end of the highlight range; a null
        // result leaves the selection as it was.
        CharPosition[] positions = helper.getRangeInRect(pageIndex, mapped);
        if (null != positions) {
            highlight.setRange(positions[0], positions[1]);
            renderView.getMenuUtil().refresh();
        }
    }

    private void finishGesture() {
        int gesture = recognizer.recognize(gesturePath);
        // The bounds are read after recognize has filled them. For an underline they are the 10dp
        // strip, not the raw stroke box.
        RectF rect = recognizer.getBounds();

        switch (gesture) {
            // Each case logs its own event before acting; an unrecognised stroke is only logged.
            case 2: // bookmark stroke
                FirebaseTracker.logEventResource("reading", "gesture",
                        R.string.als_gesture_bookmark);
                openOutline();
                break;
            case 1: // underline
                FirebaseTracker.logEventResource("reading", "gesture",
                        R.string.als_gesture_line);
                selectRegion(rect);
                break;
            case 3: // circle
                FirebaseTracker.logEventResource("reading", "gesture",
                        R.string.als_gesture_circle);
                selectRegion(rect);
                break;
            default:
                FirebaseTracker.logEventResource("reading", "gesture",
                        R.string.als_gesture_invalid);
                break;
        }

        // The path is cleared in every case, so the drawn stroke disappears once it has been
        // handled.
        resetGesture();
    }

    private void resetGesture() {
        // Cancels any pending recognition and clears the overlay. Called when a touch is handed
        // off, on multi-touch, and after each recognition.
        handler.removeCallbacks(holdRunnable);
        if (null != gesturePath) {
            gesturePath.reset();
            drawableLayout.setDrawPath(gesturePath);
        }
        drawing = false;
    }

}
