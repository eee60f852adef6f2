/*
 * A touch overlay over the PDF render view that selects, draws and edits annotations, follows link
 * annotations and shows an AnnotationMenu for the edited one. Touches enter through
 * dispatchTouchEvent, which either drops them, ends the current edit on a down outside it, or
 * passes them to the page and to a GestureDetector. The detector's callbacks send down, scroll and
 * up to the current AnnotationEdit, or to the font settings tool from AnnotationManager when
 * nothing is being edited. A confirmed tap with no edit hit-tests the page and starts an edit
 * taken from a cache keyed by annotation hash code. Mode changes, page changes, taps outside and
 * cancelEdit end the edit, and onDestroy undoes the listener registrations made in the
 * constructor.
 */
package cn.norvavio.pdf.reader.shell.annotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.norvavio.base.log.Logger;
import cn.norvavio.moffice.pdf.core.cache.PageCache;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.action.LinkAction;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.common.UriHandler;
import cn.norvavio.pdf.reader.common.outline.OutlineDataListeners;
import cn.norvavio.pdf.reader.common.outline.OutlineDataManager;
import cn.norvavio.pdf.reader.common.read.ReadConfig;
import cn.norvavio.pdf.reader.common.read.ReadListener;
import cn.norvavio.pdf.reader.app.ReaderApp;
import cn.norvavio.pdf.reader.context.ReaderContext;
import cn.norvavio.pdf.reader.reader.PDFRenderView;
import cn.norvavio.pdf.reader.reader.controller.menu.AnnotationMenu;
import cn.norvavio.pdf.reader.reader.controller.jump.DestinationJump;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationActions;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationManager;
import cn.norvavio.pdf.reader.shell.annotation.tool.AnnotationFontSettings;
import cn.norvavio.pdf.reader.shell.annotation.edit.AnnotationEdit;
import cn.norvavio.pdf.reader.shell.annotation.edit.AnnotationRect;
import cn.norvavio.pdf.reader.shell.annotation.edit.MarkupEdit;
import cn.norvavio.pdf.reader.shell.annotation.edit.NoteEdit;
import cn.norvavio.pdf.reader.shell.annotation.edit.TypewriterEdit;
import cn.norvavio.pdf.reader.shell.annotation.edit.ink.InkEdit;
import cn.norvavio.pdf.share.stats.Analytics;
import cn.norvavio.pdf.share.ui.activity.OrientationActivity;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

/**
 * Implements both gesture listener interfaces so a single GestureDetector can deliver taps and
 * scrolls here, and the manager, read and orientation listener interfaces so outside state changes
 * can end the edit.
 */
public class PDFAnnotationView extends View implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener, ReadListener, AnnotationManager.EditListener, AnnotationManager.ModeListener, OrientationActivity.OrientationListener {

    //region 变量定义
    /**
     * renderView
     */
    private PDFRenderView renderView = null;
    /**
     * 注释操作按钮面板
     */
    private AnnotationMenu menu = null;
    /**
     * 当前编辑的Annotation 注释
     */
    private AnnotationEdit annotationEdit = null;
    /**
     * 缓存编辑的Annotation的Edit对象
     */
    private SparseArray<AnnotationEdit> annotationEditCache = new SparseArray<>();
    /**
     * 触摸事件处理类
     */
    private GestureDetector gestureDetector = null;
    //endregion

    /**
     * 注释状态显示视图
     * @param context
     */
    public PDFAnnotationView(Context context) {
        this(context, null);
    }

