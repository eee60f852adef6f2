/*
 * Keeps the text selection used while marking up text: it starts a range from a pair of hit
 * characters, reshapes it as the finger moves relative to a stored anchor point, and clears it.
 * Screen points become characters in a different way for each view state: single state finds the
 * page in the layout cache and converts to page coordinates, double state passes raw coordinates
 * to the reflow helper, and fullscreen state uses the sliding layout's current page.
 * setAnchorPoint should be called before adjustSelection, because each adjustSelection call
 * hit-tests the stored anchor again. The magnifier is built on first use and shown at the touch
 * point on request.
 */
package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.Point;
import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import base.common.core.DebugConfig;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelection;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.ReflowHighlight;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.PageLayout;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.state.ViewStateController;

import java.util.List;

/**
 * 作为文本类型批注操作时的选区操作管理者
 */
public class TextMarkupSelectionController {

    private static final boolean DEBUG = DebugConfig.ENABLED;

    /**
     * Stays at (0,0) until setAnchorPoint is called, so earlier drags measure against the top-left
     * corner.
     */
    private Point anchorPoint = new Point(0, 0);

    /**
     * Null until getMagnifier first builds it, so hideMagnifier must check it.
     */
    private InsertionMagnifier magnifier = null;

    private PDFRenderView getRenderView() {
        return AnnotationController.getInstance().getRenderView();
    }

    private InsertionSelectController getControllerView() {
        // The controller node index depends on whether the annotation controller is busy: 4 while
        // busy, 2 otherwise.
        int index = AnnotationController.getInstance().isBusy() ? 4 : 2;
        return (InsertionSelectController) getRenderView().getControllerViews().obtainNode(index);
    }

    public void startInsert(CharPosition[] hitCharPosition, boolean showMagnifier) {
        String tag = "TextMarkupSelectionController";

        // An invalid hit is logged and the current selection is left untouched.
        if (!isValidCharPositions(hitCharPosition)) {
            AppLog.error(tag, "startInsert: failed , because of invalid CharPosition");
            return;
        }

        // The first two entries are taken as the range's start and end.
        CharPosition start = hitCharPosition[0];
        CharPosition end = hitCharPosition[1];

        getRenderView().getSelection().setRange(start, end);

        // The flag only switches drawing on the controller view; no magnifier is shown here.
        getControllerView().setDrawEnabled(showMagnifier);
    }

    public void adjustSelection(float x, float y, boolean showMagnifier) {
        AbstractHighlight textSelection = getRenderView().getSelection();
        if (textSelection == null) {
            return;
        }

        //1.通过 两个点 算range
        Point anchor = anchorPoint;
        // Worked example: anchor at index 10 and finger at 15 give start = anchor word start and
        // end = 15; finger at 5 gives start = 5 and end = anchor word end; finger at 10 collapses
        // the range.
        CharPosition anchorCharPosition = hitCharPosition(anchor.x, anchor.y, true);
        CharPosition currentCharPosition = hitCharPosition(x, y, true);
        CharPosition selectionStart = textSelection.getStartPoint();
        CharPosition selectionEnd = textSelection.getEndPoint();

        // If either point misses text or the selection has no ends, the range is kept as it is,
        // but the magnifier below still follows the finger.
        if (anchorCharPosition != null
                && currentCharPosition != null
                && selectionStart != null
                && selectionEnd != null) {
            //2.判断记录的anchor点 在前还是在后
            if (currentCharPosition.getIndex() > anchorCharPosition.getIndex()) {
                // Dragging past the anchor extends the end; the start returns to the anchor's word.
                CharPosition[] anchorWord = hitCharPositions(anchor.x, anchor.y, true);
                // When the anchor's word cannot be hit, the single anchor character stands in for
                // its start.
                textSelection.setStartPoint(isValidCharPositions(anchorWord) ? anchorWord[0] : anchorCharPosition);
                textSelection.setEndPoint(currentCharPosition);
            } else if (currentCharPosition.getIndex() == anchorCharPosition.getIndex()) {
                // Finger back on the anchor character gives an empty range at the old start point.
                textSelection.setStartPoint(selectionStart);
                textSelection.setEndPoint(selectionStart);
            } else {
                // Dragging before the anchor moves the start; the end returns to the anchor's word.
                CharPosition[] anchorWord = hitCharPositions(anchor.x, anchor.y, true);
                textSelection.setStartPoint(currentCharPosition);
                textSelection.setEndPoint(isValidCharPositions(anchorWord) ? anchorWord[1] : anchorCharPosition);
            }
        }

        //3.调整放大镜状态
        if (showMagnifier) {
            // Shown whether or not the range changed.
            showMagnifier((int) x, (int) y);
        }
    }

    public void hideMagnifier() {
        if (magnifier != null && magnifier.isShowing()) {
            magnifier.dismiss();
        }
    }

