/*
 * Moves through a reflowed PDF one screen at a time and draws each screen onto a canvas.
 * currentPosition is the screen shown, prevPosition and nextPosition are reused buffers for its
 * neighbours, pageIndex counts screens, and indentCache maps each screen number to the Indent list
 * recorded when that screen was first laid out, so a revisit replays the same layout. Rendering
 * runs from renderCurrentPage, renderNextPage or renderPreviousPage through renderWithIndent into
 * a forward or backward loop. That loop asks PageReflowManager for page layouts and renders sub
 * pages until the screen is filled. A neighbour must be computed before moveNext or movePrev
 * shifts the positions, and after restoreState both refuse until renderCurrentPage runs.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.error.PdfStateException;
import cn.norvavio.moffice.pdf.core.select.ReflowTextSelection;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 控制页面之间的切换
 */
public class ReflowController {

    /**
     * Keyed by screen number as pageIndex counts it, not by PDF page. The values are clones,
     * written only after an RR_OK render and cleared whenever the layout is reset.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, ArrayList<PagePosition.Indent>> indentCache = new HashMap<Integer, ArrayList<PagePosition.Indent>>();
    /**
     * The screen on display. prevPosition and nextPosition below are overwritten by
     * getPrevPosition, getNextPosition, moveNext and movePrev, so callers that want a snapshot use
     * the copy methods.
     */
    private PagePosition currentPosition = new PagePosition();
    private PagePosition prevPosition = new PagePosition();
    private PagePosition nextPosition = new PagePosition();
    /**
     * Screen counter that starts at 0 after a reset. movePrev decrements it, so it can go below 0,
     * and it doubles as the key into indentCache.
     */
    private int pageIndex = 0;
    private PageReflowManager pageCache;
    /**
     * Direction used by renderCurrentPage, set only by restoreState. reversed2 is separate:
     * setReversed sets it, and isReversed and the backward loop read it.
     */
    private boolean reversed;
    /**
     * One-shot values applied only when a loop lays out currentPosition itself; each loop sets its
     * own back to 0 when it finishes by breaking.
     */
    private float forwardOffset;
    private float backwardOffset;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set by restoreState. While it is true, moves and neighbour renders are refused;
     * renderCurrentPage clears it.
     */
    private boolean ended;
    private ReflowTextSelection selection;
    private PDFDocument document;
    private PageNumberDrawer pageNumberDrawer;
    private boolean reversed2;
    private ReflowParams layout;

    /**
     * The four rectf values become the padding, truncated to int, and rectf[3] * 0.4 becomes the
     * page-number baseline.
     */
    public ReflowController(PDFDocument document,
                            int firstPageWidth, int firstPageHeight,
                            float[] rectf, float ratio_w_h, float zoom) {
        PageReflowCache cache = new PageReflowCache(4);

        layout = new ReflowParams(zoom,
                0,
                firstPageWidth, firstPageHeight, ratio_w_h,
                new ReflowPadding((int) rectf[0], (int) rectf[1], (int) rectf[2], (int) rectf[3]));

        this.document = document;
        this.pageCache = new PageReflowManager(document, cache, layout);

        pageNumberDrawer = new PageNumberDrawer(getPageCount());
        pageNumberDrawer.setTextBaseline(rectf[2], rectf[3] * 0.4f);
    }

    private synchronized void clearPageCache() {
        pageCache.close();
    }

    /**
     * Lays out the start page with zero indents; a PdfStateException is only logged.
     */
    private synchronized void relayoutCurrentPage() {
        PagePosition pagePosition = getCurrentPosition();

        try {
            pageCache.getOrCreateReflow(pagePosition.getPageStart(), 0.0f, 0.0f, false);
        } catch (PdfStateException e) {
            logReflowException(e);
        }
    }

