/*
 * Handles text selection in a reflowed PDF view. It reflows the document pages covered by the
 * controller's current position into text pages, then answers text extraction, hit tests and
 * highlight rectangles against them, and draws them. Every public query first calls ensureLoaded,
 * which rebuilds the page list only when the controller's page index differs from the one it was
 * built for; reset drops the pages. A character position holds a document page number, a sub-page
 * and a character index, and the page number becomes a list index by subtracting the layout's
 * first page.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.reflow.PageReflowManager;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;

import java.util.ArrayList;
import java.util.List;

public class ReflowTextSelection
        extends SelectionBase {
    private List<PDFReflowTextPage> pages = new ArrayList<>();
    /**
     * Holds the page index the pages were built for. Integer.MAX_VALUE means nothing is loaded, so
     * the first query after construction or a release always rebuilds.
     */
    private int version = Integer.MAX_VALUE;
    /**
     * startOffset and endOffset are the character bounds of the shown text on the first and last
     * reflowed pages. hitTest drops hits outside them.
     */
    private int startOffset;
    private int endOffset;
    private PagePosition layout;
    /**
     * Scratch point reused by hitTest for each page mapping, so a hit test allocates no array;
     * hitTest is synchronized, so two calls never use it at once.
     */
    private float[] pointBuffer = new float[2];
    private ReflowController reflowSession;
    private PageReflowManager reflowDocument;

    public ReflowTextSelection(ReflowController controller) {
        this.reflowSession = controller;
        this.reflowDocument = controller.getPageCache();
    }

    /**
     * Returns true at once when the page index is unchanged. Otherwise it frees the old pages,
     * copies the controller's position, reflows every page from pageStart to pageEnd with that
     * page's indent, and records the character offsets of the visible sub-pages.
     */
    private boolean ensureLoaded() {
        int pageIndex = this.reflowSession.getPageIndex();
        if (pageIndex == this.version) {
            return true;
        }
        releasePages();
        this.layout = this.reflowSession.copyCurrentPosition();
        int pageStart = this.layout.getPageStart();
        int pageEnd = this.layout.getPageEnd();
        // With no indents nothing is built and version stays Integer.MAX_VALUE, so the next query
        // tries again. Returning here also keeps pages.get(0) below from being called on an empty
        // list.
        if (this.layout.indentCount() == 0) {
            return false;
        }
        this.version = pageIndex;
        // a negative index places the indent on the right side
        boolean indentOnRight = pageIndex < 0;
        for (int k = pageStart; k <= pageEnd; k++) {
            PDFPageReflow reflow = PDFPageReflow.create(this.reflowDocument.getDocument(), k,
                    this.reflowDocument.getParams());
            // Indents are indexed from the layout's first page: with pageStart 5, page 7 reads
            // indent 2.
            float indent = this.layout.getIndent(k - pageStart).indent;
            float start = indent;
            float right = 0.0F;
            // The indent goes either into the left start or into the right margin, never both.
            if (indentOnRight) {
                start = 0.0F;
                right = indent;
            }
            reflow.reflow(start, right, indentOnRight);
            PDFReflowTextPage page = new PDFReflowTextPage(reflow);
            this.pages.add(page);
        }
        // The offsets come from the starting sub-page of the first page and the ending sub-page of
        // the last page.
        this.startOffset = pages.get(0).startOffsetOf(this.layout.getSubPageStart());
        this.endOffset = pages.get(this.pages.size() - 1).endOffsetOf(this.layout.getSubPageEnd());
        return true;
    }

    /**
     * Releases each text page before closing its underlying reflow. Clearing version and layout
     * afterwards makes the next query rebuild.
     */
    public void releasePages() {
        int i = 0;
        int size = this.pages.size();
        while (i < size) {
            PDFReflowTextPage page = pages.get(i);
            page.release();
            page.getPageReflow().close();
            i += 1;
        }
        this.pages.clear();
        this.version = Integer.MAX_VALUE;
        this.layout = null;
    }

    public synchronized void reset() {
        releasePages();
    }

    /**
     * Pages between the two positions are read in full: the first page starts at start's index and
     * every other page at 0, and the last page ends at end's index while every other page is
     * passed -1. Returns an empty string when nothing could be loaded.
     */
    public synchronized String getText(CharPosition start, CharPosition end) {
        if (!ensureLoaded()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = start.getPageNum(); i <= end.getPageNum(); i++) {
            // With a layout starting at page 10, page number 11 is list index 1.
            PDFReflowTextPage page = pages.get(i - this.layout.getPageStart());
            int startIndex = i == start.getPageNum() ? start.getIndex() : 0;
            int endIndex = i == end.getPageNum() ? end.getIndex() : -1;
            builder.append(page.getText(startIndex, endIndex));
        }
        return builder.toString();
    }

    /**
     * Returns null when nothing is loaded. Otherwise it returns one slot, or two for a range, with
     * a slot left null when no page hits. Each page maps the device point through its own matrix,
     * and a later page overwrites an earlier page's slot, so the last page with a hit wins.
     */
    public synchronized CharPosition[] hitTest(float x, float y, boolean exact, boolean range) {
        if (!ensureLoaded()) {
            return null;
        }
        CharPosition[] result;
        if (range) {
            result = new CharPosition[2];
        } else {
            result = new CharPosition[1];
        }

        int pageCount = this.pages.size();
        for (int j = 0; j < pageCount; j++) {
            PDFReflowTextPage page = pages.get(j);
            int subPage;
            // Only the first page can begin partway through at a sub-page; the pages after it
            // start at sub-page 0.
            if (j == 0) {
                subPage = layout.getSubPageStart();
            } else {
                subPage = 0;
            }
            // Reloaded on each pass because mapPoints overwrites the buffer with the previous
            // page's result.
            pointBuffer[0] = x;
            pointBuffer[1] = y;
            Matrix matrix = page.getDeviceToPageMatrix(subPage);
            matrix.mapPoints(pointBuffer);
            int[] hits;
            // In range mode the end is decremented to make it inclusive: a returned [3, 8) becomes
            // characters 3 through 7.
            if (range) {
                hits = page.hitTestRange(pointBuffer[0], pointBuffer[1], exact);
                if (hits == null) {
                    continue;
                }
                // the range end comes back exclusive
                hits[1]--;
            } else {
                hits = new int[]{page.hitTestChar(pointBuffer[0], pointBuffer[1], exact)};
                if (hits[0] < 0) {
                    continue;
                }
            }

            int k = 0;
            while (k < hits.length) {
                int charIndex = hits[k];
                // A -1 slot in a range result is skipped, leaving that result slot unchanged.
                if (-1 != charIndex) {
                    // Hits before startOffset are dropped on the first page only.
                    if ((j != 0) || (charIndex >= this.startOffset)) {
                        // Index -1 + pageCount is the last page, where hits past endOffset are dropped.
                        if ((-1 + pageCount != j) || (charIndex <= this.endOffset)) {
                            // The page number is rebuilt from the list index: pageStart 10 and j 2
                            // give page 12.
                            result[k] = new CharPosition(this.layout.getPageStart() + j, subPage, charIndex);
                        }
                    }
                }
                k++;
            }
        }
        return result;
    }

    /**
     * Collects highlight rectangles page by page, using the same start and end index rules as
     * getText. Each rectangle is mapped into device coordinates with the sub-page's matrix,
     * adjusted by adjustRect and added in page order. Returns an empty list when nothing is
     * loaded.
     */
    public synchronized List<RectF> getRects(CharPosition start, CharPosition end) {
        List<RectF> list = new ArrayList<>();
        if (!ensureLoaded()) {
            return list;
        }
        for (int i = start.getPageNum(); i <= end.getPageNum(); i++) {
            PDFReflowTextPage page = pages.get(i - this.layout.getPageStart());
            int subPage = i == start.getPageNum() ? start.getSubPageNum() : 0;
            RectF[] rects = page.getRects(i == start.getPageNum() ? start.getIndex() : 0,
                    i == end.getPageNum() ? end.getIndex() : -1);
            Matrix matrix = page.getPageToDeviceMatrix(subPage);
            int rectCount = rects.length;
            int n = 0;
            while (n < rectCount) {
                matrix.mapRect(rects[n]);
                adjustRect(rects[n]);
                list.add(rects[n]);
                n++;
            }
        }
        return list;
    }

    /**
     * Draws the reflowed pages under an identity matrix, then the selection rectangles on top. The
     * save and restore pair gives the caller back its own matrix.
     */
    public synchronized void draw(Canvas canvas, ColorTheme theme, float scale, PointF center, List<RectF> selectRects, Paint paint) {

        if (!ensureLoaded()) {
            return;
        }

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        canvas.save();
        canvas.setMatrix(null);
        // Pixel offset that puts the scaled center at the canvas center: center.x 500, scale 2 and
        // width 800 give 1000 - 400 = 600.
        int offsetX = (int) (center.x * scale - canvasWidth * 0.5F);
        int offsetY = (int) (center.y * scale - canvasHeight * 0.5F);
        int arraySize = this.pages.size();
        int n = 0;
        while (n < arraySize) {
            PDFReflowTextPage page = pages.get(n);
            int subPage = 0;
            if (n == 0) {
                subPage = this.layout.getSubPageStart();
            }
            // Each bound is scaled and truncated to an int, then shifted by the same offset as the
            // view.
            Rect bounds = page.getPageReflow().getInnerBounds();
            bounds.left = (int) (bounds.left * scale);
            bounds.right = (int) (bounds.right * scale);
            bounds.top = (int) (bounds.top * scale);
            bounds.bottom = (int) (bounds.bottom * scale);
            bounds.offset(-offsetX, -offsetY);
            page.getPageReflow().draw(canvas, subPage, theme, bounds);
            n++;
        }
        // Translating before scaling maps a rectangle point p to p * scale - offset, the same
        // placement the page bounds got above.
        canvas.translate(-offsetX, -offsetY);
        canvas.scale(scale, scale);

        // The selection rectangles are drawn in the scaled space set just above.
        for (RectF r : selectRects) {
            canvas.drawRect(r, paint);
        }

        canvas.restore();
    }
    }
