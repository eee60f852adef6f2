/*
 * Answers selection requests for any page while keeping at most one PDFTextPage open, swapping it
 * when a request names a different page. Every public method is synchronized, and all but release
 * first call ensureTextPage, which releases the current text page and builds one for the requested
 * page from SharedPageCache; alternating between two pages therefore recreates the native text
 * object each time. Hit tests and rectangle queries return CharPosition arrays ending in inclusive
 * indices, which getRects and getText take back to produce highlight rectangles and text.
 * drawHighlight renders the page and paints such rectangles over it.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.CanvasPageRender;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextSelection extends SelectionBase {
    /**
     * The one open text page; null before first use and after release.
     */
    private PDFTextPage textPage;

    public synchronized void release() {
        if (null != this.textPage) {
            this.textPage.release();
            this.textPage = null;
        }
    }

    public synchronized String getText(CharPosition aStartCharPos, CharPosition aEndCharPos) {
        // The text page is chosen from the start position's page alone; the end position
        // contributes only its index.
        ensureTextPage(aStartCharPos.getPageNum());
        return this.textPage.getText(aStartCharPos.getIndex(), aEndCharPos.getIndex());
    }

    private synchronized void ensureTextPage(int pageIndex) {
        // A page change releases the old native object before a new one is built, so at most one
        // is alive at a time.
        if (this.textPage != null && this.textPage.getPageNumber() != pageIndex) {
            this.textPage.release();
            this.textPage = null;
        }
        if (null == this.textPage) {
            PDFPage page = SharedPageCache.getInstance().getPage(pageIndex);
            this.textPage = new PDFTextPage(page);
        }
    }

    /**
     * Returns two positions (word start, inclusive word end) when allowSelectWord is set,
     * otherwise one position; null when nothing is under the point.
     */
    public synchronized CharPosition[] hitTest(int pageIndex, float x, float y, boolean fuzzy, boolean allowSelectWord) {
        int[] data;
        ensureTextPage(pageIndex);
        if (allowSelectWord) {
            data = this.textPage.getCharRangeAtPoint(x, y, fuzzy);
            if (null == data) {
                return null;
            }
            // Turns the exclusive end into an inclusive one, e.g. {3, 5} becomes {3, 4}.
            data[1] = data[1] - 1;
        } else {
            data = new int[]{this.textPage.getCharIndexAtPoint(x, y, fuzzy)};
            if (data[0] < 0) {
                return null;
            }
        }
        CharPosition[] chrt = new CharPosition[data.length];
        int i = 0;
        while (i < data.length) {
            int index = data[i];
            // Any -1 index discards the whole result.
            if (-1 != index) {
                chrt[i] = new CharPosition(pageIndex, index);
                i++;
            } else {
                return null;
            }
        }
        return chrt;
    }

    public synchronized List<RectF> getRects(CharPosition startPos, CharPosition endPos) {
        RectF[] rects;
        // A range spanning two pages yields null instead of rectangles.
        if (startPos.getPageNum() == endPos.getPageNum()) {
            ensureTextPage(startPos.getPageNum());
            rects = this.textPage.getRects(startPos.getIndex(), endPos.getIndex());
        } else {
            rects = null;
        }
        if (null == rects) {
            return null;
        }
        List<RectF> rectList = new ArrayList<>(rects.length);
        for (RectF r : rects) {
            adjustRect(r);
            rectList.add(r);
        }
        sortRects(rectList);
        return rectList;
    }

    /**
     * Renders the page through CanvasPageRender, then fills the given rectangles over it with
     * paint, using the same offsets and scale for both.
     */
    public synchronized void drawHighlight(int pageIndex, Canvas canvas, float scale, PointF pos, boolean fillBlack, List<RectF> rects, Paint paint, Path path) {
        ensureTextPage(pageIndex);
        PDFPage page = this.textPage.getPage();
        // These offsets put the scaled page point pos at the canvas centre. Example: pos.x 100,
        // scale 2, width 800 gives left -200, so the page's left edge lands at canvas x 200 and
        // page x 100 at 400, the centre.
        float left = (pos.x * scale) - (canvas.getWidth() * 0.5f);
        float top = (pos.y * scale) - (canvas.getHeight() * 0.5f);
        RectF rect = new RectF(-left, -top, (page.getRight() * scale) - left, (page.getBottom() * scale) - top);
        // rect is the page's whole area in canvas pixels after scaling and offset.
        CanvasPageRender render = new CanvasPageRender(page, canvas, rect, fillBlack);
        render.run();
        canvas.save();
        // The matrix is reset before translating and scaling, so rectangle coordinates are
        // multiplied by scale and shifted by the same offsets as the rendered page.
        canvas.setMatrix(null);
        canvas.translate(-left, -top);
        canvas.scale(scale, scale);
        for (RectF r : rects) {
            // The path is not reset here, so rectangles add to whatever the caller's path already
            // holds.
            path.addRect(r, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public synchronized CharPosition[] getRangeInRect(int pageIndex, RectF pdfRect) {
        CharPosition[] pos;
        int[] point;
        ensureTextPage(pageIndex);
        // pdfRect is mapped through the page's inverse matrix before the native lookup.
        Matrix matrix = this.textPage.getPage().getInverseMatrix();
        RectF rect = new RectF();
        matrix.mapRect(rect, pdfRect);
        point = new int[2];
        if (this.textPage.getCharRangeIndex(rect.left, rect.top, rect.right, rect.bottom, point) > 0) {
            if (-1 == point[0]) {
                pos = null;
            } else {
                // point[1] is a character count, so the inclusive end is start + count - 1; e.g.
                // start 10 and count 5 give 10 to 14.
                pos = new CharPosition[]{new CharPosition(pageIndex, point[0]), new CharPosition(pageIndex, (point[0] + point[1]) - 1)};
            }
        } else {
            pos = null;
        }
        return pos;
    }

    /**
     * Merges the ranges of all rectangles, keeping the smallest start and largest end index and
     * skipping rectangles with no text; returns null when none had text.
     */
    public synchronized CharPosition[] getRangeInRects(int pageIndex, List<RectF> rectList) {
        CharPosition start = null;
        CharPosition end = null;
        Iterator<RectF> iterator = rectList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            CharPosition[] in = getRangeInRect(pageIndex, iterator.next());
            if (in == null) {
                continue;
            }
            CharPosition s = in[0];
            // The lowest index wins; on a tie the earlier rectangle's position is kept.
            if (s != null && (start == null || start.getIndex() > s.getIndex())) {
                start = s;
            }
            CharPosition e = in[1];
            if (e != null && (end == null || end.getIndex() < e.getIndex())) {
                end = e;
            }
        }
        if (start == null || end == null) {
            return null;
        }
        return new CharPosition[]{start, end};
    }
}