    /**
     * Moves to sub page 0 of the given page without touching pageIndex or indentCache.
     */
    public synchronized void relayoutPage(int pageIndex) {
        setCurrentRange(pageIndex, 0);
        relayoutCurrentPage();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    private void setCurrentRange(int start, int subPage) {
        currentPosition.setRange(start, subPage);
    }

    public PagePosition copyCurrentPosition() {
        return new PagePosition(currentPosition);
    }

    public PagePosition getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns the start sub page, read from a fresh copy of the current position.
     */
    public int getCurrentY() {
        return copyCurrentPosition().getSubPageStart();
    }

    public boolean isReversed() {
        return reversed2;
    }

    public int getNextPageIndex() {
        return pageIndex + 1;
    }

    public PagePosition getNextPosition() {
        PagePosition current = getCurrentPosition();

        try {
            // Fills the shared nextPosition buffer, so the returned object changes on the next
            // call; copyNextPosition gives a snapshot.
            if (pageCache.nextPosition(current, nextPosition)) {
                return nextPosition;
            }
        } catch (PdfStateException e) {
            logReflowException(e);
            // On a layout error this returns null, the same as when there is no next position.
            return null;
        }

        return null;
    }

    public PagePosition copyNextPosition() {
        return new PagePosition(nextPosition);
    }

    public int getPageCount() {
        return pageCache.getPageCount();
    }

    public int getPrevPageIndex() {
        return pageIndex - 1;
    }

    public PagePosition getPrevPosition() {
        PagePosition current = getCurrentPosition();

        try {
            // Passes the cached indents of screen pageIndex - 1, which are null when that screen
            // was never stored.
            if (pageCache.previousPosition(current, prevPosition,
                    indentCache.get(getPrevPageIndex()), getPrevPageIndex())) {
                return prevPosition;
            }
        } catch (PdfStateException e) {
            logReflowException(e);
            return null;
        }

        return null;
    }

    public PagePosition copyPrevPosition() {
        return new PagePosition(prevPosition);
    }

    public PageReflowManager getPageCache() {
        return pageCache;
    }

    public boolean hasCurrentPage() {
        PagePosition pagePos = getCurrentPosition();

        try {
            // Passes pageIndex along with the position and turns a layout error into false.
            return pageCache.hasReflowContent(pagePos, getPageIndex());
        } catch (PdfStateException e) {
            logReflowException(e);
            return false;
        }
    }

    public boolean isCurrentValid() {
        PagePosition pagePos = getCurrentPosition();

        return pageCache.hasReflowContent(pagePos);
    }

    public synchronized ReflowTextSelection getSelection() {
        if (selection == null) {
            selection = new ReflowTextSelection(this);
        }

        return selection;
    }

    /**
     * Makes the current screen screen 0. All layouts are released, the counter returns to 0, and
     * the only cache entry is a clone of the current indents under key 0, so every other screen is
     * laid out afresh. The asserts require each entry to hold a concrete sub page and count rather
     * than -1. indentCache is locked inside this object's monitor, the same order the render
     * methods use.
     */
    public synchronized void rebuildIndent() {
        pageCache.releaseAll();
        pageIndex = 0;

        synchronized (indentCache) {
            indentCache.clear();
            int size = currentPosition.indents.size();
            ArrayList<PagePosition.Indent> newIndents = new ArrayList<PagePosition.Indent>(size);

            PagePosition.Indent newIndent;
            for (int i = 0; i < size; i++) {
                newIndent = currentPosition.indents.get(i).clone();
                Assert.isTrue("newIndent.subPageNum != -1 should be true.", newIndent.subPageNum != -1);
                Assert.isTrue("newIndent.subPageCount != -1 should be true.", newIndent.subPageCount != -1);
                newIndents.add(newIndent);
            }

            indentCache.put(0, newIndents);

            if (selection != null) {
                selection.releasePages();
            }
        }

    }

    public int getCurrentPageOffset() {
        PagePosition pos = getCurrentPosition();
        int pageStart = pos.getPageStart();
        int subPageStart = pos.getSubPageStart();

        // Uses only a layout that is already cached and never triggers one; without it the offset
        // is 0.
        PDFPageReflow reflow = pageCache.getCachedReflow(pageStart);

        if (reflow != null) {
            return reflow.getObjectIndex(subPageStart);
        }

        return 0;
    }

    /**
     * Expects nextPosition to have been filled by getNextPosition, normally through
     * renderNextPage. The current screen becomes the previous one and the counter rises, for
     * example from 3 to 4. Indents move by reference through copyFrom.
     */
    public synchronized void moveNext() {
        if (ended) {
            return;
        }

        PagePosition current = getCurrentPosition();
        savePrevPosition(current);
        restorePosition(nextPosition);
        pageIndex++;
    }

    /**
     * Mirror of moveNext: prevPosition becomes current, the old current is kept as next, and the
     * counter falls by 1.
     */
    public synchronized void movePrev() {
        if (ended) {
            return;
        }

        PagePosition current = getCurrentPosition();
        saveNextPosition(current);
        restorePosition(prevPosition);
        pageIndex--;
    }

    /**
     * Copy the given position to prevPosition.
     *
     * @param curPosition position to keep as the previous one
     */
    private void savePrevPosition(PagePosition curPosition) {
        prevPosition.copyFrom(curPosition);
    }

    /**
     * Copy the given position to nextPosition.
     *
     * @param newPosition position to keep as the next one
     */
    private void saveNextPosition(PagePosition newPosition) {
        nextPosition.copyFrom(newPosition);
    }

    private void restorePosition(PagePosition position) {
        currentPosition.copyFrom(position);
    }

    public void setReversed(boolean reversed) {
        this.reversed2 = reversed;
    }

    public synchronized void reset() {
        clearPageCache();
    }

    /**
     * Clears ended, then lays out the screen at pageIndex in the direction given by reversed,
     * replaying cached indents when present. A fresh layout is stored only on RR_OK. The
     * RR_OK_NOT_ADD_TO_INDENT_CACHE result from the first-page shortcut is therefore neither
     * stored nor mapped to RR_OK here.
     */
    public synchronized ReflowResult renderCurrentPage(Canvas canvas, ColorTheme colorTheme) {
        ended = false;
        ReflowResult res;
        PagePosition pagePos = getCurrentPosition();
        Assert.notNull("index should not be null.", pagePos);

        ArrayList<PagePosition.Indent> indents = indentCache.get(pageIndex);
        res = renderWithIndent(canvas, colorTheme, pagePos,
                reversed, indents, pageIndex, true);

        if (indents == null) {
            synchronized (indentCache) {
                if (res == ReflowResult.RR_OK) {
                    storeIndent(pageIndex, pagePos.indents);
                }
            }
        }

        return res;
    }

    /**
     * A screenNum of 0 or more switches the loops to tracing mode, where every cached entry is
     * added to position. With currentPage false, the forward loop lays out through reflowCurrent
     * and releases it when done.
     */
    public synchronized ReflowResult renderWithIndent(Canvas canvas,
                                                      ColorTheme colorTheme,
                                                      PagePosition position,
                                                      boolean backward,
                                                      ArrayList<PagePosition.Indent> indents,
                                                      int screenNum, boolean currentPage) {
        ReflowResult retval = ReflowResult.RR_ERROR;

        if (backward) {
            retval = renderListBackward(canvas, colorTheme, position,
                    backward, indents, screenNum, currentPage);
        } else {
            retval = renderListForward(canvas, colorTheme, position,
                    backward, indents, screenNum, currentPage);
        }

        return retval;
    }

    /**
     * Builds a screen from its end upward, prepending one Indent per piece and rendering each
     * piece as it goes.
     */
    private ReflowResult renderListBackward(Canvas canvas,
                                            ColorTheme colorTheme, PagePosition position, boolean backward,
                                            ArrayList<PagePosition.Indent> indents, int screenNum,
                                            boolean currentPage) {
        boolean trace = screenNum >= 0;
        Float indent = null;
        Float remainIndent = null;
        Integer idx = null;
        int pageNum = 0;
        int subPageNum = 0;
        int subPageCount = 0;
        PDFPageReflow reflow = null;

        ReflowResult ret = ReflowResult.RR_ERROR;
        position.clearIndents();

        do {
            int i;

            if (indents != null) {

                // Cached case: entries are walked from the last to the first. Once the walk runs
                // past index 0, the start is set from the first entry, which was processed last.
                if (idx == null) {
                    idx = indents.size() - 1;
                } else if (idx < 0) {
                    position.setPageStart(pageNum);
                    position.setSubPageStart(subPageNum);
                    break;
                }
                i = idx;

                // Tracing adds each cached entry and passes its value as the second layout
                // argument; the other path passes it as the third argument with the flag set.
                if (trace) {
                    remainIndent = indents.get(i).indent;
                    pageNum = indents.get(i).pageNum;
                    subPageNum = indents.get(i).subPageNum;
                    subPageCount = indents.get(i).subPageCount;

                    position.addIndent(remainIndent, pageNum, subPageNum,
                            subPageCount, true);

                    idx--;
                } else {
                    indent = indents.get(i).indent;
                    pageNum = indents.get(i).pageNum;
                    subPageNum = indents.get(i).subPageNum;
                    subPageCount = indents.get(i).subPageCount;

                    if (idx - 1 == indents.size() - 2) // only the last cached indent is added
                    {
                        position.addIndent(indent, pageNum, subPageNum,
                                subPageCount, true);
                    }

                    idx--;
                }
            } else {
                Assert.isTrue("If current backward requested screen has no history," + "then screenNum < 0 must be true.", !trace);

                // First pass without a cache: the screen ends where position ends. The starting
                // value is backwardOffset when laying out the current screen itself. Otherwise it
                // is the current screen's first indent when that screen starts past sub page 0 and
                // has entries, else 0.
                if (indent == null) {
                    if (getCurrentPosition().getSubPageStart() > 0) {
                        if (position != getCurrentPosition()) {
                            if (getCurrentPosition().indentCount() > 0) {
                                indent = getCurrentPosition()
                                        .getFirstIndent().indent;
                            } else {
                                indent = 0.0f;
                            }
                        } else {
                            indent = 0.0f;
                        }
                    } else {
                        indent = 0.0f;
                    }

                    if (position == getCurrentPosition()) {
                        indent = backwardOffset;
                    }

                    pageNum = position.getPageEnd();
                    subPageNum = position.getSubPageEnd();

                    // The count is 0 until the layout below reports it; the next pass writes it
                    // into this entry, which is then first.
                    position.addIndent(indent, pageNum, subPageNum, 0, true);

                } else {
                    position.getFirstIndent().subPageCount = subPageCount;
                    // Stops once the piece just rendered is not sub page 0 of its page, page 1 is
                    // reached or the top position is negative; otherwise steps back one page.
                    if (subPageNum != 0 || pageNum == 1 || indent < 0) {
                        position.setPageStart(pageNum);
                        position.setSubPageStart(subPageNum);

                        // At the very top of the document, with reversed2 false, the upward layout
                        // is replaced by a forward layout from page 1, sub page 0 through
                        // renderPosition.
                        if (!reversed2 && pageNum == 1 && subPageNum == 0
                                && indent >= -1.0f) {
                            return renderPosition(canvas, colorTheme, position);
                        }

                        break;
                    }

                    pageNum--;
                }

            }

            try {
                if (remainIndent != null) {
                    reflow = pageCache.getOrCreateReflow(pageNum,
                            remainIndent, 0.0f, false);
                } else if (indent != null) {
                    reflow = pageCache.getOrCreateReflow(pageNum, 0.0f,
                            indent, true);

                    subPageCount = reflow.getSubPageCount();
                    // A page stepped back into shows its last sub page, for example subPageNum 2
                    // when subPageCount is 3, and gets its own entry in front.
                    if (pageNum < position.getPageEnd()) {
                        // restore intermediate skipped pages
                        subPageNum = subPageCount - 1;
                        position.addIndent(indent, pageNum, subPageNum,
                                subPageCount, true);
                    }
                    // The top position of this layout becomes the value for the stop test and for
                    // the page above.
                    indent = reflow.getTopPosition();

                } else {
                    Assert.fail("It should not reach to here.");
                }
            } catch (PdfStateException e) {
                logReflowException(e);
                return ReflowResult.RR_ERROR;
            }

            ret = ReflowResult.RR_OK;

            synchronized (ReflowLock.searchLock) {
                ret = reflow.render(canvas, subPageNum, colorTheme);
            }
        } while (true);

        // Reached only through break; the early returns above leave backwardOffset as it was.
        backwardOffset = 0;
        return ret;
    }

    /**
     * Builds a screen from its start downward, appending one Indent per piece and rendering each
     * one.
     */
    private ReflowResult renderListForward(Canvas canvas,
                                           ColorTheme colorTheme, PagePosition position, boolean backward,
                                           ArrayList<PagePosition.Indent> indents, int screenNum,
                                           boolean currentPage) {
        boolean trace = screenNum >= 0;
        Float indent = null;
        Float remainIndent = null;
        int pageNum = 0;
        int subPageNum = 0;
        Integer idx = null;
        PDFPageReflow reflow = null;

        int pageCount = document.getPageCount();
        ReflowResult ret = ReflowResult.RR_ERROR;
        position.clearIndents();

        do {
            int i;

            if (indents == null) {
                Assert.isTrue("If current forward requested screen has no history, then screenNum >= 0 must be true.", trace);

                // First pass without a cache: starts at the position's start with forwardOffset
                // for the current screen itself. Otherwise it uses the current screen's last
                // indent when position starts past sub page 0 and the current screen has entries,
                // else 0.
                if (indent == null) {
                    if (position.getSubPageStart() > 0) {
                        if (position != getCurrentPosition()
                                && getCurrentPosition().indentCount() > 0) {
                            indent = getCurrentPosition().getLastIndent().indent;
                        } else {
                            indent = 0.0f;
                        }
                    } else {
                        indent = 0.0f;
                    }

                    if (position == getCurrentPosition()) {
                        indent = forwardOffset;
                    }

                    pageNum = position.getPageStart();
                    subPageNum = position.getSubPageStart();

                    position.addIndent(indent, pageNum, subPageNum, 0);
                } else {
                    // Later passes record the page's sub-page count in the last entry and take its
                    // bottom position as the next value.
                    int subPageCount = reflow.getSubPageCount();
                    indent = reflow.getBottomPosition();

                    position.getLastIndent().subPageCount = subPageCount;

                    // Stops when the rendered piece is not the last sub page of its page, the next
                    // page would pass the document's page count, or the bottom is negative.
                    // Example: with 10 pages, page 10 on its last sub page stops because 11 > 10.
                    if (subPageNum != subPageCount - 1
                            || pageNum + 1 > pageCount || indent < 0) {
                        position.setPageEnd(pageNum);
                        position.setSubPageEnd(subPageNum);
                        // A layout made by reflowCurrent is released once a non-current screen is
                        // complete.
                        if (!currentPage) {
                            pageCache.releaseCurrent();
                        }

                        break;
                    }

                    pageNum++;
                    subPageNum = 0;

                    position.addIndent(indent, pageNum, subPageNum, 0);
                }
            } else {
                // Cached case: entries are replayed front to back, and the end is set from the
                // last one once they run out.
                if (idx == null) {
                    idx = 0;
                } else if (idx > indents.size() - 1) {
                    position.setPageEnd(pageNum);
                    position.setSubPageEnd(subPageNum);
                    break;
                }
                i = idx;

                // Tracing passes the cached value as the second layout argument; the other path
                // passes it as the third with the flag set.
                if (trace) {
                    indent = indents.get(i).indent;
                    pageNum = indents.get(i).pageNum;
                    subPageNum = indents.get(i).subPageNum;
                    idx++;

                    position.addIndent(indent, pageNum, subPageNum, indents.get(i).subPageCount);
                } else {
                    remainIndent = indents.get(i).indent;
                    pageNum = indents.get(i).pageNum;
                    subPageNum = indents.get(i).subPageNum;
                    idx++;

                    position
                            .addIndent(remainIndent, pageNum, subPageNum, indents.get(i).subPageCount);
                }
            }

            try {
                if (indent != null) {
                    // The current screen goes through the page cache; other screens, such as the
                    // one from renderPosition, use reflowCurrent.
                    if (currentPage) {
                        reflow = pageCache.getOrCreateReflow(pageNum,
                                indent, 0.0f, false);
                    } else {
                        reflow = pageCache.reflowCurrent(pageNum, indent);
                    }
                } else if (remainIndent != null) {
                    reflow = pageCache.getOrCreateReflow(pageNum, 0.0f,
                            remainIndent, true);
                } else {
                    Assert.fail("It should not reach to here.");
                }
            } catch (PdfStateException e) {
                logReflowException(e);
                return ReflowResult.RR_ERROR;
            }

            ret = ReflowResult.RR_OK;

            synchronized (ReflowLock.searchLock) {
                ret = reflow
                        .render(canvas, subPageNum, colorTheme);
            }

        } while (true);

        forwardOffset = 0;
        return ret;
    }

    /**
     * Refused with RR_ERROR while ended is set or when there is no previous position. A fresh
     * layout is stored under pageIndex - 1 on RR_OK only. The first-page shortcut result is then
     * reported as RR_OK, so that screen stays out of the cache.
     */
    public synchronized ReflowResult renderPreviousPage(Canvas canvas, ColorTheme colorTheme) {
        if (ended) {
            return ReflowResult.RR_ERROR;
        }

        ReflowResult res;
        PagePosition pagePos = getPrevPosition();
        if (pagePos == null) {
            return ReflowResult.RR_ERROR;
        }

        int screenNum = getPrevPageIndex();
        ArrayList<PagePosition.Indent> indents = indentCache.get(screenNum);
        res = renderWithIndent(canvas, colorTheme, pagePos, true, indents,
                screenNum, true);

        if (indents == null) {
            synchronized (indentCache) {
                if (res == ReflowResult.RR_OK) {
                    storeIndent(screenNum, pagePos.indents);
                }
            }
        }

        if (res == ReflowResult.RR_OK_NOT_ADD_TO_INDENT_CACHE) {
            return ReflowResult.RR_OK;
        }

        return res;
    }

    /**
     * Works like renderPreviousPage, but forward and keyed by pageIndex + 1, with no shortcut
     * result to map.
     */
    public synchronized ReflowResult renderNextPage(Canvas canvas, ColorTheme colorTheme) {
        if (ended) {
            return ReflowResult.RR_ERROR;
        }

        ReflowResult res;
        PagePosition pagePos = getNextPosition();
        if (pagePos == null) {
            return ReflowResult.RR_ERROR;
        }

        int screenNum = getNextPageIndex();
        ArrayList<PagePosition.Indent> indents = indentCache.get(screenNum);
        res = renderWithIndent(canvas, colorTheme, pagePos, false, indents,
                screenNum, true);

        if (indents == null) {
            synchronized (indentCache) {
                if (res == ReflowResult.RR_OK) {
                    storeIndent(screenNum, pagePos.indents);
                }
            }
        }

        return res;
    }

    /**
     * The canvas must be a ReflowCanvas. The background is a repeating bitmap when the theme's
     * bitmap id is above 0 and the bitmap is present and not recycled; otherwise it is the theme's
     * back colour. pagePos is reset to page 1, sub page 0 and laid out forward without cached
     * indents. Success is reported as RR_OK_NOT_ADD_TO_INDENT_CACHE so callers skip storing it.
     */
    public synchronized ReflowResult renderPosition(Canvas canvas, ColorTheme colorTheme,
                                                    PagePosition pagePos) {
        paint.reset();
        Bitmap bmpBg = ((ReflowCanvas) canvas).getPageBitmap();
        if (colorTheme.getBmpId() > 0 && bmpBg != null && !bmpBg.isRecycled()) {
            BitmapShader shader = new BitmapShader(bmpBg,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setShader(shader);
            canvas.drawPaint(paint);
        } else {
            paint.setColor(colorTheme.getBackColor());
            canvas.drawPaint(paint);
        }

        pagePos.reset();
        ReflowResult res = renderWithIndent(canvas, colorTheme, pagePos, false,
                null, 0, false);

        if (res == ReflowResult.RR_OK) {
            return ReflowResult.RR_OK_NOT_ADD_TO_INDENT_CACHE;
        }

        return res;
    }

    /**
     * Jumps to a page and sub page and drops all layouts and screen history, so the target becomes
     * screen 0.
     */
    public synchronized void resetLayout(int pageStart, int subPageStart) {
        setCurrentRange(pageStart, subPageStart);
        pageCache.releaseAll();
        indentCache.clear();
        pageIndex = 0;
        reversed = false;
    }

    /**
     * Here pageIndex is a PDF page, not the field. The page is laid out afresh and objOffset is
     * mapped to the sub page that holds it.
     */
    public synchronized void relayoutAtOffset(int pageIndex, int objOffset) {
        pageCache.releaseAll();

        PDFPageReflow pageReflow;
        try {
            pageReflow = pageCache.getOrCreateReflow(pageIndex, 0.0f, 0.0f, false);
        } catch (PdfStateException e) {
            logReflowException(e);
            return;
        }

        int subPageStart = pageReflow.getSubPageIndex(objOffset);
        int subPageCount = pageReflow.getSubPageCount();
        initSinglePageCache(pageIndex, subPageStart, subPageCount);
    }

    /**
     * Seeds the history so the sub pages above the target can be revisited. With subPageStart 2
     * and subPageCount 5, pageIndex becomes 2, and keys 0 and 1 hold one entry each, for sub pages
     * 0 and 1 with indent 0. The target screen itself is stored on its first render.
     */
    private synchronized void initSinglePageCache(int pageIndex,
                                                  int subPageStart, int subPageCount) {
        setCurrentRange(pageIndex, subPageStart);

        indentCache.clear();
        this.pageIndex = 0;
        reversed = false;

        if (subPageStart > 0) {
            this.pageIndex = subPageStart;

            for (int i = 0; i < subPageStart; i++) {
                ArrayList<PagePosition.Indent> indents = new ArrayList<PagePosition.Indent>();
                PagePosition.Indent indent = new PagePosition.Indent();
                indent.indent = 0.0f;
                indent.pageNum = pageIndex;
                indent.subPageNum = i;
                indent.subPageCount = subPageCount;
                indents.add(indent);
                indentCache.put(i, indents);
            }
        }
    }

    /**
     * Sets ended so that moves and neighbour renders wait for renderCurrentPage. Optionally drops
     * all layouts and history, marks both neighbours as -1, and restores the counter, offsets and
     * direction.
     */
    public synchronized void restoreState(int current_page,
                                          int current_subpage, int curPageIndex, boolean reversed, float offset,
                                          float backward_offset, boolean clearCache,
                                          HashMap<Integer, ArrayList<PagePosition.Indent>> dataCache) {
        ended = true;

        if (clearCache) {
            pageCache.releaseAll();
            indentCache.clear();
        }
        setCurrentRange(current_page, current_subpage);
        currentPosition.clearIndents();
        nextPosition.setRange(-1, -1);
        nextPosition.clearIndents();
        prevPosition.setRange(-1, -1);
        prevPosition.clearIndents();
        pageIndex = curPageIndex;
        forwardOffset = offset;
        backwardOffset = backward_offset;
        this.reversed = reversed;

        for (Map.Entry<Integer, ArrayList<PagePosition.Indent>> entry : dataCache
                .entrySet()) {
            int key = entry.getKey();
            ArrayList<PagePosition.Indent> list = entry.getValue();

            // Entries already in indentCache win; dataCache only fills missing keys, and with
            // clones, so the caller's lists stay separate.
            if (indentCache.get(key) != null) {
                continue;
            }

            int size = list.size();
            ArrayList<PagePosition.Indent> newIndents = new ArrayList<PagePosition.Indent>(
                    size);
            PagePosition.Indent newIndent;
            for (int i = 0; i < size; i++) {
                newIndent = list.get(i).clone();
                Assert.isTrue(
                        "newIndent.subPageNum != -1 should be true.",
                        newIndent.subPageNum != -1);
                Assert.isTrue(
                        "newIndent.subPageCount != -1 should be true.",
                        newIndent.subPageCount != -1);
                newIndents.add(newIndent);
            }

            indentCache.put(key, newIndents);
        }
    }

    /**
     * Clones each entry so later changes to the position's list, such as clearIndents at the next
     * layout, leave the cache intact. Callers hold the indentCache lock.
     */
    private void storeIndent(int screenNum,
                             ArrayList<PagePosition.Indent> indents) {
        int size = indents.size();
        ArrayList<PagePosition.Indent> newIndents = new ArrayList<PagePosition.Indent>(
                size);
        PagePosition.Indent newIndent;
        for (int i = 0; i < size; i++) {
            newIndent = indents.get(i).clone();
            Assert.isTrue("newIndent.subPageNum != -1 should be true.",
                    newIndent.subPageNum != -1);
            Assert.isTrue("newIndent.subPageCount != -1 should be true.",
                    newIndent.subPageCount != -1);
            newIndents.add(newIndent);
        }
        indentCache.put(screenNum, newIndents);
    }

    private void logReflowException(PdfStateException exp) {
        AppLog.warn(
                "PDFReflowViewLogic",
                "showReflowException: ", exp
        );
    }

    /**
     * RR_ERROR covers both failed layouts and refused calls.
     */
    public enum ReflowResult {
        RR_ERROR, RR_OK, RR_FALSE,
        /**
         * Rendered OK, but the result is not stored in the indent cache.
         */
        RR_OK_NOT_ADD_TO_INDENT_CACHE,
    }

}
