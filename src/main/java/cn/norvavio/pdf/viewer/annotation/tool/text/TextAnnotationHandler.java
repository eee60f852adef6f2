/*
 * Runs the sticky-note tool. A tap on a page, throttled to one per 800 ms, finds the page and the
 * page coordinates under the finger and opens an annotation list dialog. On save it creates a
 * sticky note, pushes it onto the undo stack and records history with the controller, and
 * dismissing the dialog commits the edit. Undo (peekResult) deletes the annotation of the undone
 * entry, and redo (produce) reloads that deleted annotation and reapplies its properties.
 * pendingAnnotation holds the annotation that was last created, deleted or restored.
 */
package cn.norvavio.pdf.viewer.annotation.tool.text;

import android.content.DialogInterface;
import android.view.MotionEvent;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListDialog;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;

public final class TextAnnotationHandler extends AnnotationMode<TextAnnotationData> {

    /**
     * Updated only when a tap lands on a page, so taps that miss do not restart the 800 ms window.
     */
    private long lastTapTime = 0;
    private PDFAnnotation pendingAnnotation = null;

    public TextAnnotationHandler() {
        super(0);
    }

    @Override
    public AnnotationResult peekResult() {
        if (getUndoStack().canUndo()) {
            TextAnnotationData data = getUndoStack().undo();
            // The annotation is deleted from the page but the data entry keeps the reference,
            // which applyAnnotation later reloads on redo.
            data.annotation.delete();
            this.pendingAnnotation = data.annotation;
            return AnnotationResult.of(true, pendingAnnotation);
        }
        return null;
    }

    @Override
    public boolean onPageChanged(PDFPage.HitResult target, boolean longPress) {
        // The hit target is cast to PDFAnnotation, so any other target type throws
        // ClassCastException; the event is always reported as handled.
        AnnotationUtil.showAnnotationDetail((PDFAnnotation) target.target);
        return true;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        long current = System.currentTimeMillis();
        // ignore taps arriving within 800 ms of the last handled one
        if (current - lastTapTime < 800) {
            return true;
        }

        // Example: a tap handled at 1000 ms blocks a tap at 1500 (gap 500 < 800), but a tap at
        // 1900 (gap 900) goes through; a tap that misses every page is consumed without updating
        // lastTapTime.
        if (!hasAnnotationAt(x, y)) {
            return true;
        }
        lastTapTime = current;

        // Filled by hitTestAnnotation and captured by the save listener, so content saved later is
        // placed at the coordinates of this tap.
        final float[] target = {0, 0};
        final int index = hitTestAnnotation(x, y, target);
        AnnotationListDialog dialog = new AnnotationListDialog(getContext(), null, 1);
        dialog.setOwnerActivity(AnnotationController.getInstance().getReader());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AnnotationController.getInstance().commitEdit();
            }
        });
        dialog.setListener(new AnnotationListDialog.OnSaveListener() {
            @Override
            public void onSave(int opMode, String content) {
                createTextAnnotation(content, index, target);
            }
        });
        dialog.show();
        return true;
    }

    private boolean hasAnnotationAt(float x, float y) {
        BaseLayout baseLayout = getRenderView().getBaseLogic();
        // Continuous mode hit-tests the touch point, while sliding mode only checks that a current
        // page exists, so there any tap counts as a hit.
        if (baseLayout instanceof ContinuousLayout) {
            PageInfo item = findHitPenItem((ContinuousLayout) baseLayout, x, y);
            return item != null;
        } else if (baseLayout instanceof SlidingPageLayout) {
            PageItem item = findHitSlidingPage((SlidingPageLayout) baseLayout);
            return item != null;
        }
        return false;
    }

    @Override
    public AnnotationResult produce() {
        if (getUndoStack().canRedo()) {
            // The redone entry's annotation must have been deleted by undo, or the assertion in
            // applyAnnotation fails.
            this.pendingAnnotation = applyAnnotation(getUndoStack().redo());
            return AnnotationResult.of(true, pendingAnnotation);
        }
        return null;
    }

    private TextAnnotation applyAnnotation(TextAnnotationData data) {
        // Redo expects the annotation that undo deleted, so reload can restore it.
        Assert.assertTrue(!data.annotation.isValid());
        data.annotation.reload();
        AnnotationUtil.applyAnnotationProperties(data, data.annotation);
        // Only the page stored in data.index is redrawn.
        AnnotationUtil.refreshPages(new int[]{data.index});
        return data.annotation;
    }

    private int hitTestAnnotation(float x, float y, float[] target) {
        // Stays -1 when the layout is neither mode or no page is hit, and createTextAnnotation
        // then does nothing.
        int pageIndex = -1;
        BaseLayout layout = getRenderView().getBaseLogic();
        // 如果当前是连续模式
        if (layout instanceof ContinuousLayout) {
            ContinuousLayout continuousLayout = (ContinuousLayout) layout;
            PageInfo item = findHitPenItem((ContinuousLayout) layout, x, y);
            if (item != null) {
                // Converts view coordinates into that page's coordinates, which are written into
                // the caller's array.
                float[] xy = continuousLayout.toPageCoords(item, x, y);
                target[0] = xy[0];
                target[1] = xy[1];
                pageIndex = item.rotation;
            }
        }
        // 如果当前是分页模式
        if (layout instanceof SlidingPageLayout) {
            SlidingPageLayout slidingLayout = (SlidingPageLayout) layout;
            // x and y are not used for the hit here; only the current page is taken.
            PageItem item = findHitSlidingPage((SlidingPageLayout) layout);
            if (item != null) {
                float[] xy = slidingLayout.toPageCoords(item, x, y);
                target[0] = xy[0];
                target[1] = xy[1];
                pageIndex = item.rotation;
            }
        }
        return pageIndex;
    }

    private void createTextAnnotation(String text, int index, float[] target) {
        if (index < 0) return;
        // createStickyNote may return null, in which case nothing is pushed and no history is
        // recorded.
        TextAnnotationData d = AnnotationUtil.createStickyNote(text, index, target);
        if (d != null) {
            getUndoStack().push(d);
            // Called after the push, so the controller's history entry points at this mode with
            // the new entry already on its stack.
            AnnotationController.getInstance().pushHistory(this);
            this.pendingAnnotation = d.annotation;
        }
    }

    public PageInfo findHitPenItem(ContinuousLayout layout, float x, float y) {
        PageInfo target = layout.getPageAt(x, y);
        // Returns getPageAt unchanged, which is null when no page lies under the point.
        return target == null ? null : target;
    }

    public PageItem findHitSlidingPage(SlidingPageLayout layout) {
        PageItem target = layout.getCurrentPage();
        return target == null ? null : target;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Moves are consumed without action; this tool reacts only to touch-down.
        return true;
    }

    @Override
    public boolean onTouchCancel(MotionEvent event) {
        return true;
    }
}
