/*
 * Static helpers that create, edit and delete PDF annotations on pages taken from the shared page
 * cache, then redraw the affected pages and announce the change. Sticky notes, ink strokes, reply
 * texts and typewriter free text each go through their own path, but all finish in the same two
 * steps. First, the render view's renderer is refreshed: a bitmap renderer clears its cache, and
 * an annotation layer is invalidated. Second, the one static AnnotationRefresher is notified.
 * scrollToAnnotation builds jump or zoom parameters from the current view state and binds them to
 * the read manager. When the page appears, the annotation is handed to the edit session. reset
 * releases the loader and drops the refresher.
 */
package cn.norvavio.pdf.viewer.annotation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import base.common.core.DebugConfig;
import base.util.debug.assertion.Assert;
import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationDirtyRect;
import cn.norvavio.pdf.viewer.annotation.edit.FreeTextHandler;
import cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListDialog;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationLoader;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;
import cn.norvavio.pdf.viewer.annotation.freetext.editing.FreeTextEditor;
import cn.norvavio.pdf.viewer.annotation.eraser.PenData;
import cn.norvavio.pdf.viewer.annotation.tool.text.TextAnnotationData;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.manager.PageView;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.reader.render.bitmap.BitmapPageRenderer;
import cn.norvavio.pdf.viewer.reader.annotation.AnnotationLayer;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.document.PermissionChecker;
import cn.norvavio.pdf.viewer.state.ViewStateController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnnotationUtil {
    /**
     * Gates the debug log of per-page dirty rects in createInkAnnotation.
     */
    private static final boolean DEBUG = DebugConfig.DEBUG;
    private static final String LOG_TAG = "AnnotationUtil";
    /**
     * Created by getRefresher and cleared by reset. The notify helpers skip a null refresher, so
     * changes made before getRefresher runs are announced to nobody.
     */
    private static AnnotationRefresher refresher;

    /**
     * Cancels the session when the annotation is no longer valid or the session is not currently
     * handling it. scrollToAnnotation calls this before scrolling so that a stale selection does
     * not stay active.
     */
    private static void resetIfInvalid(PDFAnnotation annotation, AnnotationEditSession session) {
        if (!annotation.isValid() || !session.isHandled(annotation)) {
            session.cancel();
        }
    }

    /**
     * Redraws every page. Renderers other than the bitmap renderer and the annotation layer are
     * left untouched.
     */
    public static void refreshRender() {
        PageRenderer render = AnnotationController.getInstance().getRenderView().getRender();
        if (render instanceof BitmapPageRenderer) {
            ((BitmapPageRenderer) render).clearCache();
        } else if (render instanceof AnnotationLayer) {
            ((AnnotationLayer) render).invalidateAll();
        }
    }

    /**
     * Has the same effect as refreshPages for a single page.
     */
    public static void refreshPage(int pageIndex) {
        PageRenderer render = AnnotationController.getInstance().getRenderView().getRender();
        if (render instanceof BitmapPageRenderer) {
            BitmapPageRenderer bitmapPageRenderer = (BitmapPageRenderer) render;
            bitmapPageRenderer.clearCache();
            bitmapPageRenderer.refreshPage(pageIndex);
        } else if (render instanceof AnnotationLayer) {
            AnnotationLayer annotationLayer = (AnnotationLayer) render;
            annotationLayer.invalidateAll();
            annotationLayer.setAnnotMode(pageIndex);
        }
    }

    /**
     * Wraps the node's annotation id on its cached page and scrolls there with refresh on, so the
     * session receives the annotation once the page is shown.
     */
    public static void showAnnotationBean(Context context, AnnotationNode bean, AnnotationEditSession session) {
        PDFAnnotation annotation = PDFAnnotation.wrap(SharedPageCache.getInstance().getPage(bean.getPageIndex()),
                 bean.getAnnotationId());
        scrollToAnnotation(context, annotation, true, session);
    }

    /**
     * Adds a new Text annotation on the node's page, with the given content and the current time
     * as creation date, and links it as a reply to the node's annotation through its handle.
     */
    private static void addTextAnnotation(final AnnotationNode bean, String content) {
        TextAnnotation annotation = (TextAnnotation) PDFAnnotation.addNew(bean.getPageIndex(), PDFAnnotation.AnnotationType.Text);
        annotation.setContent(content);
        annotation.setCreationDate(new Date(System.currentTimeMillis()));
        ((MarkupAnnotation) PDFAnnotation.wrap(annotation.getPage(), bean.getAnnotationId())).addReply(annotation.getHandle());
        // The appearance is generated after the reply link, and the pages are redrawn only after
        // that.
        annotation.generateAppearance();
        refreshPages(bean.getPageIndex());
        // Rewraps the parent id so that the node is rebuilt after the reply was attached, before
        // listeners are told.
        bean.refresh(PDFAnnotation.wrap(annotation.getPage(), bean.getAnnotationId()));
        notifyAnnotationAdded(bean);
    }


    public static void showAnnotationListDialog(Activity activity, final AnnotationNode bean, int type) {
        AnnotationListDialog annotationCommentsDialog = new AnnotationListDialog(activity, bean, type);
        annotationCommentsDialog.setOwnerActivity(activity);
        annotationCommentsDialog.setListener(new AnnotationListDialog.OnSaveListener() {
            @Override
            public void onSave(int saveType, String content) {
                // Save type 1 adds a reply and type 2 edits the node's text. Any other value is
                // ignored.
                switch (saveType) {
                    case 1:
                        addTextAnnotation(bean, content);
                        break;
                    case 2:
                        editAnnotationText(bean, content);
                        break;
                }
            }

        });
        annotationCommentsDialog.show();
    }

    /**
     * Deletion follows one of three paths. If the session is handling the annotation, its editor's
     * commit is used. A FreeTextTypewriter annotation goes through its open editor, or is deleted
     * directly when it has none. Anything else is deleted and its page is redrawn.
     */
    public static void deleteAnnotationAndReply(AnnotationNode bean) {
        if (bean == null) {
            AppLog.error(LOG_TAG, "deleteAnnotationAndReply AnnotationBean is null");
            return;
        }
        PDFPage page = SharedPageCache.getInstance().getPage(bean.getPageIndex());
        PDFAnnotation annotation = PDFAnnotation.wrap(page, bean.getAnnotationId());
        final AnnotationEditSession session = AnnotationController.getInstance().getActionListener();
        // With no session, nothing is deleted, not even annotations that need no editor.
        if (session == null) {
            return;
        }
        if (session.isHandled(annotation)) {
            AnnotationEditor editor = session.getEditor();
            if (editor != null) {
                editor.commit();
                // For a reply, the node becomes its refreshed parent. If the session has no
                // editor, nothing is deleted, yet removal is still announced below.
                bean = rebindAnnotation(bean, page);
            }
        } else if (annotation.getType() == PDFAnnotation.AnnotationType.FreeTextTypewriter) {
            FreeTextEditor editor = FreeTextEditor.forAnnotation(annotation);
            if (editor != null) {
                FreeTextHandler.disposeEditor(editor);
            } else {
                annotation.delete();
            }
            bean = rebindAnnotation(bean, page);
        } else {
            annotation.delete();
            bean = rebindAnnotation(bean, page);
            // Only this path redraws explicitly here.
            refreshPages(bean.getPageIndex());
        }
        // For a reply, listeners receive the parent node rather than the removed reply.
        notifyAnnotationRemoved(bean);
    }

    /**
     * Deletes by page and id and redraws that page, without notifying the refresher.
     */
    public static void deleteAnnotation(int pageIndex, long annotationId) {
        PDFAnnotation.wrap(SharedPageCache.getInstance().getPage(pageIndex), annotationId).delete();
        refreshPages(pageIndex);
    }

    /**
     * Typewriter free text is changed through its FreeTextEditor, after its page is marked as
     * pending. Other types get new content and a regenerated appearance.
     */
    private static void editAnnotationText(AnnotationNode bean, String text) {
        PDFPage pdfPage = SharedPageCache.getInstance().getPage(bean.getPageIndex());
        PDFAnnotation annotation = PDFAnnotation.wrap(pdfPage, bean.getAnnotationId());
        if (annotation.getType() == PDFAnnotation.AnnotationType.FreeTextTypewriter) {
            AnnotationController.getInstance().addPendingPage(bean.getPageIndex());
            FreeTextEditor editor = FreeTextEditor.forAnnotation(annotation);
            if (editor == null) {
                // With no editor, the method returns before marking the document edited, redrawing
                // or notifying.
                return;
            }
            editor.setText(text);
            editor.onTextCommitted();
        } else {
            annotation.setContent(text);
            annotation.generateAppearance();
        }
        // A reply is swapped for its refreshed parent. A top-level node is refreshed from the
        // edited annotation.
        if (bean.isReply()) {
            bean = rebindAnnotation(bean, pdfPage);
        } else {
            bean.refresh(annotation);
        }
        pdfPage.getDocument().markEdited();
        refreshPages(bean.getPageIndex());
        notifyAnnotationChanged(bean);
    }

    /**
     * Copies the note data onto the annotation. Both creation and modification dates are set from
     * data.time. Null data changes nothing.
     */
    public static void applyAnnotationProperties(TextAnnotationData data, TextAnnotation sticky){
        if(data==null){
            return;
        }
        Date date = new Date(data.time);
        sticky.setColor(data.color);
        sticky.setContent(data.text);
        sticky.setSelectFontSize(data.fontSize);
        // annotation flag bits
        sticky.setFlags(28);
        sticky.setCreationDate(date);
        sticky.setModificationDate(date);
        sticky.setRect(data.bounds);
    }

    /**
     * Creates a Text annotation as a 35-unit square centred on the point, in yellow with font size
     * 14 and the current time. For example, point (100, 200) first gives (100, 200, 135, 235). The
     * offset of -17.5 then gives (82.5, 182.5, 117.5, 217.5) before clamping.
     */
    public static TextAnnotationData createStickyNote(String content, int pageIndex, float[] point) {
        TextAnnotation sticky = (TextAnnotation) PDFAnnotation.addNew(pageIndex, PDFAnnotation.AnnotationType.Text);

        float size = 35;
        RectF bounds = new RectF(point[0],point[1],point[0]+size, point[1]+size);
        bounds.offset(-bounds.width() / 2f, -bounds.height() / 2f);
        // The rect is adjusted to the page before it is stored, so the data and the annotation
        // share the final bounds.
        clampRectToPage(bounds, pageIndex);
        TextAnnotationData data = new TextAnnotationData(pageIndex,
                sticky.getHandle(),
                Color.parseColor("#FFD526"),
                content, 14,
                System.currentTimeMillis(), bounds);
        // The returned data keeps the live annotation as well as its handle.
        data.annotation = sticky;
        applyAnnotationProperties(data,sticky);
        refreshPages(pageIndex);

        return data;
    }

    /**
     * The dialog is opened only when a loaded node contains the annotation. Otherwise nothing
     * happens.
     */
    public static void showAnnotationDetail(PDFAnnotation annotation) {
        final AnnotationNode bean = findAnnotationBean(annotation);
        if (bean != null) {
            AnnotationInfoDialog annotationInfoDialog = new AnnotationInfoDialog(AnnotationController.getInstance().getReader(), bean);
            annotationInfoDialog.show();
        }
    }

    /**
     * Shifts the rect into the page's view bounds while keeping its size. Edges are checked left,
     * right, top, bottom, so in a rect wider than the page the right edge wins. With bounds
     * 0..600, a rect from -20 to 80 becomes 0..100. A rect 700 wide ends at -100..600. The rect
     * stays unchanged if it is already inside or if there are no bounds.
     */
    public static void keepRectInPage(RectF rectF, int pageIndex) {
        float w = rectF.width();
        float h = rectF.height();
        ViewBounds pdfViewBounds = getPageBounds(pageIndex);
        if (pdfViewBounds != null && !pdfViewBounds.getBounds().contains(rectF)) {
            if (rectF.left <= pdfViewBounds.getBounds().left) {
                rectF.left = pdfViewBounds.getBounds().left;
                rectF.right = rectF.left + w;
            }
            if (rectF.right >= pdfViewBounds.getBounds().right) {
                rectF.right = pdfViewBounds.getBounds().right;
                rectF.left = rectF.right - w;
            }
            if (rectF.top <= pdfViewBounds.getBounds().top) {
                rectF.top = pdfViewBounds.getBounds().top;
                rectF.bottom = rectF.top + h;
            }
            if (rectF.bottom >= pdfViewBounds.getBounds().bottom) {
                rectF.bottom = pdfViewBounds.getBounds().bottom;
                rectF.top = rectF.bottom - h;
            }
        }
    }

    /**
     * Returns true for the six listed types. It also returns true whenever the controller mode is
     * 3, whatever the type, even null, because that test sits outside the type group.
     */
    private static boolean isEditableType(PDFAnnotation.AnnotationType type) {
        return type != null && (type == PDFAnnotation.AnnotationType.Text
                || type == PDFAnnotation.AnnotationType.Ink
                || type == PDFAnnotation.AnnotationType.FreeTextTypewriter
                || type == PDFAnnotation.AnnotationType.Underline
                || type == PDFAnnotation.AnnotationType.Highlight
                || type == PDFAnnotation.AnnotationType.StrikeOut)
                || AnnotationController.getInstance().getMode() == 3;
    }

    /**
     * Created on the first call and reused until reset clears it.
     */
    public static AnnotationRefresher getRefresher() {
        if (refresher == null) {
            refresher = new AnnotationRefresher();
        }
        return refresher;
    }

    private static void notifyAnnotationChanged(AnnotationNode bean) {
        if (refresher != null) {
            refresher.onChanged(bean);
        }
    }

    private static void notifyAnnotationRemoved(AnnotationNode bean) {
        if (refresher != null) {
            refresher.onRemoved(bean);
        }
    }

    private static void notifyAnnotationAdded(AnnotationNode bean) {
        if (refresher != null) {
            refresher.onAdded(bean);
        }
    }

    /**
     * Returns true only for the three text-markup types Underline, Highlight and StrikeOut.
     */
    public static boolean isMarkupType(PDFAnnotation.AnnotationType annotType) {
        return annotType == PDFAnnotation.AnnotationType.Underline || annotType == PDFAnnotation.AnnotationType.Highlight || annotType == PDFAnnotation.AnnotationType.StrikeOut;
    }

    /**
     * After this call, the next getRefresher call creates a fresh refresher.
     */
    public static void reset() {
        AnnotationLoader.release();
        refresher = null;
    }

    /**
     * Returns true at once when the permissions allow printing. Otherwise it starts the
     * annotation-permission prompt with the render view's context and returns false right away.
     * The password callback is empty, so the prompt's result never reaches this caller.
     */
    public static boolean ensureLoggedIn() {
        if (DocumentSession.getInstance().getPermissions().canPrint()) {
            return true;
        }
        View view = AnnotationController.getInstance().getRenderView();
        DocumentSession.getInstance().getPermissions().confirmWithAnnotationPermission(
                view.getContext(),
                new PermissionChecker.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                    }
                });
        return false;
    }

    /**
     * For a reply, returns its parent refreshed from the page. A top-level node is returned as it
     * is.
     */
    private static AnnotationNode rebindAnnotation(AnnotationNode bean, PDFPage page) {
        if (bean.isReply()) {
            bean = bean.getParent();
            bean.refresh(PDFAnnotation.wrap(page, bean.getAnnotationId()));
        }
        return bean;
    }

    /**
     * The bitmap cache is cleared, or the layer invalidated, once, and then each listed page is
     * refreshed. With no indices, only the clear or the invalidate happens.
     */
    public static void refreshPages(int... pageIndex) {
        PageRenderer render = AnnotationController.getInstance().getRenderView().getRender();
        if (render instanceof BitmapPageRenderer) {
            BitmapPageRenderer bitmapPageRenderer = (BitmapPageRenderer) render;
            bitmapPageRenderer.clearCache();
            for (int i : pageIndex) {
                bitmapPageRenderer.refreshPage(i);
            }
        } else if (render instanceof AnnotationLayer) {
            AnnotationLayer annotationLayer = (AnnotationLayer) render;
            annotationLayer.invalidateAll();
            for (int i : pageIndex) {
                annotationLayer.setAnnotMode(i);
            }
        }
    }

    /**
     * Unlike refreshPages, the bitmap path does not clear the cache. It redraws only the dirty
     * rect and then refreshes the page. The annotation layer path matches refreshPages.
     */
    public static void refreshPageRect(int pageIndex, RectF rect) {
        PageRenderer render = AnnotationController.getInstance().getRenderView().getRender();
        if (render instanceof BitmapPageRenderer) {
            BitmapPageRenderer bitmapPageRenderer = (BitmapPageRenderer) render;
            bitmapPageRenderer.refreshRectDefault(pageIndex, rect);
            bitmapPageRenderer.refreshPage(pageIndex);
        } else if (render instanceof AnnotationLayer) {
            AnnotationLayer annotationLayer = (AnnotationLayer) render;
            annotationLayer.invalidateAll();
            annotationLayer.setAnnotMode(pageIndex);
        }
    }

    /**
     * Requires pageNum > 0, a non-empty list and a render view. Each point is mapped through
     * getPageXY. Null results are logged and dropped, so the output can be shorter than the input.
     */
    public static List<PointF> getScreenMappingPoints(int pageNum, List<PointF> list, PDFRenderView renderView) {
        Assert.isTrue(pageNum > 0);
        Assert.isFalse(list.isEmpty());
        Assert.checkNotNull(renderView);

        List<PointF> points = new ArrayList<>(list.size());
        for (PointF point : list) {
            PointF tempPoint = renderView.getReadMgrExpand().getPageXY(pageNum, point);
            if (tempPoint != null) {
                points.add(tempPoint);
            } else {
                AppLog.error(LOG_TAG, "getScreenMappingPoints failed , tempPoint is null");
            }
        }
        return points;
    }

    /**
     * while finish paint, add ink annotations to pdf with refresh operation
     *
     * @return ink annotation
     */
    public static PDFAnnotation createInkAnnotation(List<PenData> penTraces, Context context) {
        // Consecutive traces that share the same pointCount (used here as the page index), color
        // and stroke width become one Ink annotation. A change in any of them closes the current
        // annotation and starts a new one. For example, traces on page 2 red 3, page 2 red 3 and
        // page 5 blue 3 give one annotation on page 2 and one on page 5. Only the last annotation
        // is returned.
        if (penTraces.size() == 0) {
            AppLog.error(LOG_TAG, "error, just ignore addInkTrace");
            return null;
        }
        // The -1 start forces the first trace to open a new annotation.
        int pageNum = -1;
        int color = 0;
        float strokeWidth = 0.0f;
        PDFAnnotation cacheAnnotation = null;
        AnnotationDirtyRect dirtyRect;
        SparseArray<AnnotationDirtyRect> dirtyRectList = new SparseArray<>();
        for (PenData penData : penTraces) {
            if (pageNum < 0 || (pageNum != penData.pointCount ||
                    color != penData.color || strokeWidth != penData.strokeWidth)) {
                if (cacheAnnotation != null) {
                    finishInkAnnotation(cacheAnnotation, strokeWidth);
                    // Dirty rects are merged per page, so each page is redrawn once however many
                    // annotations it received.
                    dirtyRect = dirtyRectList.get(pageNum);
                    if (dirtyRect == null) {
                        dirtyRect = new AnnotationDirtyRect(context);
                        dirtyRectList.put(pageNum, dirtyRect);
                    }
                    dirtyRect.expandDirtyRectByAnnotation(cacheAnnotation);
                }

                pageNum = penData.pointCount;
                color = penData.color;
                strokeWidth = penData.strokeWidth;
                cacheAnnotation = PDFAnnotation.addNew(pageNum, PDFAnnotation.AnnotationType.Ink);
                cacheAnnotation.setColor(color);
            }

            cacheAnnotation.appendInkTrace(penData.points.toArray(new PointF[0]));
        }

        // The loop closes a group only when the next one starts, so the final group is closed
        // here.
        finishInkAnnotation(cacheAnnotation, strokeWidth);
        dirtyRect = dirtyRectList.get(pageNum);
        if (dirtyRect == null) {
            dirtyRect = new AnnotationDirtyRect(context);
            dirtyRectList.put(pageNum, dirtyRect);
        }
        dirtyRect.expandDirtyRectByAnnotation(cacheAnnotation);

        // Each touched page gets one rect refresh, covering the union of its annotations.
        int pageSize = dirtyRectList.size();
        for (int i = 0; i < pageSize; i++) {
            pageNum = dirtyRectList.keyAt(i);
            dirtyRect = dirtyRectList.get(pageNum);
            RectF rectF = dirtyRect.getDirtyRect();
            refreshPageRect(pageNum, rectF);
            if (DEBUG) {
                AppLog.debug(LOG_TAG, "addInkTraceWithRefresh pageNum = " + pageNum + ", dirty = " + rectF);
            }
        }

        return cacheAnnotation;
    }

    /**
     * update ink annotations to pdf
     */
    public static boolean updateInkAnnotation(List<PenData> penTraces, PDFAnnotation annotation) {
        // Appends every trace onto the one given annotation. It returns false, changing nothing,
        // when there is no document, the list is empty, or the annotation is null or invalid.
        if ((DocumentSession.getInstance().getDocument() == null)
                || penTraces.size() == 0 || annotation == null || !annotation.isValid()) {
            AppLog.error(LOG_TAG, "error, just ignore updateInkTrace");
            return false;
        }
        int pageNum = -1;
        int color = 0;
        float strokeWidth = 0.0f;
        for (PenData penData : penTraces) {
            if (pageNum < 0 || (pageNum != penData.pointCount ||
                    color != penData.color || strokeWidth != penData.strokeWidth)) {
                // A group change here updates only the color, so the annotation ends with the last
                // group's color. The stroke width passed below is the last trace's.
                pageNum = penData.pointCount;
                color = penData.color;
                strokeWidth = penData.strokeWidth;
                annotation.setColor(color);
            }

            annotation.appendInkTrace(penData.points.toArray(new PointF[0]));
        }

        finishInkAnnotation(annotation, strokeWidth);
        // The annotation was checked non-null above, so this point is reached only with true.
        return annotation != null;
    }


    /**
     * Traces are committed before the width is set and the appearance generated, so the generated
     * appearance includes both. The document is then marked edited.
     */
    private static PDFAnnotation finishInkAnnotation(final PDFAnnotation cacheAnnotation, final float strokeWidth) {
        cacheAnnotation.commitInkTrace();
        cacheAnnotation.setBorderWidth(strokeWidth);
        cacheAnnotation.generateAppearance();
        cacheAnnotation.getPage().getDocument().markEdited();
        return cacheAnnotation;
    }

    /**
     * Searches the page's top-level nodes for one whose findReply matches. That top-level node is
     * returned even when the annotation is one of its replies. Returns null when nothing matches.
     */
    public static AnnotationNode findAnnotationBean(PDFAnnotation annotation) {
        List<AnnotationNode> annotationBeans = AnnotationLoader.getPageAnnotations(annotation.getPageIndex());
        for (AnnotationNode annotationBean : annotationBeans) {
            if (annotationBean.findReply(annotation) != null) {
                return annotationBean;
            }
        }
        return null;
    }

    /**
     * Treats the bounds' width and height as limits measured from 0 and moves the rect without
     * resizing it. Only the right, top and bottom edges are checked. With width 600, a 35-wide
     * rect ending at 620 becomes 565..600. Null bounds leave it unchanged.
     */
    private static void clampRectToPage(RectF rect, int pageIndex) {
        float width = rect.width();
        float height = rect.height();
        ViewBounds pdfViewBounds = getPageBounds(pageIndex);
        if (pdfViewBounds == null) {
            return;
        }
        if (rect.right > pdfViewBounds.width) {
            rect.right = pdfViewBounds.width;
            rect.left = rect.right - width;
        }
        if (rect.top < 0) {
            rect.top = 0;
            rect.bottom = rect.top + height;
        }
        if (rect.bottom > pdfViewBounds.height) {
            rect.bottom = pdfViewBounds.height;
            rect.top = rect.bottom - height;
        }
    }

    /**
     * Non-editable types always give true. Editable types give true only when ensureLoggedIn
     * returns false, which also triggers its permission prompt.
     */
    public static boolean isUnrestricted(PDFAnnotation.AnnotationType type) {
        if (!isEditableType(type)) return true;
        return !ensureLoggedIn();
    }

    /**
     * Hands a valid annotation that the session is not yet handling to the session as a hit, using
     * the page's current view bounds from the read manager.
     */
    private static void refreshReadMgr(PDFAnnotation annotation, AnnotationEditSession listener) {
        if (annotation.isValid() && !listener.isHandled(annotation)) {
            ViewBounds pageBounds = AnnotationController.getInstance().getRenderView().getReadMgrExpand()
                    .getPage(annotation.getPageIndex());
            listener.handleAnnotation(PDFPage.HitResult.ofAnnotation(annotation), pageBounds);
        }
    }

    /**
     * A continuous layout uses getPage and a sliding page layout uses getPageByIndex. Any other
     * layout gives null, and callers then skip their adjustment.
     */
    private static ViewBounds getPageBounds(int pageIndex) {
        BaseLayout pageMgr = AnnotationController.getInstance().getRenderView().getBaseLogic();
        ViewBounds vb = pageMgr instanceof ContinuousLayout ? ((ContinuousLayout) pageMgr).getPage(pageIndex) : null;
        vb = pageMgr instanceof SlidingPageLayout ? ((SlidingPageLayout) pageMgr).getPageByIndex(pageIndex) : vb;
        return vb;
    }
    /**
     * Maps the annotation rect to display coordinates. The target area spans the full width, from
     * the draw window's top down to half the screen height. A single view jumps with mode 4.
     * Fullscreen centres the zoomed rect by translation. In any other state it returns without
     * cancelling or scrolling.
     */
    public static void scrollToAnnotation(Context context, PDFAnnotation annotation, boolean refresh, AnnotationEditSession listener) {
        DisplayMetrics dm = DisplayUtils.getRealDisplayMetrics(context);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        RectF rect = new RectF();
        // An invalid annotation leaves the rect empty at the origin, so the jump aims at the page
        // origin.
        if (annotation.isValid()) rect.set(annotation.getRect());
        Matrix dm2 = annotation.getPage().getDisplayMatrix();
        dm2.mapRect(rect);

        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        Assert.checkNotNull(renderView);
        RectF pageRect = new RectF();
        pageRect.set(0, DrawWindowManager.getInstance().getPageRect().top, width, height / 2);

        BaseParams params = null;

        if (ViewStateController.getInstance().isSingleState()) {
            JumpParams.JumpParamsBuilder builder = JumpParams.builder();
            builder.setTargetRect(rect);
            builder.setViewRect(pageRect);
            builder.setMode(4);
            builder.setPage(annotation.getPageIndex());
            params = builder.build();
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            float zoom = renderView.getScrollMgr().getZoom();
            Matrix dm1 = new Matrix();
            // Scales the rect by the current zoom so that the centring below uses zoomed
            // coordinates.
            dm1.postScale(zoom, zoom);
            dm1.mapRect(rect);
            // The offsets move the rect's centre onto the target area's centre. For example, area
            // centre (540, 700) and rect centre (300, 1000) give dx 240 and dy -300.
            float dy = pageRect.centerY() - rect.centerY();
            float dx = pageRect.centerX() - rect.centerX();
            BaseParams.ParamsBuilder builder = ZoomParams.builder();
            ((ZoomParams) builder.setPage(annotation.getPageIndex())).setTransform(zoom, dx, dy);
            params = builder.build();
        }
        if (params == null) {
            return;
        }
        // The session is cancelled only once parameters exist, just before the view moves.
        resetIfInvalid(annotation, listener);
        PageView.PageListener pageListener = new PageView.PageListener() {
            @Override
            public void onPageShown(int pageIndex) {
                // With refresh off, the page is shown but the session is not given the annotation.
                if (refresh) {
                    refreshReadMgr(annotation, listener);
                }
            }

            @Override
            public void onPageHidden(int pageIndex) {
            }
        };
        // The listener is registered together with the parameters, so the session receives the
        // annotation only after the target page is shown.
        renderView.getReadMgr().bindSource(params, pageListener);
    }
}
