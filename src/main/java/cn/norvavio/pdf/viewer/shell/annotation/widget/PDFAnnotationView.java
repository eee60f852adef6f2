/*
 * Opens an in-place editor over the render view for a PDF annotation that is tapped, draws that
 * editor, and feeds it touch gestures. Touches arrive through dispatchTouchEvent or, via
 * onIntercept, from the render view's gesture dispatch. A tap is hit-tested against the page and a
 * link is followed; a hit annotation gets a BaseAnnotationEdit, cached by reference hash, which
 * then receives down, scroll and up events and draws itself in onDraw. The field annotationEdit is
 * the shared state: non-null means an edit is open. dismissAnnotationEdit closes it on mode,
 * selection, orientation and view-state changes. With no edit open, gestures go to the
 * controller's current mode handler instead.
 */
package cn.norvavio.pdf.viewer.shell.annotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import base.common.core.DebugConfig;
import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.action.PdfAction;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.OrientationActivity;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationEditSession;
import cn.norvavio.pdf.viewer.annotation.AnnotationEditor;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.edit.BaseAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.edit.TextMarkupAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.edit.TextAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.edit.FreeTextHandler;
import cn.norvavio.pdf.viewer.annotation.edit.PointInfo;
import cn.norvavio.pdf.viewer.annotation.freetext.layout.InkAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.annotation.subscribe.SubscribeLauncher;
import cn.norvavio.pdf.viewer.annotation.subscribe.SubscribeLaunchers;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.link.LinkHandler;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.document.PermissionChecker;
import cn.norvavio.pdf.viewer.gesture.TouchInterceptor;
import cn.norvavio.pdf.viewer.annotation.menu.AnnotationMenu;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.state.ViewStateListener;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public class PDFAnnotationView extends View implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, AnnotationController.ModeListener, OrientationActivity.OrientationListener,
        ViewStateListener, TouchInterceptor, AnnotationController.SelectionListener, AnnotationEditSession {
    private static final boolean DEBUG = DebugConfig.DEBUG;
    private static final String TAG = "AnnotationView";
    /**
     * Resolved lazily by getPDFRenderView from the reader controller, and stays null until first
     * use.
     */
    private PDFRenderView pdfRenderView = null;
    /**
     * Built by showAnnotationMenu for the open edit. Dismissal does not clear this field, so
     * callers check isShowing or hasPendingState before relying on it.
     */
    private AnnotationMenu menu = null;
    /**
     * Editor for the annotation that is open. When set, it takes precedence over the mode handler
     * for down, scroll and touch-up gestures, and it is the only thing onDraw paints.
     */
    private BaseAnnotationEdit annotationEdit = null;
    /**
     * Editors keyed by PDFAnnotation.getRefHashCode, so reopening the same annotation reuses its
     * editor. The cache is filled only while a mode is active and is released on every mode
     * change.
     */
    private SparseArray<BaseAnnotationEdit> annotationEditCache = new SparseArray<>();
    /**
     * Fed from dispatchTouchEvent rather than onTouchEvent, so it only sees events that pass the
     * checks there.
     */
    private GestureDetector gestureDetector = null;
    /**
     * Wall-clock time in milliseconds of the last tap that isRecentTap accepted.
     */
    private long lastTapTime;

    public PDFAnnotationView(Context context) {
        this(context, null);
    }

    public PDFAnnotationView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Registers this view with the controller singleton as mode, selection and action listener,
     * and with the reader and view-state controller, so that mode, selection, orientation and
     * state changes all close the open edit.
     */
    public PDFAnnotationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AnnotationController.getInstance().setModeListener(this);
        AnnotationController.getInstance().setSelectionListener(this);
        ReaderViewsManager.getInstance().getController().getReader().addOrientationListener(this);
        ViewStateController.getInstance().addStateListener(this);
        ReaderStateManager.getInstance().postAfterMode(dismissRunnable);
        initGestureDetector(context);
        AnnotationController.getInstance().setActionListener(this);
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        // With long press disabled, onLongPress is never called, and a held finger still ends in
        // scroll or tap callbacks.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Posted through ReaderStateManager.postAfterMode. It closes any open edit when night mode is
     * on, which matches onTouchHitAnnotation refusing hits in night mode.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (ReaderStateManager.getInstance().isNightMode()) {
                cancel();
            }
        }
    };

    /**
     * Whether an annotation is open for editing.
     */
    public boolean isEditing() {
        return annotationEdit != null;
    }

    /**
     * Closes the open edit: hides its menu, passes true to notifyDrawingLockChanged (opening an
     * edit passes false), lets the editor exit, and redraws. The returned flag tells
     * dispatchTouchEvent whether this down actually dismissed something.
     */
    private boolean dismissAnnotationEdit() {
        if (annotationEdit != null) {
            dismissMenu();
            AnnotationController.getInstance().notifyDrawingLockChanged(true);
            annotationEdit.onExit();
            // The field is cleared before invalidate so that the following onDraw paints nothing.
            annotationEdit = null;
            invalidate();
            return true;
        }
        return false;
    }

    private void dismissMenu() {
        if (menu != null && menu.isShowing()) {
            menu.dismissMenu();
        }
    }

    /**
     * In controller mode 1 or 2 every touch is dropped unless an edit is open; an open edit keeps
     * receiving touches in those modes.
     */
    private boolean shouldIgnoreTouch() {
        return (AnnotationController.getInstance().getMode() == 1
                || AnnotationController.getInstance().getMode() == 2)
                && annotationEdit == null;
    }

    /**
     * Reached through onIntercept. Returns true only when night mode is off, the controller
     * reports editing, and handleHit accepted what lies under the point; the redraw then shows any
     * newly opened edit.
     */
    public boolean onTouchHitAnnotation(MotionEvent motionEvent) {
        if (ReaderStateManager.getInstance().isNightMode()) {
            return false;
        }
        if (!AnnotationController.getInstance().isEditing()) {
            return false;
        }
        boolean r = hitTestAnnotation(motionEvent.getX(), motionEvent.getY());

        if (r) {
            invalidate();
        }

        return r;
    }

    @Override
    public void onSelected(int mode) {
        dismissAnnotationEdit();
    }

    @Override
    public void onModeChanged(int mode) {
        // Every mode change closes the edit and releases all cached editors. Mode 1 then enables
        // ReaderStateManager, modes 2 and 3 disable it, and any other mode leaves it as it was.
        dismissAnnotationEdit();
        clearAnnotationCache();

        switch (mode) {
            case 1:
                ReaderStateManager.getInstance().setEnabled(true);
                break;
            case 2:
            case 3:
                ReaderStateManager.getInstance().setEnabled(false);
                break;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (shouldIgnoreTouch()) {
            return false;
        }

        // A down outside the open edit closes it. In fullscreen the down is consumed. Otherwise it
        // is handed back unless markup is active. For example, with an edit open, not fullscreen
        // and markup inactive, a down outside closes the edit and returns false, so the rest of
        // that gesture never reaches this view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !hitTestEdit(event.getX(), event.getY())
                && dismissAnnotationEdit()) {
            if(ViewStateController.getInstance().isFullscreenState()) {
                return true;
            }
            if (!AnnotationController.getInstance().isMarkupActive()) {
                return false;
            }
        }
        // Each move on an open edit of a type that isTypeSupported accepts goes through the
        // permission check, which may show a confirmation. Moves are refused until permission
        // passes, while other types move freely.
        if (MotionEvent.ACTION_MOVE == event.getActionMasked()) {
            if (annotationEdit != null) {
                if (!isNoteTypeAllowed(annotationEdit.getAnnotation().getType())) {
                    return false;
                }
            }
        }

        // handleTouchUp runs before the render view and the gesture detector see the up event, and
        // its result is not used here.
        if (MotionEvent.ACTION_UP == event.getActionMasked()) {
            handleTouchUp(event);

        }
        // Outside fullscreen the event is also offered to the render view, which gets it only if
        // the mode handler says so.
        if(!ViewStateController.getInstance().isFullscreenState()) {
            dispatchToRenderView(event);
        }

        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // An open editor gets the down. Otherwise the current mode handler receives it through
        // onTouchMove. A true result triggers a redraw.
        boolean result = false;
        if (annotationEdit != null) {
            result = annotationEdit.onDown(e);
        } else {
            AnnotationMode mode = AnnotationController.getInstance().getCurrentHandler();
            if (mode != null) {
                result = mode.onTouchMove(e);
            }
        }

        if (result) {
            invalidate();
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (annotationEdit != null) {
            annotationEdit.draw(canvas);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;
        // An open editor gets the scroll. Otherwise the scroll distances, not velocities, are
        // handed to the mode handler's onFling.
        if (annotationEdit != null) {
            result = annotationEdit.onScroll(e1, e2, distanceX, distanceY);
        } else {
            AnnotationMode mode = AnnotationController.getInstance().getCurrentHandler();
            if (mode != null) {
                result = mode.onFling(e1, e2, distanceX, distanceY);
            }
        }

        if (result) {
            invalidate();
        }

        return result;
    }


    private boolean isMenuShowing() {
        // True only when a menu exists and reports a pending state; visibility is not checked.
        return menu != null && menu.hasPendingState();
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // In mode 3 without active markup, a confirmed tap goes straight to the current handler's
        // onTouchDown and skips annotation hit tests.
        if (AnnotationController.getInstance().getMode() == 3
                && !AnnotationController.getInstance().isMarkupActive()) {
            AnnotationMode freeTextHandler = AnnotationController.getInstance().getCurrentHandler();
            return freeTextHandler.onTouchDown(e);
        }
        // With no edit open, the tap is hit-tested, which may open an edit and its menu. With an
        // edit open, a tap outside it closes it. A tap inside an open edit is consumed here
        // without further action.
        if (annotationEdit == null) {
            hitTestAnnotation(e.getX(), e.getY());
            invalidate();
        } else if (!hitTestEdit(e.getX(), e.getY())) {
            dismissAnnotationEdit();
        }
        return true;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    private boolean hitTestEdit(float x, float y) {
        return annotationEdit != null && annotationEdit.hitTest(x, y);
    }

    /**
     * Throttles hit tests. A tap within the platform double-tap timeout of the last accepted tap
     * counts as recent, and only accepted taps move lastTapTime. With a 300 ms timeout, taps at 0,
     * 200 and 350 ms give: 0 accepted, 200 recent, and 350 accepted because 350 - 0 >= 300.
     */
    private boolean isRecentTap() {
        long time = System.currentTimeMillis();
        if (time - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
            return true;
        }
        lastTapTime = time;
        return false;
    }

    private boolean hitTestAnnotation(float x, float y) {
        if (isRecentTap()) {
            return false;
        }
        // The read manager supplies what lies under the point, and the expanded read manager
        // supplies the page bounds there. Both must be non-null before handleHit runs.
        PDFPage.HitResult result = getPDFRenderView().getReadMgr().hitTest(x, y);
        ViewBounds viewBounds = getPDFRenderView().getReadMgrExpand().getPageAt(x, y);

        if (viewBounds == null) {
            AppLog.error(TAG, "isAnnotationHitted page cache is null");
            return false;
        }

        if (result == null) {
            AppLog.debug(TAG, "Hit result is null");
            return false;
        }
        return handleHit(result, viewBounds);
    }

    private boolean isTypeSupported(PDFAnnotation.AnnotationType type) {
        // Six types are listed here. In controller mode 3 every type counts as supported.
        if (type == PDFAnnotation.AnnotationType.Text
                || type == PDFAnnotation.AnnotationType.Ink
                || type == PDFAnnotation.AnnotationType.FreeTextTypewriter
                || type == PDFAnnotation.AnnotationType.Underline
                || type == PDFAnnotation.AnnotationType.Highlight
                || type == PDFAnnotation.AnnotationType.StrikeOut) {
            return true;
        }

        return AnnotationController.getInstance().getMode() == 3;
    }

    public boolean showNoteDialog() {
        return checkNotePermission(null);
    }



    /**
     * Builds a new AnnotationMenu from the editor's createData point info, but only for a
     * touchable editor with non-empty bounds. Each call replaces the previous menu object, and
     * calls happen on every touch-up while editing as well as after a hit opens an edit.
     */
    private void showAnnotationMenu(BaseAnnotationEdit annotationEdit) {

        if (annotationEdit == null) {
            AppLog.debug(TAG, "Ignore, createAndShowMenu error , annotationEdit is null");
            return;
        } else if (!annotationEdit.isTouchable()) {
            AppLog.debug(TAG, "Ignore, createAndShowMenu , should not Show AnnotationMenu ");
            return;
        } else if (annotationEdit.getBounds() == null || annotationEdit.getBounds().isEmpty()) {
            AppLog.debug(TAG, "Ignore, createAndShowMenu error , annotationEdit.getRect is Illegal");
            return;
        }

        PointInfo pointInfo = annotationEdit.createData();
        menu = new AnnotationMenu(getPDFRenderView(), pointInfo, annotationEdit);

        isMenuShowing();
    }

    /**
     * 处理单击命中结果
     * 命中注释后弹出编辑注释的菜单
     */
    private boolean handleHit(PDFPage.HitResult result, ViewBounds pageCache) {

        //1、检查参数
        if (!isValidHit(result, pageCache)) {
            return false;
        }

        // 3、处理链接动作
        if (result.type == PDFAnnotation.AnnotationType.Link
                && result.target != null
                && handleLinkAction(result)) {
            // A link with a target is consumed only when handleLinkAction takes it. Otherwise it
            // falls through to editing like any other hit.
            return true;
        }

        // While editing is allowed, the hit is reported as handled even when no editor could be
        // created for it. The menu appears only when an edit actually started.
        if (canEditAnnotation()) {
            if (startEditFromHit(result, pageCache)) {
                showAnnotationMenu(annotationEdit);
            }

            return true;
        }
        return false;
    }

    public boolean checkNotePermission(PermissionChecker.PasswordCallback callback) {
        // A missing callback is replaced with a no-op, so the confirmation call always receives
        // one.
        if (callback == null) {
            callback = new PermissionChecker.PasswordCallback() {
                @Override
                public void onPasswordEntered(String password) {
                }
            };
        }

        // Returns true at once when the document permissions report canPrint. Otherwise it asks
        // for confirmation and returns false for this call, whatever the user later enters.
        if (DocumentSession.getInstance().getPermissions().canPrint()) {
            return true;
        }

        DocumentSession.getInstance().getPermissions().confirmWithAnnotationPermission(getContext(), callback);
        return false;
    }

    /**
     * Types that isTypeSupported rejects are always allowed; supported types must pass
     * checkNotePermission.
     */
    private boolean isNoteTypeAllowed(PDFAnnotation.AnnotationType type) {
        if (!isTypeSupported(type)) {
            return true;
        }
        return showNoteDialog();
    }


    @Override
    public void afterChange(int type, int changeTo) {
        dismissAnnotationEdit();
        // The render view makes a new gesture dispatch for each state; taps on annotations and
        // links reach this view through it.
        getPDFRenderView().getGestureDispatch().setTouchInterceptor(this);
    }

    private boolean handleTouchUp(MotionEvent e) {
        boolean result = false;
        // While editing, the menu is rebuilt on every lift before the editor's own onTouchUp.
        // Without an editor, the mode handler's onTouchUp decides, and a true result redraws.
        if (annotationEdit != null) {
            showAnnotationMenu(annotationEdit);
            result = annotationEdit.onTouchUp(e);

        } else {
            AnnotationMode mode = AnnotationController.getInstance().getCurrentHandler();
            if (mode != null) {
                result = mode.onTouchUp(e);
            }
        }

        if (result) {
            invalidate();
        }
        return result;
    }

    private boolean dispatchToRenderView(MotionEvent event) {
        boolean dispatched = false;
        // The event reaches the render view only when a current mode handler exists and its
        // onTouchCancel returns true.
        if (AnnotationController.getInstance().getCurrentHandler() != null
                && AnnotationController.getInstance().getCurrentHandler().onTouchCancel(event)) {
            dispatched = true;
        }

        if (dispatched) {
            getPDFRenderView().dispatchTouchEvent(event);
        }

        return dispatched;
    }

    private boolean isValidHit(PDFPage.HitResult result, ViewBounds pageCache) {
        if (result == null || pageCache == null) {
            AppLog.error(TAG, "checkValid failed, Illegal Arguments: result = " + result + " , pageCache = " + pageCache);
            return false;
        } else {
            return true;
        }
    }

    private boolean canEditAnnotation() {
        // Opening an edit from a hit is blocked while free-text or text-type input is active in
        // the controller.
        return !AnnotationController.getInstance().isFreeTextActive()
                && !AnnotationController.getInstance().isTextTypeActive();
    }

    private boolean isEditableType(PDFAnnotation.AnnotationType type) {
        return AnnotationUtil.isMarkupType(type);
    }

    /**
     * Synchronized with clearAnnotationCache. On a cache miss, an editor is chosen by type in this
     * order: Ink, then markup types per AnnotationUtil, then FreeTextTypewriter, then Text. Any
     * other type yields null. Annotations sharing a ref hash share one cached editor, and without
     * an active mode a fresh editor is made on every call.
     */
    private synchronized BaseAnnotationEdit getAnnotationEditFor(PDFAnnotation annotation) {
        Assert.notNull(annotation);
        if (annotation == null) {
            AppLog.error(TAG, "getBaseAnnotationEditCache error , annotation is null");
            return null;
        }
        int annotationKey = annotation.getRefHashCode();

        BaseAnnotationEdit baseAnnotationEdit = annotationEditCache.get(annotationKey);
        if (baseAnnotationEdit == null) {
            PDFAnnotation.AnnotationType type = annotation.getType();
            if (type == PDFAnnotation.AnnotationType.Ink) {
                baseAnnotationEdit = new InkAnnotationEdit();
            } else if (isEditableType(type)) {
                baseAnnotationEdit = new TextMarkupAnnotationEdit();
            } else if (type == PDFAnnotation.AnnotationType.FreeTextTypewriter) {
                baseAnnotationEdit = new FreeTextHandler();
            }else if (type == PDFAnnotation.AnnotationType.Text) {
                baseAnnotationEdit = new TextAnnotationEdit();
            }

            if (baseAnnotationEdit != null) {
                if (AnnotationController.getInstance().isModeActive()) {
                    annotationEditCache.put(annotationKey, baseAnnotationEdit);
                }
            }
        }
        return baseAnnotationEdit;
    }

    private void logAnnotationEvent(PDFAnnotation.AnnotationType type) {
        switch (type) {
            case Text:
                // Only Text annotations are logged; every other type is ignored.
                FirebaseTracker.logEventResource("reading", "annotator", R.string.als_annotation_selectnote);
                break;
            default:
                break;
        }
    }

    /**
     * 从命中结果生成注释编辑对象
     */
    private boolean startEditFromHit(PDFPage.HitResult result, ViewBounds pageCache) {

        //0、检查参数
        if (!isValidHit(result, pageCache)) {
            return false;
        }

        if (canEditAnnotation()) {
            Object hit = result.target;
            // Only a PDFAnnotation target opens an edit. Other targets, such as link actions,
            // return false.
            if (hit instanceof PDFAnnotation) {
                PDFAnnotation annotation = (PDFAnnotation) result.target;

                // For a type with no editor, annotationEdit becomes null and the method returns
                // false.
                annotationEdit = getAnnotationEditFor(annotation);

                if (annotationEdit != null) {
                    // The editor is attached to the hit's page geometry before the controller is
                    // told, with false, about the drawing lock.
                    annotationEdit.onPageAttached(result, pageCache);
                    AnnotationController.getInstance().notifyDrawingLockChanged(false);
                    return true;
                }
            }
        }

        return false;
    }

    private synchronized void clearAnnotationCache() {

        int size = annotationEditCache.size();
        if (size < 1) {
            return;
        }
        // Each cached editor is released before the map is emptied, so no editor is dropped while
        // it still holds resources.
        for (int i = 0; i < size; i++) {
            if (annotationEditCache.valueAt(i) != null) {
                annotationEditCache.valueAt(i).release();
            }
        }
        annotationEditCache.clear();
    }

    private PDFRenderView getPDFRenderView() {
        // If the controller has no render view yet, the lookup is simply retried on the next call.
        if (pdfRenderView == null) {
            pdfRenderView = ReaderViewsManager.getInstance().getController().getRenderView();
        }
        return pdfRenderView;
    }

    /**
     * 处理链接命中事件
     *
     * @return 如果该链接被处理了，则返回true
     */
    private boolean handleLinkAction(PDFPage.HitResult result) {
        PDFRenderView pdfRenderView = getPDFRenderView();
        // handleHit only sends Link hits with a non-null target, which this cast relies on.
        PdfAction action = (PdfAction) result.target;
        PdfAction.ActionType actionType = action.getType();
        // A GoTo action jumps by binding JumpParams that carry the destination to the read
        // manager.
        if (actionType == PdfAction.ActionType.GoTo) {
            PDFDestination targetDest = action.getDestination();
            JumpParams.JumpParamsBuilder builder = JumpParams.builder();

            builder.setDestination(targetDest);

            pdfRenderView.getReadMgr().bindSource(builder.build(), null);

            return true;
        } else if (actionType == PdfAction.ActionType.URI) {
            String uriString = action.getUri();
            if (LinkHandler.getInstance().handleLink(uriString)) {
                InputMethodManager imm = (InputMethodManager) pdfRenderView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    SoftKeyboardUtil.hideKeyboard(pdfRenderView);
                }
                return true;
            }
            SubscribeLauncher launcher = SubscribeLaunchers.forUri(uriString);
            if (launcher != null) {
                launcher.launch(getContext());
                return true;
            }
        }

        return false;
    }

    @Override
    public void beforeChange(int type, int changeTo) {

    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        dismissAnnotationEdit();
    }

    @Override
    public void onOrientationLayout(int currentOrientation) {

    }

    @Override
    public AnnotationEditor getEditor() {
        // Returns the open editor, or null when nothing is being edited.
        return annotationEdit;
    }

    @Override
    public boolean handleAnnotation(PDFPage.HitResult hitResult, ViewBounds pageCache) {
        // Unlike handleHit, this path shows no menu. It logs the annotation type only when an edit
        // actually started.
        boolean start = startEditFromHit(hitResult, pageCache);
        if (start) {
            logAnnotationEvent(hitResult.type);
        }
        return start;
    }

    @Override
    public boolean isHandled(PDFAnnotation annotation) {
        // True only when the given annotation equals the one in the open editor.
        return annotationEdit != null && annotation != null
                && annotation.equals(annotationEdit.getAnnotation());
    }

    @Override
    public boolean cancel() {
        return dismissAnnotationEdit();
    }

    @Override
    public boolean onIntercept(MotionEvent event) {
        return onTouchHitAnnotation(event);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Single taps are handled in onSingleTapConfirmed, which GestureDetector calls only once
        // no double tap follows.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
