/*
 * Finds a keyword through a reflowed PDF one screen at a time, moving forward or backward from a
 * start screen and wrapping around the document ends. A screen is a PagePosition whose indents
 * list the page and sub-page pieces it covers. scanForward and scanBackward walk those pieces, run
 * the page search on each, and compute the neighbouring screen through prepareNextScreen or
 * preparePrevScreen. searchForward and searchBackward loop over screens until a match, a completed
 * lap with no match, or cancellation, and fillResult writes the match into the caller's
 * SearchState. searchNext and searchPrev depend on the page search and screens that searchFirst
 * sets up, so searchFirst must run first.
 */
package cn.norvavio.moffice.pdf.core.search;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Pair;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.error.PdfStateException;
import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.reflow.PageReflowCache;
import cn.norvavio.moffice.pdf.core.reflow.PageReflowManager;
import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.reflow.PagePosition.Indent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReflowSearcher {
    /**
     * Screen holding the last reported match; searchNext and searchPrev first look for further
     * matches inside it and then step away from it.
     */
    private PagePosition currentScreen;

    /**
     * Neighbours before and after the current screen as computed by the last scan, or null when
     * unknown; wrapBackward and wrapForward tell whether moving to them crosses the document start
     * or end.
     */
    private PagePosition backwardScreen;
    private PagePosition forwardScreen;

    /**
     * Manager built in the constructor over the same document and params but with a new
     * PageReflowCache(2), separate from the manager passed in.
     */
    private PageReflowManager reflowDoc;
    /**
     * Page search of the last piece scanned; searchNext and searchPrev ask it for further matches
     * before moving to another screen.
     */
    private PDFPageReflowSearch reflowSearch;
    // indents of every visited screen, keyed by screen number relative to the search start
    private HashMap<Integer, ArrayList<PagePosition.Indent>> indentCache;
    /**
     * True until a match is found after searchFirst; together with wrapped it lets the screen
     * loops stop once a full lap found nothing.
     */
    private boolean firstPass = true;

    /**
     * Copy of the screen searchFirst began from; hasStartScreen reports whether one is set.
     */
    private PagePosition searchStart;
    private String keyword;
    /**
     * Number of the current screen relative to the search start: forward steps add one, backward
     * steps subtract one, and it restarts at 0 or -1 when a wrap clears indentCache. Its sign
     * decides whether cached offsets are used as fromY or toY in the scans.
     */
    private int screenNum = 0;

    /**
     * Index into the current screen's indents from which scanBackward resumes; scanBackward raises
     * it for each indent it adds and lowers it once per step, and searchPrev computes a fresh
     * previous screen only when it is 0 and no backward screen is stored.
     */
    private int historyIndex;

    /**
     * Page and sub-page of the last match, -1 when the last loop found none; passed to fillResult
     * when a further match comes from the same page search.
     */
    private int foundPageNum = -1;
    private int foundSubPageNum = -1;

    /**
     * Set while a search call runs; read through isSearching.
     */
    private boolean searching;

    /**
     * Set when the stored forward or backward neighbour lies past the document end or before its
     * start, so moving to it wraps around.
     */
    private boolean wrapForward;
    private boolean wrapBackward;
    /**
     * Latched true once any wrap happened since searchFirst; combined with firstPass to end a lap
     * with no match.
     */
    private boolean wrapped;
    /**
     * cancel is not synchronized, so it can set this while a search method holds the monitor;
     * volatile makes the write visible to the loops, which read it before each screen.
     */
    private volatile boolean cancelRequested;
    // screen computed by prepareNextScreen/preparePrevScreen and whether reaching it wraps the document
    private Pair<PagePosition, Boolean> pendingScreen;

    private boolean matchesForward() {
        return this.reflowSearch.findNextMatches();
    }

    private boolean matchesBackward() {
        return this.reflowSearch.findPreviousMatches();
    }

    private boolean isCancelled() {
        return this.cancelRequested;
    }

    /**
     * Only valid after a match was reported by the page search, which the assertion checks.
     */
    private RectF[] getMatchRects() {
        RectF[] rects = this.reflowSearch.getMatchRects();
        Assert.isTrue("invoke this method only if have found a result", rects.length > 0);
        return rects;
    }

    /**
     * Clears any earlier cancel request, so a cancel made between searches does not stop the next
     * one.
     */
    private void beginSearch() {
        this.searching = true;
        this.cancelRequested = false;
    }

    /**
     * Only the document and params of the given manager are kept; historyIndex starts at -1 and
     * pendingScreen stays empty until a prepare call fills it.
     */
    public ReflowSearcher(PageReflowManager reflowDoc) {
        this.indentCache = new HashMap<>();
        this.historyIndex = -1;
        this.pendingScreen = new Pair<>(null, null);
        Assert.notNull(reflowDoc);
        this.reflowDoc = new PageReflowManager(reflowDoc.getDocument(), new PageReflowCache(2), reflowDoc.getParams());
    }

    /**
     * Starts a search at startScreen, with start as that screen's number, resetting neighbours,
     * wrap flags and firstPass and releasing all cached reflows. indentCache is kept, so screens
     * already cached under a number are reused.
     */
    public synchronized void searchFirst(SearchState state, PagePosition startScreen, int start, String keyword) {
        this.beginSearch();
        Assert.notNull(state);
        this.searchStart = new PagePosition(startScreen, true);
        this.keyword = keyword;
        this.currentScreen = new PagePosition(this.searchStart);
        this.screenNum = start;
        this.forwardScreen = null;
        this.backwardScreen = null;
        this.firstPass = true;
        this.wrapForward = false;
        this.wrapBackward = false;
        this.wrapped = false;
        this.reflowDoc.releaseAll();

        try {
            this.searchForward(this.searchStart, state);
            // On the first search a match reached by wrapping is reported as normal rather than
            // forwardToFirst.
            if (state.getType() == SearchState.SearchType.forwardToFirst) {
                this.setSearchStatus(state, SearchState.SearchType.normal);
            }
        } catch (PdfStateException e) {
            AppLog.warn("PDFSearchReflow", "searchFirst: ", e);
            this.setSearchStatus(state, SearchState.SearchType.none);
        }

        this.finishSearch(state);
    }

    /**
     * Steps to the previous match: first an earlier match in the current page search, else the
     * previous screen, which may wrap to the document end.
     */
    public synchronized void searchPrev(SearchState state) {
        this.beginSearch();
        if (this.reflowSearch.findPreviousMatches()) {
            RectF[] rects = this.getMatchRects();
            // The reported page and sub-page prefer the screen's start and fall back to its end
            // when the start is -1, as it is for screens built backward; incomplete flags that
            // fallback. Example: pageStart -1 and pageEnd 7 report page 7 with incomplete true.
            int reflowPageNum = this.currentScreen.getPageStart() != -1 ? this.currentScreen.getPageStart() : this.currentScreen.getPageEnd();
            int reflowSubPageNum = this.currentScreen.getSubPageStart() != -1 ? this.currentScreen.getSubPageStart() : this.currentScreen.getSubPageEnd();
            Assert.isTrue("reflowPageNum != -1 && reflowSubPageNum != -1 should be true.", reflowPageNum != -1 && reflowSubPageNum != -1);
            boolean incomplete = this.currentScreen.getPageStart() == -1 || this.currentScreen.getSubPageStart() == -1;
            // Backward results span from 0 to the screen's last indent; searchNext reports from
            // its first indent to 0 instead.
            this.fillResult(state, rects, SearchState.SearchType.normal, this.currentScreen, reflowPageNum, reflowSubPageNum, incomplete, 0.0f, this.currentScreen.getLastIndent().indent, this.foundPageNum, this.foundSubPageNum, this.screenNum, false);
        } else {
            // historyIndex 0 with no stored backward screen means the current screen's pieces are
            // used up backward, so the previous screen is computed here from the current one.
            if (this.historyIndex == 0 && this.backwardScreen == null) {
                this.preparePrevScreen(this.currentScreen, this.screenNum);
                Assert.notNull("mPair.first should not be null", this.pendingScreen.first);
                this.backwardScreen = this.pendingScreen.first;
                this.wrapBackward = this.pendingScreen.second.booleanValue();
            }

            try {
                this.forwardScreen = null;
                this.wrapForward = false;
                if (this.backwardScreen != null) {
                    // A previous screen ending on a later page than the current one starts means
                    // the step crossed page 1 and wrapped. Example: current starts on page 1,
                    // previous ends on page 12.
                    if (this.backwardScreen.getPageEnd() > this.currentScreen.getPageStart()) {
                        this.wrapBackward = true;
                    }

                    // The old current screen becomes the forward neighbour so searchNext can go
                    // back to it.
                    this.forwardScreen = this.currentScreen;
                    this.currentScreen = this.backwardScreen;
                    this.currentScreen.keepLastIndent();
                    this.backwardScreen = null;
                    // On a wrap the landing screen's last piece and end sub-page are set to
                    // unknown, so scanBackward resolves them from the page reflow, starting at its
                    // last sub-page.
                    if (this.wrapBackward) {
                        this.currentScreen.getLastIndent().indent = 0.0F;
                        this.currentScreen.getLastIndent().subPageNum = -1;
                        this.currentScreen.getLastIndent().subPageCount = -1;
                        this.currentScreen.setSubPageEnd(-1);
                    }

                    --this.screenNum;
                    // Setting historyIndex to the indent count makes scanBackward start from the
                    // screen's last piece.
                    this.historyIndex = this.currentScreen.indentCount();
                }

                this.searchBackward(this.currentScreen, state);
            } catch (PdfStateException e) {
                AppLog.warn("PDFSearchReflow", "searchPrev", e);
                this.setSearchStatus(state, SearchState.SearchType.none);
            }
        }

        this.finishSearch(state);
    }

    /**
     * Returns the live map, not a copy, so holders see later additions and clears.
     */
    public HashMap<Integer, ArrayList<PagePosition.Indent>> getIndentCache() {
        return this.indentCache;
    }

    public boolean hasStartScreen() {
        return this.searchStart != null;
    }

    public boolean isSearching() {
        return this.searching;
    }

    /**
     * Takes effect at the next screen boundary; the screen being scanned is finished first.
     */
    public void cancel() {
        this.cancelRequested = true;
    }

    /**
     * A cancelled search ends with type cancel, overriding the type the loop stored, while any
     * rects already filled stay in the state.
     */
    private void finishSearch(SearchState state) {
        if (this.isCancelled()) {
            this.setSearchStatus(state, SearchState.SearchType.cancel);
        }

        this.searching = false;
    }

    /**
     * Mirror of searchPrev: a later match in the current page search, else the stored forward
     * screen, which may wrap to page 1.
     */
    public synchronized void searchNext(SearchState state) {
        this.beginSearch();
        if (this.reflowSearch.findNextMatches()) {
            RectF[] rects = this.getMatchRects();
            int reflowPageNum = this.currentScreen.getPageStart() != -1 ? this.currentScreen.getPageStart() : this.currentScreen.getPageEnd();
            int reflowSubPageNum = this.currentScreen.getSubPageStart() != -1 ? this.currentScreen.getSubPageStart() : this.currentScreen.getSubPageEnd();
            Assert.isTrue("reflowPageNum != -1 && reflowSubPageNum != -1 should be true.", reflowPageNum != -1 && reflowSubPageNum != -1);
            boolean incomplete = this.currentScreen.getPageStart() == -1 || this.currentScreen.getSubPageStart() == -1;
            this.fillResult(state, rects, SearchState.SearchType.normal, this.currentScreen, reflowPageNum, reflowSubPageNum, incomplete, this.currentScreen.getFirstIndent().indent, 0.0F, this.foundPageNum, this.foundSubPageNum, this.screenNum, false);
        } else {
            try {
                // Moving forward drops the backward neighbour; the old current screen takes its
                // place below.
                this.backwardScreen = null;
                this.wrapBackward = false;
                if (this.forwardScreen != null) {
                    // A next screen starting before the current end page means the step passed the
                    // last page and wrapped to the start.
                    if (this.forwardScreen.getPageStart() < this.currentScreen.getPageEnd()) {
                        this.wrapForward = true;
                    }

                    this.backwardScreen = this.currentScreen;
                    this.currentScreen = this.forwardScreen;
                    this.currentScreen.keepFirstIndent();
                    this.forwardScreen = null;
                    // After a wrap the first piece restarts at offset 0 on the landing page.
                    if (this.wrapForward) {
                        this.currentScreen.getIndent(0).indent = 0.0F;
                    }

                    ++this.screenNum;
                }

                this.searchForward(this.currentScreen, state);
            } catch (PdfStateException e) {
                AppLog.warn("PDFSearchReflow", "searchNext", e);
                this.setSearchStatus(state, SearchState.SearchType.none);
            }
        }

        this.finishSearch(state);
    }

    /**
     * Scans screens forward from start until a match, cancellation or a lap with no match; when it
     * returns without a match the state type stays none and its rects stay empty.
     */
    private void searchForward(PagePosition start, SearchState state) {
        state.clearRects();
        this.setSearchStatus(state, SearchState.SearchType.none);
        this.foundPageNum = -1;
        this.foundSubPageNum = -1;
        PagePosition scr = new PagePosition(start);
        boolean cleared = false;
        while (scr != null && !this.isCancelled()) {
            // On the first screen reached through a wrap the cache and reflows are dropped once
            // and numbering restarts at 0, so entries keyed by pre-wrap numbers are not reused
            // under the new numbering.
            if (this.wrapForward) {
                this.wrapped = true;
                if (!cleared) {
                    this.indentCache.clear();
                    this.reflowDoc.releaseAll();
                    this.screenNum = 0;
                    cleared = true;
                }
            }

            // Cached indents make scanForward replay the same pieces for this number; without them
            // it lays the screen out from the reflow and the result is cached below.
            ArrayList<Indent> indents = this.indentCache.get(screenNum);
            ReflowSearcher.SearchStep step = this.scanScreen(scr, false, indents, screenNum);
            if (step.screenVisited) {
                // Only fully visited screens are cached, and an existing entry is never
                // overwritten; clones keep the cache apart from later edits to scr's Indent
                // objects.
                if (indents == null) {
                    int size = scr.indents.size();
                    indents = new ArrayList<>(size);

                    for (int i = 0; i < size; ++i) {
                        Indent newIndent = scr.indents.get(i).clone();
                        Assert.isTrue("newIndent.subPageNum != -1 should be true.", newIndent.subPageNum != -1);
                        Assert.isTrue("newIndent.subPageCount != -1 should be true.", newIndent.subPageCount != -1);
                        indents.add(newIndent);
                    }

                    this.indentCache.put(screenNum, indents);
                }

                // step.screen holds the next screen computed by scanForward.
                this.forwardScreen = step.screen;
            }

            if (step.found) {
                this.firstPass = false;
                this.currentScreen = scr;
                this.foundPageNum = step.pageNum;
                this.foundSubPageNum = step.subPageNum;
                // A match reached by wrapping to the start is typed forwardToFirst.
                SearchState.SearchType type = this.wrapForward ? SearchState.SearchType.forwardToFirst : SearchState.SearchType.normal;
                RectF[] rects = this.getMatchRects();
                int reflowPageNum = this.currentScreen.getPageStart() != -1 ? this.currentScreen.getPageStart() : this.currentScreen.getPageEnd();
                int reflowSubPageNum = this.currentScreen.getSubPageStart() != -1 ? this.currentScreen.getSubPageStart() : this.currentScreen.getSubPageEnd();
                Assert.isTrue("reflowPageNum != -1 && reflowSubPageNum != -1 should be true.", reflowPageNum != -1 && reflowSubPageNum != -1);
                boolean incomplete = this.currentScreen.getPageStart() == -1 || this.currentScreen.getSubPageStart() == -1;
                this.fillResult(state, rects, type, this.currentScreen, reflowPageNum, reflowSubPageNum, incomplete, this.currentScreen.getFirstIndent().indent, 0.0F, step.pageNum, step.subPageNum, step.screenIndex, this.wrapForward);
                // Keeps for searchNext whether the neighbour computed beyond this screen lies
                // across the end; a match returned mid-screen carries false here.
                this.wrapForward = step.wrapped;
                return;
            }

            if (!step.screenVisited) {
                continue;
            }

            // after wrapping, stop once the scan has passed the screen it started from
            if (this.wrapped && this.firstPass && (this.forwardScreen.getPageStart() > start.getPageStart() || this.forwardScreen.getPageStart() == start.getPageStart() && this.forwardScreen.getSubPageStart() > start.getSubPageStart() || step.wrapped)) {
                return;
            }

            // Advance: the scanned screen becomes the backward neighbour, and wrapForward latches
            // once a step crosses the end so the next iteration clears the cache.
            this.backwardScreen = scr;
            scr = this.forwardScreen;
            this.forwardScreen = null;
            ++this.screenNum;
            if (!this.wrapForward) {
                this.wrapForward = step.wrapped;
            }
        }

    }

    /**
     * Mirror of searchForward going toward page 1; after a wrap numbering restarts at -1, keeping
     * backward screens negative.
     */
    private void searchBackward(PagePosition start, SearchState state) {
        state.clearRects();
        this.setSearchStatus(state, SearchState.SearchType.none);
        this.foundPageNum = -1;
        this.foundSubPageNum = -1;
        PagePosition scr = new PagePosition(start);
        boolean cleared = false;
        while (scr != null && !this.isCancelled()) {
            if (this.wrapBackward) {
                this.wrapped = true;
                if (!cleared) {
                    this.indentCache.clear();
                    this.reflowDoc.releaseAll();
                    cleared = true;
                    this.screenNum = -1;
                }
            }

            ArrayList<Indent> indents = this.indentCache.get(this.screenNum);
            ReflowSearcher.SearchStep step = this.scanScreen(scr, true, indents, this.screenNum);
            if (step.screenVisited) {
                if (indents == null) {
                    int size = scr.indents.size();
                    indents = new ArrayList<>(size);

                    for (int i = 0; i < size; ++i) {
                        Indent newIndent = scr.indents.get(i).clone();
                        Assert.isTrue("newIndent.subPageNum != -1 should be true.", newIndent.subPageNum != -1);
                        Assert.isTrue("newIndent.subPageCount != -1 should be true.", newIndent.subPageCount != -1);
                        indents.add(newIndent);
                    }

                    this.indentCache.put(this.screenNum, indents);
                }

                // step.nextScreen holds the previous screen computed by scanBackward.
                this.backwardScreen = step.nextScreen;
            }

            if (step.found) {
                this.firstPass = false;
                // historyIndex takes the value trimIndentsTo returns for the match page; the next
                // backward scan of this screen resumes from it.
                this.historyIndex = scr.trimIndentsTo(step.pageNum);
                this.currentScreen = scr;
                this.foundPageNum = step.pageNum;
                this.foundSubPageNum = step.subPageNum;
                SearchState.SearchType type = this.wrapBackward ? SearchState.SearchType.backwardToLast : SearchState.SearchType.normal;
                RectF[] rects = this.getMatchRects();
                int reflowPageNum = this.currentScreen.getPageStart() != -1 ? this.currentScreen.getPageStart() : this.currentScreen.getPageEnd();
                int reflowSubPageNum = this.currentScreen.getSubPageStart() != -1 ? this.currentScreen.getSubPageStart() : this.currentScreen.getSubPageEnd();
                Assert.isTrue("reflowPageNum != -1 && reflowSubPageNum != -1 should be true.", reflowPageNum != -1 && reflowSubPageNum != -1);
                boolean incomplete = this.currentScreen.getPageStart() == -1 || this.currentScreen.getSubPageStart() == -1;
                // A match reached by wrapping is always reported at the screen's end page and
                // sub-page and flagged incomplete.
                if (this.wrapBackward) {
                    incomplete = true;
                    reflowPageNum = this.currentScreen.getPageEnd();
                    reflowSubPageNum = this.currentScreen.getSubPageEnd();
                }

                this.fillResult(state, rects, type, this.currentScreen, reflowPageNum, reflowSubPageNum, incomplete, 0.0F, this.currentScreen.getLastIndent().indent, step.pageNum, step.subPageNum, step.screenIndex, this.wrapBackward);
                this.wrapBackward = step.wrapped;
                return;
            }

            if (!step.screenVisited) {
                continue;
            }

            // after wrapping, stop once the scan has passed the screen it started from
            if (this.wrapped && this.firstPass && (this.backwardScreen.getPageEnd() < start.getPageEnd() || this.backwardScreen.getPageEnd() == start.getPageEnd() && this.backwardScreen.getSubPageEnd() < start.getSubPageEnd() || step.wrapped)) {
                return;
            }

            // Step back: the scanned screen becomes the forward neighbour, and historyIndex is set
            // to the new screen's indent count so its scan starts from its last piece.
            this.forwardScreen = scr;
            scr = this.backwardScreen;
            this.backwardScreen = null;
            this.historyIndex = scr.indentCount();
            --this.screenNum;
            if (!this.wrapBackward) {
                this.wrapBackward = step.wrapped;
            }
        }

    }

    /**
     * Drops every cached screen layout; later scans rebuild them from reflows.
     */
    public void clearIndentCache() {
        this.indentCache.clear();
    }

    /**
     * Merges another cache: keys already present here stay unchanged and only missing keys are
     * added, as clones whose sub-page data must be known.
     */
    public void copyIndentCache(HashMap<Integer, ArrayList<PagePosition.Indent>> cache) {
        for (Map.Entry<Integer, ArrayList<PagePosition.Indent>> entry : cache.entrySet()) {
            int key = entry.getKey().intValue();
            ArrayList<PagePosition.Indent> indents = entry.getValue();
            ArrayList<PagePosition.Indent> val = this.indentCache.get(key);
            if (val == null) {
                int size = indents.size();
                val = new ArrayList<>(size);

                for (int i = 0; i < size; ++i) {
                    PagePosition.Indent newIndent = indents.get(i).clone();
                    Assert.isTrue("newIndent.subPageNum != -1 should be true.", newIndent.subPageNum != -1);
                    Assert.isTrue("newIndent.subPageCount != -1 should be true.", newIndent.subPageCount != -1);
                    val.add(newIndent);
                }

                this.indentCache.put(key, val);
            }
        }

    }

    private void updateReflowSearch(PDFPageReflow pageReflow) {
        this.reflowSearch = pageReflow.getPageSearch();
    }

    /**
     * Starts a page search for the keyword on one sub-page; callers pass 0 as the last argument
     * going forward and -1 going backward.
     */
    private boolean findMatchAt(int subPageNum, int end) {
        return this.reflowSearch.startSearch(this.keyword, 0, subPageNum, end);
    }

    /**
     * Writes a result into info: a copy of the screen, the reported page range, the incomplete
     * flag through setDone, the offsets through setPosX and setPosY and the screen number through
     * setFlags. Then maps the match rects into display coordinates of the match sub-page.
     */
    private void fillResult(SearchState info, RectF[] matchRects, SearchState.SearchType type, PagePosition screenIndex, int startIndex, int endIndex, boolean isCrossPassWord, float fromY, float toY, int reflowPageNum, int reflowSubPageNum, int iScreen, boolean rolled) {
        info.getRects().clear();
        info.setType(type);
        info.setReflowPage(new PagePosition(screenIndex));
        info.setStartIndex(startIndex);
        info.setEndIndex(endIndex);
        info.setDone(isCrossPassWord);
        info.setPosX(fromY);
        info.setPosY(toY);
        info.setFlags(iScreen);
        info.setWrapped(rolled);
        ArrayList<RectF> rectFList = info.getRects();

        PDFPageReflow pageReflow;
        try {
            // If the match page cannot be reflowed, the result keeps its fields but gets no rects.
            pageReflow = this.reflowDoc.getOrCreateReflow(reflowPageNum, 0.0F, 0.0F, false);
        } catch (PdfStateException e) {
            AppLog.warn("PDFSearchReflow", "PDFReflowException", e);

            info.setType(type);
            return;
        }

        // The rects are transformed in place, so the array from the page search is changed and its
        // objects are shared with info.
        Matrix matrix = pageReflow.getDisplayMatrix(reflowSubPageNum, pageReflow.getInnerBounds(), 0);
        int len = matchRects.length;

        for (int i = 0; i < len; ++i) {
            matrix.mapRect(matchRects[i]);
            rectFList.add(matchRects[i]);
        }

    }

    private void setSearchStatus(SearchState info, SearchState.SearchType type) {
        info.setType(type);
    }

    /**
     * Computes the screen after screenIndex and stores it with its wrap flag in pendingScreen. A
     * cached next number starts at its first cached piece; otherwise it is the next sub-page, the
     * next page, or page 1 after the last page. Example: last piece on page 3, sub-page 1 of 2, in
     * a 3-page document: no further sub-page and 3 is not below 3, so page 1 sub-page 0 with wrap
     * true.
     */
    private void prepareNextScreen(PagePosition screenIndex, int screenNum) {
        PagePosition nextScreenIndex;
        int currentScreenNum = screenNum + 1;
        boolean wrap = false;
        ArrayList<PagePosition.Indent> indents = this.indentCache.get(currentScreenNum);
        Indent nextLastIndent;
        int nextSubPageNum;
        if (indents != null) {
            nextLastIndent = indents.get(0);
            nextScreenIndex = new PagePosition(nextLastIndent.pageNum, nextLastIndent.subPageNum, -1, -1);
            nextScreenIndex.addIndent(nextLastIndent);
        } else {
            // Going forward only non-negative numbers may lack cached indents, which the assertion
            // checks.
            Assert.isTrue("nextScreenNum >= 0 should be true.", currentScreenNum >= 0);
            Indent lastIndent = screenIndex.getLastIndent();
            nextSubPageNum = lastIndent.subPageNum;
            if (nextSubPageNum < lastIndent.subPageCount - 1) {
                nextScreenIndex = new PagePosition(lastIndent.pageNum, nextSubPageNum + 1, -1, -1);
                // The next sub-page keeps the last piece's offset; a new page starts at offset 0
                // with subPageCount 0 until its reflow reports the count.
                nextScreenIndex.addIndent(lastIndent.indent, lastIndent.pageNum, lastIndent.subPageNum + 1, lastIndent.subPageCount);
            } else if (lastIndent.pageNum < this.reflowDoc.getPageCount()) {
                nextScreenIndex = new PagePosition(lastIndent.pageNum + 1, 0, -1, -1);
                nextScreenIndex.addIndent(0.0F, lastIndent.pageNum + 1, 0, 0);
            } else {
                nextScreenIndex = new PagePosition(1, 0, -1, -1);
                nextScreenIndex.addIndent(0.0F, 1, 0, 0);
                wrap = true;
            }
        }

        Assert.notNull("nextScreenIndex should not be null", (Object) nextScreenIndex);
        this.pendingScreen = Pair.create(nextScreenIndex, wrap);
    }

    /**
     * Computes the screen before screenIndex into pendingScreen, known only by its end: the last
     * cached piece of the previous number, the previous sub-page, or the last sub-page of the
     * previous page, wrapping to the last page before page 1. Example: first piece on page 1
     * sub-page 0 in a 5-page document whose page 5 reflows into 3 sub-pages gives page 5 sub-page
     * 2 with count 3 and wrap true.
     */
    private void preparePrevScreen(PagePosition screenIndex, int screenNum) {
        PagePosition prevScreenIndex;
        int currentScreenNum = screenNum - 1;
        boolean wrap = false;
        ArrayList<PagePosition.Indent> indents = this.indentCache.get(currentScreenNum);
        Indent prevLastIndent;
        int prevSubPageNum;
        if (indents != null) {
            prevLastIndent = indents.get(indents.size() - 1);
            prevScreenIndex = new PagePosition(-1, -1, prevLastIndent.pageNum, prevLastIndent.subPageNum);
            prevScreenIndex.addIndent(prevLastIndent);
        } else {
            // Going backward only negative numbers may lack cached indents.
            Assert.isTrue("prevScreenNum < 0 should be true.", currentScreenNum < 0);
            Indent firstIndent = screenIndex.getFirstIndent();
            prevSubPageNum = firstIndent.subPageNum;
            if (prevSubPageNum > 0) {
                prevScreenIndex = new PagePosition(-1, -1, firstIndent.pageNum, prevSubPageNum - 1);
                prevScreenIndex.addIndent(firstIndent.indent, firstIndent.pageNum, firstIndent.subPageNum - 1, firstIndent.subPageCount);
            } else {
                int realPageNum;
                if (firstIndent.pageNum > 1) {
                    realPageNum = firstIndent.pageNum - 1;
                } else {
                    realPageNum = this.reflowDoc.getPageCount();
                    wrap = true;
                }

                prevScreenIndex = null;
                PDFPageReflow pageReflow = null;

                try {
                    // A reflow of the previous page is needed here, because its sub-page count is
                    // only known after reflowing.
                    pageReflow = this.reflowDoc.getOrCreateReflow(realPageNum, 0.0F, 0.0F, true);
                    prevSubPageNum = pageReflow.getSubPageCount();
                    int prevReflowSubPageNum = prevSubPageNum - 1;
                    prevScreenIndex = new PagePosition(-1, -1, realPageNum, prevReflowSubPageNum);
                    prevScreenIndex.addIndent(0.0F, realPageNum, prevReflowSubPageNum, prevSubPageNum);
                } catch (PdfStateException e) {
                    AppLog.error("PDFSearchReflow", "PDFReflowException", e);

                    Assert.fail("It should not reach to here.");
                }
            }
        }

        Assert.notNull("prevScreenIndex should not be null", (Object) prevScreenIndex);
        this.pendingScreen = Pair.create(prevScreenIndex, wrap);
    }


    /**
     * Dispatches on the flag as it stands: false runs scanForward, true runs scanBackward.
     */
    private ReflowSearcher.SearchStep scanScreen(PagePosition screenIndex, boolean forward, ArrayList<PagePosition.Indent> indents, int screenNum) {
        return !forward ? this.scanForward(screenIndex, indents, screenNum) : this.scanBackward(screenIndex, indents, screenNum);
    }

    /**
     * Lays out and searches one screen backward, piece by piece toward its first indent, replaying
     * cached pieces or extending into earlier pages while toY shows room above. A match is
     * returned once the piece after it has been recorded; a completed screen returns a visited
     * step carrying the previous screen.
     */
    private ReflowSearcher.SearchStep scanBackward(PagePosition screenIndex, ArrayList<PagePosition.Indent> indents, int screenNum) {
        // Non-negative numbers use cached offsets as fromY, negative ones as toY; the two choose
        // different getOrCreateReflow calls below.
        boolean screenFullIn = screenNum >= 0;
        boolean found = false;
        PDFPageReflow pageReflow = null;
        int foundReflowPageNum = -1;
        int foundReflowSubPageNum = -1;
        Integer iHistory = null;
        Float fromY = null;
        Float toY = null;
        int pageNum = 0;
        int subPageNum = 0;
        int subPageCount = 0;

        while (true) {
            if (indents != null) {
                // First step: start just after the cached piece matching the screen's indent at
                // historyIndex, or after the last cached piece when historyIndex is past the
                // screen's indents.
                if (iHistory == null) {
                    iHistory = indents.size();
                    if (this.historyIndex < screenIndex.indentCount()) {
                        int size = indents.size();

                        for (int i = 0; i < size; ++i) {
                            Indent indent = indents.get(i);
                            if (indent.pageNum == screenIndex.getIndent(this.historyIndex).pageNum && indent.subPageNum == screenIndex.getIndent(this.historyIndex).subPageNum) {
                                iHistory = i;
                                break;
                            }
                        }
                    }
                } else if (iHistory.intValue() <= 0) {
                    screenIndex.setPageStart(pageNum);
                    screenIndex.setSubPageStart(subPageNum);
                    screenIndex.setSubPageEnd(screenIndex.getLastIndent().subPageNum);
                    break;
                }

                iHistory = iHistory.intValue() - 1;

                Indent indent = indents.get(iHistory.intValue());
                pageNum = indent.pageNum;
                subPageNum = indent.subPageNum;
                subPageCount = indent.subPageCount;
                if (screenFullIn) {
                    fromY = Float.valueOf(indent.indent);
                    if (!screenIndex.containsIndent(pageNum, subPageNum)) {
                        ++this.historyIndex;
                        screenIndex.addIndent(fromY.floatValue(), pageNum, subPageNum, subPageCount, true);
                    } else {
                        screenIndex.updateIndent(pageNum, subPageNum, subPageCount);
                    }
                } else {
                    toY = Float.valueOf(indent.indent);
                    if (!screenIndex.containsIndent(pageNum, subPageNum)) {
                        ++this.historyIndex;
                        screenIndex.addIndent(toY.floatValue(), pageNum, subPageNum, subPageCount, true);
                    } else {
                        screenIndex.updateIndent(pageNum, subPageNum, subPageCount);
                    }
                }

                // A match found in the previous piece is returned now, after this piece was
                // recorded, without a neighbour screen.
                if (found) {
                    screenIndex.setSubPageEnd(screenIndex.getLastIndent().subPageNum);
                    return new ReflowSearcher.SearchStep(true, false, foundReflowPageNum, foundReflowSubPageNum, screenNum);
                }

                --this.historyIndex;
            } else {
                Assert.isTrue("If current backward requested screen has no history," + "then screenNum < 0 must be true.", screenNum < 0);
                // The first step takes the screen's first piece; later steps go on to the previous
                // page only while the piece is sub-page 0, a previous page exists and toY is above
                // 0.
                if (toY == null) {
                    toY = Float.valueOf(screenIndex.getFirstIndent().indent);
                    pageNum = screenIndex.getFirstIndent().pageNum;
                    subPageNum = screenIndex.getFirstIndent().subPageNum;
                } else {
                    // Writes back the sub-page data resolved from the reflow into the first piece.
                    screenIndex.getFirstIndent().subPageNum = subPageNum;
                    screenIndex.getFirstIndent().subPageCount = subPageCount;
                    // Example: sub-page 0 of page 4 with toY 250 adds page 3 with sub-page -1,
                    // which the reflow call below resolves to page 3's last sub-page.
                    if (subPageNum == 0 && pageNum > 1 && toY.floatValue() > 0.0F) {
                        --pageNum;
                        if (!screenIndex.containsIndent(pageNum, -1)) {
                            screenIndex.addIndent(toY.floatValue(), pageNum, -1, 0, true);
                            ++this.historyIndex;
                        }

                        if (found) {
                            screenIndex.setSubPageEnd(screenIndex.getLastIndent().subPageNum);
                            return new ReflowSearcher.SearchStep(true, false, foundReflowPageNum, foundReflowSubPageNum, screenNum);
                        }

                        subPageNum = -1;
                    } else {
                        screenIndex.setPageStart(pageNum);
                        screenIndex.setSubPageStart(subPageNum);
                        screenIndex.setSubPageEnd(screenIndex.getLastIndent().subPageNum);
                        break;
                    }
                }

                --this.historyIndex;
            }

            try {
                if (fromY != null) {
                    pageReflow = this.reflowDoc.getOrCreateReflow(pageNum, fromY.floatValue(), 0.0F, false);
                } else if (toY != null) {
                    pageReflow = this.reflowDoc.getOrCreateReflow(pageNum, 0.0F, toY.floatValue(), true);
                    // Without cache the reflow supplies the sub-page count, a -1 sub-page becomes
                    // the last one, and toY becomes its top position for the next step.
                    if (indents == null) {
                        subPageCount = pageReflow.getSubPageCount();
                        if (subPageNum == -1) {
                            subPageNum = subPageCount - 1;
                        }

                        toY = pageReflow.getTopPosition();
                    }
                } else {
                    Assert.fail("It should not reach to here.");
                    pageReflow = null;
                }

                if (pageReflow != null) {
                    this.updateReflowSearch(pageReflow);
                    // The match location is kept until the next iteration records one more piece
                    // and returns it.
                    if (this.findMatchAt(subPageNum, -1)) {
                        found = this.matchesBackward();
                        if (found) {
                            foundReflowPageNum = pageNum;
                            foundReflowSubPageNum = subPageNum;
                        }
                    }
                }
            } catch (PdfStateException e) {
                AppLog.error("PDFSearchReflow", "PDFReflowException", e);
                Assert.fail("It should not reach to here.");
            }

            // A piece without a match drops any stored forward neighbour.
            if (!found) {
                this.forwardScreen = null;
                this.wrapForward = false;
            }
        }

        // Screen complete: compute the previous screen for the caller.
        this.preparePrevScreen(screenIndex, screenNum);
        Assert.notNull("mPair.first should not be null", this.pendingScreen.first);
        return new ReflowSearcher.SearchStep(found, true, foundReflowPageNum, foundReflowSubPageNum, screenNum, null, this.pendingScreen.first, this.pendingScreen.second.booleanValue());
    }

    /**
     * Lays out and searches one screen forward from its last indent, replaying cached pieces or
     * following the reflow into the next page while space remains below its last sub-page. A match
     * is returned once the piece after it has been recorded; a completed screen returns a visited
     * step with the next screen from prepareNextScreen.
     */
    private ReflowSearcher.SearchStep scanForward(PagePosition screenIndex, ArrayList<PagePosition.Indent> indents, int screenNum) {
        boolean screenFullIn = screenNum >= 0;
        boolean found = false;
        PDFPageReflow pageReflow = null;
        int foundReflowPageNum = -1;
        int foundReflowSubPageNum = -1;
        int pageCount = this.reflowDoc.getDocument().getPageCount();
        Integer iHistory = null;
        Float fromY = null;
        Float toY = null;
        int pageNum = 0;
        int subPageNum = 0;

        while (true) {
            if (indents != null) {
                // First step: resume at the cached piece equal to the screen's last indent, or at
                // piece 0 if none matches.
                if (iHistory == null) {
                    iHistory = 0;
                    int size = indents.size();

                    for (int i = 0; i < size; ++i) {
                        Indent indent = indents.get(i);
                        if (indent.pageNum == screenIndex.getLastIndent().pageNum && indent.subPageNum == screenIndex.getLastIndent().subPageNum) {
                            iHistory = i;
                            break;
                        }
                    }

                    Assert.isTrue("iHistory < n should be true.", iHistory.intValue() < indents.size());
                } else if (iHistory.intValue() > indents.size() - 1) {
                    screenIndex.setPageEnd(pageNum);
                    screenIndex.setSubPageEnd(subPageNum);
                    break;
                }

                Indent indent = indents.get(iHistory.intValue());
                iHistory = iHistory.intValue() + 1;
                pageNum = indent.pageNum;
                subPageNum = indent.subPageNum;
                int subPageCount = indent.subPageCount;
                if (screenFullIn) {
                    fromY = Float.valueOf(indent.indent);
                    if (!screenIndex.containsIndent(pageNum, subPageNum)) {
                        screenIndex.addIndent(fromY.floatValue(), pageNum, subPageNum, subPageCount);
                    } else {
                        screenIndex.updateIndent(pageNum, subPageNum, subPageCount);
                    }
                } else {
                    toY = Float.valueOf(indent.indent);
                    if (!screenIndex.containsIndent(pageNum, subPageNum)) {
                        screenIndex.addIndent(toY.floatValue(), pageNum, subPageNum, subPageCount);
                    } else {
                        screenIndex.updateIndent(pageNum, subPageNum, subPageCount);
                    }
                }

                if (found) {
                    return new ReflowSearcher.SearchStep(true, false, foundReflowPageNum, foundReflowSubPageNum, screenNum);
                }

                // Keeps historyIndex on the screen's last piece.
                this.historyIndex = screenIndex.indentCount() - 1;
            } else {
                Assert.isTrue("If current forward requested screen has no history, then screenNum >= 0 must be true.", screenNum >= 0);
                int realPageNum;
                // Later steps continue only when the piece just searched was the last sub-page of
                // its page, a next page exists and the reflow's bottom position is above 0.
                // Example: page 2 sub-page 2 of 3 with bottom position 120 in a 5-page document
                // adds page 3 sub-page 0 at offset 120.
                if (fromY != null) {
                    int subPageCount = pageReflow.getSubPageCount();
                    fromY = pageReflow.getBottomPosition();
                    screenIndex.getLastIndent().subPageCount = subPageCount;
                    if (subPageNum == subPageCount - 1) {
                        realPageNum = pageNum + 1;
                        if (realPageNum <= pageCount && fromY.floatValue() > 0.0F) {
                            screenIndex.addIndent(fromY.floatValue(), realPageNum, 0, 0);
                            if (found) {
                                return new ReflowSearcher.SearchStep(true, false, foundReflowPageNum, foundReflowSubPageNum, screenNum);
                            }

                            subPageNum = 0;
                        } else {
                            screenIndex.setPageEnd(pageNum);
                            screenIndex.setSubPageEnd(subPageNum);
                            break;
                        }
                    } else {
                        screenIndex.setPageEnd(pageNum);
                        screenIndex.setSubPageEnd(subPageNum);
                        break;
                    }
                } else {
                    // First step: the screen's last piece gives the page, sub-page and fromY.
                    fromY = Float.valueOf(screenIndex.getLastIndent().indent);
                    realPageNum = screenIndex.getLastIndent().pageNum;
                    subPageNum = screenIndex.getLastIndent().subPageNum;
                }

                this.historyIndex = screenIndex.indentCount() - 1;
                pageNum = realPageNum;
            }

            try {
                if (fromY != null) {
                    pageReflow = this.reflowDoc.getOrCreateReflow(pageNum, fromY.floatValue(), 0.0F, false);
                } else if (toY != null) {
                    pageReflow = this.reflowDoc.getOrCreateReflow(pageNum, 0.0F, toY.floatValue(), true);
                } else {
                    Assert.fail("It should not reach to here.");
                }

                this.updateReflowSearch(pageReflow);
                if (this.findMatchAt(subPageNum, 0)) {
                    found = this.matchesForward();
                    if (found) {
                        foundReflowPageNum = pageNum;
                        foundReflowSubPageNum = subPageNum;
                    }
                }
            } catch (PdfStateException e) {
                AppLog.error("PDFSearchReflow", "PDFReflowException", e);
                Assert.fail("It should not reach to here.");
            }

            // A piece without a match drops any stored backward neighbour.
            if (!found) {
                this.backwardScreen = null;
                this.wrapBackward = false;
            }
        }

        this.prepareNextScreen(screenIndex, screenNum);
        Assert.notNull("mPair.first should not be null", this.pendingScreen.first);
        return new ReflowSearcher.SearchStep(found, true, foundReflowPageNum, foundReflowSubPageNum, screenNum, this.pendingScreen.first, null, this.pendingScreen.second.booleanValue());
    }

    /**
     * Closes the reflow manager created in the constructor.
     */
    public synchronized void release() {
        this.reflowDoc.close();
    }

    /**
     * Result of scanning one screen. A match returned mid-screen has screenVisited false and no
     * neighbour; a completed screen has screenVisited true, its neighbour in screen for forward
     * scans or nextScreen for backward scans, and wrapped telling whether reaching it crosses a
     * document end. screenIndex holds the screen number, pageNum and subPageNum the match location
     * or -1.
     */
    static class SearchStep {
        boolean found;
        boolean screenVisited;
        PagePosition screen;
        PagePosition nextScreen;
        int pageNum;
        int subPageNum;
        int screenIndex;
        boolean wrapped;

        SearchStep(boolean found, boolean screenVisited, int reflowPageNum, int reflowSubPageNum, int screenNum) {
            this(found, screenVisited, reflowPageNum, reflowSubPageNum, screenNum, null, null, false);
        }

        SearchStep(boolean found, boolean screenVisited, int reflowPageNum, int reflowSubPageNum, int screenNum, PagePosition screenIndex, PagePosition nextScreenIndex, boolean wrapped) {
            this.found = found;
            this.screenVisited = screenVisited;
            this.pageNum = reflowPageNum;
            this.subPageNum = reflowSubPageNum;
            this.screenIndex = screenNum;
            this.screen = screenIndex;
            this.nextScreen = nextScreenIndex;
            this.wrapped = wrapped;
        }
    }
}