    /**
     * 注释状态显示视图
     * @param context
     * @param attrs
     */
    public PDFAnnotationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * 注释状态显示视图
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public PDFAnnotationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These registrations hold a reference to this view in the singletons and the activity
        // until onDestroy removes them. The reader must already exist in ReaderContext when the
        // view is constructed.
        AnnotationManager.getInstance().addModeListener((AnnotationManager.ModeListener)this);
        AnnotationManager.getInstance().addEditListener((AnnotationManager.EditListener)this);
        ReaderContext.getInstance().getReader().getActivity().addOrientationListener(this);
        ReadConfig.getInstance().addListener(this);
        // Built last, after the listeners are registered; dispatchTouchEvent checks it for null.
        setupGestureDetector(context);
    }

    /**
     * 绘制方法
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while no annotation is being edited.
        if (annotationEdit != null) {
            annotationEdit.draw(canvas);
        }
    }

    /**
     * 当前编辑模式改变
     * @param mode
     */
    @Override
    public void onModeChanged(int mode) {
        // The edit is ended and the cache released before the new mode is applied, so no edit
        // object carries over between modes.
        endEdit();
        clearEditCache();
        // Mode 1 turns reader touch on, modes 2 and 3 turn it off, and any other mode leaves it as
        // it was.
        switch (mode) {
            case 1:
                ReaderApp.getInstance().setTouchEnabled(true);
                break;
            case 2:
            case 3:
                ReaderApp.getInstance().setTouchEnabled(false);
                break;
        }
    }

    /**
     * 当前编辑模式即将改变
     * @param mode
     */
    @Override
    public void onModeChanging(int mode) {
        // Only ends the edit; cached edit objects are kept until onModeChanged clears them.
        endEdit();
    }

    /**
     * In mode 3 checkPermission(null) passes only when outline access is granted, because canEdit
     * treats every type as editable in that mode. Without access it requests access, and the tap
     * then falls through to the hit test below.
     */
    public boolean onAnnotationTouch(MotionEvent event) {
        if (AnnotationManager.getInstance().getMode() == 3) {
            AnnotationFontSettings settings = AnnotationManager.getInstance().getFontSettings();
            if (checkPermission(null)
                    && settings.onSingleTap(event)) {
                return true;
            }

        }
        // Redraws only when the hit started an edit or followed a link.
        boolean used = isAnnotationHitted(event.getX(), event.getY());
        if (used) {
            invalidate();
        }
        return used;
    }

    //region 处理触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false here lets the touch reach views below. This happens in modes 1 and 2
        // while nothing is edited, or when the permission check fails, which in mode 3 also starts
        // an access request.
        if (isEditingDisabled()
                || !checkPermission(null)) {
            return false;
        }

        // The short-circuit order matters: endEdit runs only for a down outside the current edit.
        // Example: a down outside an active edit ends that edit, endEdit returns true, and unless
        // a tool is active the down is dropped. The rest of that gesture then never reaches this
        // view. A down with no edit gets false from endEdit and is processed.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN
                || isPointInEdit(event.getX(), event.getY())
                || !endEdit()
                || AnnotationManager.getInstance().isToolActive()) {
            // GestureDetector has no callback for every up, so the up is routed to onTouchUp here,
            // before the page and detector see it.
            if (MotionEvent.ACTION_UP == event.getActionMasked()) {
                onTouchUp(event);
            }
            dispatchToPage(event);
            // The detector's answer for a down decides whether Android keeps sending this
            // gesture's later events to the view.
            return gestureDetector != null && gestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 单击事件，处理逻辑：
     * 1.橡皮擦模式下，交由当前工具处理
     * 2.其他情况下，没有正在编辑的注释时检测点击位置，否则点击在编辑区域外时结束编辑
     * @param e 触摸事件bean
     * @return true 表示已经处理
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // In mode 3 with no active tool, the tap goes only to the font settings tool and no hit
        // test runs.
        if (AnnotationManager.getInstance().getMode() == 3
                && !AnnotationManager.getInstance().isToolActive()) {
            return AnnotationManager.getInstance().getFontSettings().onSingleTap(e);

        }
        // A hit test runs only while nothing is edited, so a tap never switches directly from one
        // annotation to another. The first tap ends the edit and a second one selects the next
        // annotation.
        if (annotationEdit == null) {
            isAnnotationHitted(e.getX(), e.getY());
            invalidate();
        } else if (!isPointInEdit(e.getX(), e.getY())) {
            endEdit();
        }
        return true;
    }

    /**
     * 触摸开始
     * @param e 触摸事件bean
     * @return true 表示已经处理
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // If neither the edit nor the tool consumes the down, dispatchTouchEvent returns false for
        // it and the rest of the gesture is not delivered here.
        boolean used = false;
        if (annotationEdit != null) {
            used = annotationEdit.onDown(e);
        } else {
            AnnotationFontSettings settings = AnnotationManager.getInstance().getFontSettings();
            if (settings != null) {
                used = settings.onDown(e);
            }
        }
        if (used) {
            invalidate();
        }
        return used;
    }

    /**
     * 滑动手势
     * @param e1 滑动开始时touch点bean
     * @param e2 当前触摸事件bean
     * @param distanceX 滑动位移X
     * @param distanceY 滑动位移Y
     * @return true 表示已经处理
     */
    @Override
    public boolean onScroll(MotionEvent e1,
                            MotionEvent e2,
                            float distanceX,
                            float distanceY) {
        // Same routing as onDown: the current edit takes precedence over the font settings tool,
        // and the view redraws only when one of them consumed the scroll.
        boolean used = false;
        if (annotationEdit != null) {
            used = annotationEdit.onScroll(e1, e2, distanceX, distanceY);
        } else {
            AnnotationFontSettings settings = AnnotationManager.getInstance().getFontSettings();
            if (settings != null) {
                used = settings.onScroll(e1, e2, distanceX, distanceY);
            }
        }
        if (used) {
            invalidate();
        }
        return used;
    }

    /**
     * 触摸LongPress事件，此处暂不处理
     * @param e 触摸事件bean
     */
    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * 双击手势，此处暂不处理
     * @param e 触摸事件bean
     * @return false
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returning false leaves double taps unconsumed; single taps still arrive through
        // onSingleTapConfirmed.
        return false;
    }

    /**
     * 双击事件，此处暂不处理
     * @param e 触摸事件bean
     * @return false
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Events inside a double tap are not consumed here.
        return false;
    }

    /**
     * 点击事件，此处暂不处理
     * @param e 触摸事件bean
     * @return false
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are handled in onSingleTapConfirmed instead, after the double-tap timeout has
        // passed.
        return false;
    }

    /**
     * 飞甩手势,此处暂不处理
     * @param e1
     * @param e2
     * @param velocityX
     * @param velocityY
     * @return false
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not consumed here, so they do not move the edit or the tool.
        return false;
    }

    /**
     * onShowPress, 此处不需要处理
     * @param e 触摸事件bean
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * 触摸松开事件
     * @param event 触摸事件bean
     * @return true 表示已经处理
     */
    private boolean onTouchUp(MotionEvent event) {
        boolean used = false;
        if (annotationEdit != null) {
            // The menu is rebuilt from the edit's rect before the edit processes the up, and a new
            // menu replaces the old one on every up during an edit.
            createAndShowMenu(annotationEdit);
            used = annotationEdit.onUp(event);
        } else {
            AnnotationFontSettings settings = AnnotationManager.getInstance().getFontSettings();
            if (settings != null) {
                used = settings.onUp(event);
            }
        }
        if (used) {
            invalidate();
        }
        return used;
    }

    /**
     * 处理当前触摸事件是否满足绘制的条件，具体处理逻辑详见 {@link AnnotationFontSettings}
     * @param event 触摸事件bean
     * @return true 表示已经处理
     */
    private boolean dispatchToPage(MotionEvent event) {
        // 当前工具需要时，将事件转发给 renderView
        boolean dispatch = AnnotationManager.getInstance().getFontSettings() != null
                && AnnotationManager.getInstance().getFontSettings().shouldDispatch(event);
        // The tool decides for each event through shouldDispatch. The same event still goes to the
        // gesture detector afterwards, whatever the answer.
        if (dispatch) {
            getPDFRenderView().dispatchTouchEvent(event);
        }
        return dispatch;
    }
    //endregion

    //region 模式切换回调
    /**
     * 切换模式, 此处处理endEdit即可
     * @param oldMode  注释编辑模式
     */
    @Override
    public void onLeaveMode(int oldMode) {
        // Ending the edit on leaving a mode is enough; onEnterMode has nothing left to do.
        endEdit();
    }

    /**
     * 直接处理 {@link #onLeaveMode(int)}即可，此处不用处理
     * @param newMode
     */
    @Override
    public void onEnterMode(int newMode) {

    }
    //endregion

    //region 阅读状态回调
    /**
     * 页面改变
     * @param oldIndex
     * @param newIndex
     */
    @Override
    public void onPageChanged(int oldIndex, int newIndex) {
        // An edit is tied to the page cache it was started with, so switching pages ends it.
        endEdit();
    }

    /**
     * 阅读状态改变
     * @param oldStatus
     * @param newStatus
     */
    @Override
    public void onReadStatusChanged(int oldStatus, int newStatus) {

    }

    //endregion

    /**
     * 初始化 gestureDetector
     * @param context 上下文
     */
    private void setupGestureDetector(Context context){
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        // With long-press detection off, onLongPress never fires, and holding a finger still
        // before moving still produces scroll callbacks.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * 显示 {@link AnnotationMenu}
     * @return 状态
     */
    private boolean showMenu() {
        // Returns false when no menu has been created yet.
        return menu != null && menu.show();
    }

    /**
     * 隐藏 {@link AnnotationMenu}
     */
    private void hideMenu() {
        // Keeps the menu reference after dismissing it; createAndShowMenu replaces it on the next
        // show.
        if (menu != null) {
            if (menu.isShowing()) {
                menu.dismiss();
            }
        }
    }

    /**
     * 创建 menu并显示
     * @param annotationEdit 当前编辑AnnotationEdit
     */
    private void createAndShowMenu(AnnotationEdit annotationEdit) {
        // Each of the three guards logs and returns without touching any menu already on screen.
        if (annotationEdit == null) {
            Logger.info("AnnotationView", "Ignore, createAndShowMenu error , annotationEdit is null");
            return;
        }
        if (!annotationEdit.shouldShowMenu()) {
            Logger.info("AnnotationView", "Ignore, createAndShowMenu , should not Show AnnotationMenu ");
            return;
        }
        if (annotationEdit.getRect() == null || annotationEdit.getRect().isEmpty()) {
            Logger.info("AnnotationView", "Ignore, createAndShowMenu error , annotationEdit.getRect is Illegal");
            return;
        }
        AnnotationRect rect = annotationEdit.getAnnotationRect();
        // A new menu object is created each time. The one it replaces is dismissed first.
        hideMenu();
        // The menu is anchored to the render view rather than to this overlay.
        menu = new AnnotationMenu(getPDFRenderView(), rect, annotationEdit);
        showMenu();
    }

    /**
     * 点击坐标是否在当前Annotation内
     * @param x 点击x坐标
     * @param y 点击y坐标
     * @return  true 在当前Annotation内
     */
    private boolean isPointInEdit(float x, float y) {
        // With no edit this is always false, so every down counts as outside an edit.
        return annotationEdit != null && annotationEdit.contains(x, y);
    }

    /**
     * 获取 renderView
     * @return renderView
     */
    private PDFRenderView getPDFRenderView() {
        if (renderView == null) {
            // Looked up on first use and cached; if the reader has no render view yet, the lookup
            // repeats on the next call.
            renderView = ReaderContext.getInstance().getReader().getRenderView();
        }
        return renderView;
    }

    /**
     * 点击位置是否命中注释
     * @param x 点击x坐标
     * @param y 点击y坐标
     * @return true 已经处理
     */
    private boolean isAnnotationHitted(float x, float y) {
        // The hit test and the page lookup both use the same view coordinates. A null from either
        // means nothing is started.
        PDFPage.HitResult result = getPDFRenderView().getReadMgr().hitTest(x, y);
        PageCache pageCache = getPDFRenderView().getReadMgrExpand().getPageCache(x, y);
        if (pageCache == null) {
            Logger.debug("AnnotationView", "isAnnotationHitted page cache is null");
            return false;
        }
        if (result == null) {
            Logger.info("AnnotationView", "Hit result is null");
            return false;
        }
        return handleHitAnnotation(result, pageCache);
    }

    /**
     * 处理Link类型超链接事件
     * @param hitResult 当前点击位置信息
     * @return true 已经处理
     */
    private boolean handleLinkAction(PDFPage.HitResult hitResult) {
        PDFRenderView pdfRenderView = getPDFRenderView();
        // For Link hits the target is cast to LinkAction.
        LinkAction linkAction = (LinkAction)hitResult.target;
        LinkAction.ActionType actionType = linkAction.getActionType();
        boolean used = false;
        if (actionType == LinkAction.ActionType.GoTo) {
            PDFDestination destination = linkAction.getDestination();
            DestinationJump.Builder builder = DestinationJump.builder();
            builder.setDestination(destination);
            // A GoTo link jumps inside the document, and the jump alone counts as handled.
            pdfRenderView.getReadMgr().jumpTo(builder.build(), null);
            used = true;
        } else if (actionType == LinkAction.ActionType.URI) {
            String uri = linkAction.getUri();
            // A URI link counts as handled only if UriHandler opened it; the soft keyboard is
            // hidden only while the input method is active. Other action types return false.
            if (UriHandler.getInstance().open(uri)) {
                InputMethodManager imm = (InputMethodManager) pdfRenderView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    SoftKeyboardUtil.hideSoftKeyboard(pdfRenderView);
                }
                used = true;
            }
        }
        return used;
    }

    /**
     * 处理点击位置命中的注释
     * @param hitResult   当前点击位置信息 {@link PDFPage.HitResult}
     * @param pageCache   PageCache
     * @return true 已经处理
     */
    private boolean handleHitAnnotation(PDFPage.HitResult hitResult, PageCache pageCache) {
        boolean handled = false;
        if (checkValid(hitResult, pageCache)) {
            // A Link whose action was not handled falls through to isEditableType, which rejects
            // Link, so the hit is reported unhandled.
            if (hitResult.type == PDFAnnotation.Type.Link && handleLinkAction(hitResult)) {
                handled = true;
            } else if (isEditableType(hitResult.type)) {
                // An editable type counts as handled even when startEditing refuses it, so the tap
                // is still consumed.
                if (startEditing(hitResult, pageCache)) {
                    createAndShowMenu(annotationEdit);
                    openTextNote(hitResult);
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Text 类型注释时打开注释
     * @param hitResult 当前点击位置信息 {@link PDFPage.HitResult}
     */
    private void openTextNote(PDFPage.HitResult hitResult) {
        // Only Text annotations open their note after the edit starts.
        if (hitResult.type == PDFAnnotation.Type.Text) {
            AnnotationActions.openNote((PDFAnnotation)hitResult.target);
        }
    }

    /**
     * 是否可编辑类型
     * @param type 类型
     * @return true 可编辑
     */
    private boolean isEditableType(PDFAnnotation.Type type) {
        // The accepted types are markup types, Ink, Text and FreeTextTypewriter, the same set
        // getOrCreateEdit builds edits for. Any type passing this check therefore gets a non-null
        // edit.
        return isDrawableType(type) || type == PDFAnnotation.Type.Ink || type == PDFAnnotation.Type.Text || type == PDFAnnotation.Type.FreeTextTypewriter;
    }

    /**
     * 从缓存获取或创建 AnnotationEdit
     * @param annotation 当前annotation {@link PDFAnnotation}
     * @return {@link AnnotationEdit}
     */
    private synchronized AnnotationEdit getOrCreateEdit(PDFAnnotation annotation) {
        AnnotationEdit annotationEdit = null;
        if (annotation == null) {
            Logger.debug("AnnotationView", "getBaseAnnotationEditCache error , annotation is null");
            return annotationEdit;
        }

        // Keys are hash codes, so two annotations with equal hash codes share one cached edit
        // object.
        int hashCode = annotation.hashCode();
        annotationEdit = annotationEditCache.get(hashCode);
        // Ink is tested before the markup check, so Ink always gets an InkEdit.
        if (annotationEdit == null) {
            PDFAnnotation.Type type = annotation.getType();
            if (type == PDFAnnotation.Type.Ink) {
                annotationEdit = new InkEdit();
            } else if (isDrawableType(type)) {
                annotationEdit = new MarkupEdit();
            } else if (type == PDFAnnotation.Type.FreeTextTypewriter) {
                annotationEdit = new TypewriterEdit();
            } else if (type == PDFAnnotation.Type.Text) {
                annotationEdit = new NoteEdit();
            }
            annotationEditCache.put(hashCode, annotationEdit);
        }
        return annotationEdit;
    }

    /**
     * 将缓存中的 base 改为以 annotation 为键
     * @param annotation 当前annotation {@link PDFAnnotation}
     * @param base  当前 BaseAnnotationEdit
     */
    public synchronized void replaceAnnotationEdit(PDFAnnotation annotation, AnnotationEdit base) {
        // Finds base by identity with a linear scan, then re-keys it under the new annotation's
        // hash. put replaces any edit already stored under that key. If no entry holds base, the
        // cache is left unchanged.
        int size = annotationEditCache.size();
        int index = 0;
        while(index < size && annotationEditCache.valueAt(index) != base) {
            index++;
        }
        if (index < size) {
            Logger.debug("AnnotationView", "replaceBaseAnnotationEditCache: success");
            annotationEditCache.removeAt(index);
            annotationEditCache.put(annotation.hashCode(), base);
        } else {
            Logger.debug("AnnotationView", "replaceBaseAnnotationEditCache: failed");
        }
    }

    /**
     * 是否划线类型
     * @param type 类型
     * @return true 可划线
     */
    private boolean isDrawableType(PDFAnnotation.Type type) {
        return AnnotationActions.isMarkupType(type);
    }

    /**
     * 开始编辑当前HitResult
     * @param hitResult 点击位置信息 {@link PDFPage.HitResult}
     * @param pageCache PageCache
     * @return true 可编辑
     */
    private boolean startEditing(PDFPage.HitResult hitResult, PageCache pageCache) {
        if (!checkValid(hitResult, pageCache)) {
            return false;
        }

        if (isEditableType(hitResult.type)) {
            // Any edit already in annotationEdit is replaced here without finishEdit being called
            // on it.
            annotationEdit = getOrCreateEdit((PDFAnnotation) hitResult.target);
            annotationEdit.startEdit(hitResult, pageCache);
            // Marks the manager busy; endEdit is where it is set back to idle.
            AnnotationManager.getInstance().setIdle(false);
            return true;
        }
        return false;
    }

    /**
     * 开始编辑 {@link PDFAnnotation} 注释
     * @param annotation PDFAnnotation
     */
    public void beginEdit(PDFAnnotation annotation) {
        // Unlike startEditing, this only assigns and redraws, calling neither startEdit nor
        // setIdle. It does nothing while another annotation is being edited.
        if (this.annotationEdit == null) {
            this.annotationEdit = getOrCreateEdit(annotation);
            invalidate();
        }
    }

    /**
     * 结束当前编辑操作
     * @return true 可以结束
     */
    private boolean endEdit() {
        // Returns true only when an edit existed, which is what dispatchTouchEvent uses to tell a
        // dismissing down from a normal one.
        boolean handled = false;
        if (annotationEdit != null) {
            // Order of steps: hide the menu, mark the manager idle, finish the edit, then drop the
            // reference and redraw.
            hideMenu();
            AnnotationManager.getInstance().setIdle(true);
            annotationEdit.finishEdit();
            annotationEdit = null;
            handled = true;
            invalidate();
        }
        return handled;
    }

    /**
     * 检验是否可编辑
     * @param result HitResult
     * @param pageCache PageCache
     * @return true 可编辑
     */
    private boolean checkValid(PDFPage.HitResult result, PageCache pageCache) {
        if (result == null || pageCache == null) {
            Logger.debug("AnnotationView", "checkValid failed, Illegal Arguments: result = " + result + " , pageCache = " + pageCache);
            return false;
        }

        // Permission is checked against the hit annotation's type, so types outside canEdit pass
        // without an access request.
        if (! checkPermission(result.type)) {
            Logger.debug("AnnotationView", "checkValid failed, permission deny");
            return false;
        }

        return true;
    }

    /**
     * 当前是否处于禁止编辑状态
     * @return true 表示禁止编辑
     */
    private boolean isEditingDisabled() {
        // Touches are refused in modes 1 and 2 only while nothing is edited; an active edit keeps
        // receiving touches so it can be moved or ended.
        return (AnnotationManager.getInstance().getMode() == 1 ||
                AnnotationManager.getInstance().getMode() == 2) &&
                annotationEdit == null;
    }

    /**
     * 检查编辑权限，无权限时发起请求
     * @param annotationType 注释的类型
     * @return 当前编辑是否合法
     */
    private boolean checkPermission(PDFAnnotation.Type annotationType) {
        boolean result = true;
        // When access is missing, a request is started with a listener that ignores its result,
        // and false is returned at once. The touch that triggered it is dropped, and the user has
        // to touch again after access is granted.
        if (canEdit(annotationType) && !OutlineDataManager.getInstance().getAccess().isGranted()) {
            OutlineDataManager.getInstance().getAccess().requestAccess(getContext(), new OutlineDataListeners.Listener() {
                @Override
                public void onResult(String action) {
                }
            });
            result = false;
        }
        return result;
    }

    /**
     * 是否可对当前注释进行编辑
     * @param annotationType 当前注释类型
     * @return true 可以编辑
     */
    private boolean canEdit(PDFAnnotation.Type annotationType) {
        boolean canEdit = false;
        if (annotationType != null) {
            // A null type is never editable by itself here.
            canEdit = annotationType == PDFAnnotation.Type.Text
                    || annotationType == PDFAnnotation.Type.Ink
                    || annotationType == PDFAnnotation.Type.FreeTextTypewriter
                    || annotationType == PDFAnnotation.Type.Underline
                    || annotationType == PDFAnnotation.Type.Highlight
                    || annotationType == PDFAnnotation.Type.StrikeOut;
        }
        // In mode 3 every type, including null, counts as editable, so mode 3 always needs access
        // to be granted.
        if (!canEdit && AnnotationManager.getInstance().getMode() == 3) {
            canEdit = true;
        }
        return canEdit;
    }

    /**
     * 资源释放
     */
    public void onDestroy() {
        // The view's context is cast to PDFReader, so the view must live in that activity.
        AnnotationManager.getInstance().removeListener(this);
        ReadConfig.getInstance().removeListener(this);
        ((PDFReader)this.getContext()).removeOrientationListener(this);
        if (annotationEdit != null) {
            annotationEdit.release();
            annotationEdit = null;
        }
        // Also releases the AnnotationManager singleton, after this view has unregistered from it.
        AnnotationManager.getInstance().release();
        clearEditCache();
    }

    /**
     * 释放注释缓存
     */
    private synchronized void clearEditCache() {
        // Each cached edit is released before the array is emptied.
        int size = annotationEditCache.size();
        if (size >= 1) {
            for (int i = 0; i < size; ++i) {
                annotationEditCache.valueAt(i).release();
            }
            annotationEditCache.clear();
        }
    }

    /**
     * 检验点击位置是否可编辑
     * @param hitResult HitResult
     * @param pageCache PageCache
     * @return true 可编辑
     */
    public boolean onPageHit(PDFPage.HitResult hitResult, PageCache pageCache) {
        // An entry point for hit results produced elsewhere. Unlike handleHitAnnotation, it
        // neither shows the menu nor opens a note.
        boolean isHandled = startEditing(hitResult, pageCache);
        if (isHandled) {
            trackAnnotationSelect(hitResult.type);
        }
        return isHandled;
    }

    /**
     * stats统计txt注释点击
     * @param annotType 注释类型
     */
    private void trackAnnotationSelect(PDFAnnotation.Type annotType) {
        // Only Text selections are tracked; other types do nothing here.
        switch (annotType) {
            case Text:
                Analytics.track("reading", "annotator", R.string.als_annotation_selectnote);
                break;
        }
    }

    public boolean isEditingAnnotation(PDFAnnotation annot) {
        // False when nothing is edited or annot is null; otherwise uses equals against the edited
        // annotation.
        return !(annotationEdit == null || annot == null) && annot.equals(
                annotationEdit.getAnnotation());
    }

    public AnnotationEdit getCurrentEdit() {
        // Returns null while nothing is being edited.
        return annotationEdit;
    }

    public boolean cancelEdit() {
        // Public wrapper that returns whether an edit was actually ended.
        return endEdit();
    }
}