    /**
     * Returns only the first character of the hit result, asking the helper with its last flag
     * false; null when no page is found, the hit fails, or no known view state is active.
     */
    private CharPosition hitCharPosition(float x, float y, boolean edgeInclusive) {
        PDFRenderView_Logic renderView = getRenderView();
        if (ViewStateController.getInstance().isSingleState()) {
            PageInfo pageInfo = renderView.getReadMgrExpand().getLayoutCache().findPageAt(x, y);
            if (pageInfo == null) {
                return null;
            }
            // Turns view coordinates into coordinates on the found page before the hit test.
            float[] point = renderView.getReadMgrExpand().getLayoutCache().computeScroll(pageInfo, x, y);
            CharPosition[] hitPoints = renderView.getSelection().getHelper().hitTest(pageInfo.rotation, point[0], point[1], edgeInclusive, false);
            if (hitPoints == null) {
                return null;
            }
            return hitPoints[0];
        } else if (ViewStateController.getInstance().isDoubleState()) {
            // Reflow mode expects the selection to be a ReflowHighlight and passes view
            // coordinates unchanged.
            CharPosition[] hitPoints = ((ReflowHighlight) renderView.getSelection()).getReflowHelper().hitTest(x, y, edgeInclusive, false);
            if (hitPoints == null) {
                return null;
            }
            return hitPoints[0];
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            PageLayout pageLayout = (SlidingPageLayout) renderView.getBaseLogic();
            PageItem pageItem = pageLayout.getCurrentPage();
            // As in hitCharPositions, a missing current page is answered with null.
            if (pageItem == null) {
                return null;
            }
            float[] point = pageLayout.toPageCoords(pageItem, x, y);
            CharPosition[] hitPoints = renderView.getSelection().getHelper().hitTest(pageItem.rotation, point[0], point[1], edgeInclusive, false);
            if (hitPoints == null) {
                return null;
            }
            return hitPoints[0];
        }
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    public CharPosition[] hitCharPositions(float x, float y, boolean edgeInclusive) {
        PDFRenderView_Logic renderView = getRenderView();
        if (ViewStateController.getInstance().isSingleState()) {
            PageInfo pageInfo = renderView.getReadMgrExpand().getLayoutCache().findPageAt(x, y);
            if (pageInfo == null) {
                return null;
            }
            float[] point = renderView.getReadMgrExpand().getLayoutCache().computeScroll(pageInfo, x, y);
            return renderView.getSelection().getHelper().hitTest(pageInfo.rotation, point[0], point[1], edgeInclusive, true);
        } else if (ViewStateController.getInstance().isDoubleState()) {
            return ((ReflowHighlight) renderView.getSelection()).getReflowHelper().hitTest(x, y, edgeInclusive, true);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            PageItem pageItem = ((SlidingPageLayout)renderView.getBaseLogic()).getCurrentPage();
            if (pageItem == null) {
                return null;
            }
            float[] point = ((SlidingPageLayout)renderView.getBaseLogic()).toPageCoords(pageItem, x, y);
            return renderView.getSelection().getHelper().hitTest(pageItem.rotation, point[0], point[1], edgeInclusive, true);
        }
        return null;
    }

    public InsertionMagnifier getMagnifier() {
        if (magnifier == null) {
            magnifier = new InsertionMagnifier(getRenderView());
        }
        return magnifier;
    }

    /**
     * Null, or any null entry or index of -1, gives false; an empty array passes as valid.
     */
    public boolean isValidCharPositions(CharPosition[] hitCharPosition) {
        if (hitCharPosition == null) {
            return false;
        }

        for (CharPosition c : hitCharPosition) {
            if (c == null || c.getIndex() == -1) {
                return false;
            }
        }

        return true;
    }

    //===========================Magnifier====================================//

    private void showMagnifier(int x, int y) {
        // getMagnifier creates the field on first use, so magnifier is set by the next line.
        if (getMagnifier() != null) {
            magnifier.show(x, y, true);
        }
    }

    /**
     * The magnifier is hidden in every case; true is returned only when there was a range to
     * reset.
     */
    public boolean clearSelection() {
        AbstractHighlight selection = getRenderView().getSelection();
        hideMagnifier();
        if (selection.hasRange()) {
            selection.reset();
            return true;
        }

        return false;
    }

    /**
     * Turns a text markup annotation's quad rectangles into the character range they cover on the
     * given page; null when the selection has no helper.
     */
    public CharPosition[] hitAnnotation(PDFAnnotation annot, int pagerIndex) {
        Assert.isTrue(annot instanceof TextMarkupAnnotation);
        Assert.isTrue(annot.isValid());

        TextMarkupAnnotation textMarkup = (TextMarkupAnnotation) annot;
        List<RectF> rectFList = textMarkup.getQuadPoints();

        TextSelection pageSelector = getRenderView().getSelection().getHelper();

        if (pageSelector == null) {
            AppLog.error("TextMarkupSelectionController", "hit: error , pageSelector is null");
            return null;
        }

        return pageSelector.getRangeInRects(pagerIndex, rectFList);
    }

    public void setAnchorPoint(Point eventPoint) {
        // Keeps the caller's Point object itself, so later changes to it move the anchor.
        this.anchorPoint = eventPoint;
    }
}
