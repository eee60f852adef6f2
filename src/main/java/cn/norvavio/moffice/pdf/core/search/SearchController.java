/*
 * Searches a document page by page, loading one page at a time through the shared page cache, and
 * writes each hit into a caller-supplied SearchState. startSearch scans forward from the given
 * page around the whole document. findNext first tries an earlier match on the loaded page, and
 * findPrevious a later one. Failing that, each steps one page in that direction and scans on
 * around the document. A hit publishes the page's rectangles mapped through the page matrix, the
 * page number and a type that marks wrapping. Both find methods rely on a page loaded by an
 * earlier scan.
 */
package cn.norvavio.moffice.pdf.core.search;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.search.SearchState.SearchType;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;

public class SearchController {
	/**
	 * Volatile so that a cancel from another thread is seen by the scan loops. finishSearch then
	 * turns the state type into cancel.
	 */
	private volatile boolean cancelled;
	private int startPage, currentPage;
	private boolean wrappedBackward, wrappedForward;
	private String searchText;
	
	private PDFPageSearch pageSearch;
	/**
	 * The page whose cache mode is cleared for searching, or -1 for none. Its mode is restored
	 * when another page loads or on release.
	 */
	private int loadedPage=-1;
	private int pageCount;

	public SearchController(PDFDocument doc) {		
		this.pageCount = doc.getPageCount();
	}
	
	private boolean isCancelled() {
		return cancelled;
	}
	
	private boolean stepBackward() {
		currentPage--;
		if (currentPage < 1) {
			wrappedBackward = true;
			currentPage = pageCount;
		}
		return currentPage == startPage;
	}

	private boolean stepForward() {
		currentPage++;
		if (currentPage > pageCount) {
			wrappedForward = true;
			currentPage = 1;
		}
		return currentPage == startPage;
	}

	/**
	 * 同步搜索
	 */
	public void startSearch(SearchState state, int currentPage, String searchText) {
		resetCancel();
		Assert.assertNotNull(state);
		
		startPage = currentPage;
		this.searchText = searchText;
		this.currentPage = currentPage;
		// With equal start and end, the cycle visits every page once, beginning with startPage
		// itself.
		scanForward(startPage, startPage, state);		
		// Reads back the page of the last published hit. If nothing was found, the state keeps the
		// index it held before.
		this.currentPage = state.getMatchIndex();
		// A hit reached by wrapping during a fresh search is reported as normal.
		if (state.getType() == SearchType.forwardToFirst) {
			setStatus(state, SearchType.normal);
		}
		finishSearch(state);
	}		
	
	private void resetCancel() {
		cancelled = false;
	}
	
	public void findNext(SearchState state) {
		resetCancel();
		if (this.pageSearch.findPrevious()) {
			publishRects(state, this.pageSearch.getRects(), SearchType.normal, loadedPage);
		} else {			
			// Scans from one page earlier back round to that same page, so the page just left is
			// visited last.
			stepBackward();
			scanBackward(currentPage, currentPage, state);			
		}		
		finishSearch(state);
	}

	private void finishSearch(SearchState state) {
		if (isCancelled()) {
			setStatus(state, SearchType.cancel);			
		}
	}

	public void findPrevious(SearchState state) {
		resetCancel();
		if (this.pageSearch.findNext()) {
			publishRects(state, this.pageSearch.getRects(), SearchType.normal, loadedPage);
		} else {
			// Scans from one page later round to that same page, so the page just left is visited
			// last.
			stepForward();
			scanForward(currentPage, currentPage, state);						
		}
		finishSearch(state);
	}

	
	private void scanBackward(int start,int endPage,SearchState state) {		
		state.clearRects();		
		setStatus(state, SearchType.none);
		PageCycleBackward cycle = new PageCycleBackward(start, endPage, pageCount);
		boolean done = false;
		int pageNum = -1;
		int previousPageNum = Integer.MAX_VALUE;
		while (!done && cycle.hasNext() && !isCancelled()) {			
			pageNum = cycle.nextPage();
			// remaining is fixed at the range length, so this holds only for a one-page document.
			// Otherwise, a page number not below the previous one means the cycle passed page 1.
			if (cycle.remaining() == 1) {
				wrappedBackward = true;
			} else if (pageNum >= previousPageNum) {
			    wrappedBackward = true;
			}
			loadPage(pageNum);
			startSearchOnPage(-1);
			boolean find = this.pageSearch.findPrevious();			
			if (find) {
				currentPage = pageNum;			
				SearchType type = wrappedBackward ? SearchType.backwardToLast
						: SearchType.normal;
				// Cleared after each hit so the next hit is marked as wrapped only if it wraps
				// again. stepBackward also sets this flag when it crosses page 1.
				wrappedBackward = false;
				publishRects(state, this.pageSearch.getRects(), type, currentPage);
				done = true;
			}
			previousPageNum = pageNum;
		}		
	}
	
	private void scanForward(int startPage, int endPage,SearchState state) {
		state.clearRects();
		setStatus(state, SearchType.none);
		PageCycleForward cycle = new PageCycleForward(startPage, endPage, pageCount);
		boolean done = false;
		int pageNum = -1;
		int previousPageNum = -1;
		while (!done && cycle.hasNext() && !isCancelled()) {			
			pageNum = cycle.nextPage();
			if (cycle.remaining() == 1) {
				wrappedForward = true;
			} else if (previousPageNum >= pageNum) {
			    wrappedForward = true;
			}
			loadPage(pageNum);
			startSearchOnPage(0);
			boolean find = this.pageSearch.findNext();			
			if (find) {
				currentPage = pageNum;				
				SearchType type = wrappedForward ? SearchType.forwardToFirst
						: SearchType.normal;
				wrappedForward = false;
				publishRects(state, this.pageSearch.getRects(), type, currentPage);
				done = true;
			}	
			previousPageNum = pageNum;
		}
	}
	
	/**
	 * Hands the previous page back by setting its mode value 1, then claims the new page by
	 * clearing that mode and setting its flag. Finally it takes the new page's search object from
	 * the cache.
	 */
	private void loadPage(int pageIndex) {
		SharedPageCache pages = SharedPageCache.releasePages();
		if(-1 != loadedPage) {
			SharedPageCache.releasePages().setPageMode(loadedPage, 1);
		}		
		loadedPage = pageIndex;
		pages.clearPageMode(loadedPage, 1);
		pages.setPageFlag(loadedPage, true);
        this.pageSearch = pages.getPageSearch(loadedPage);
	}
	
	public void cancel() {
		cancelled = true;
	}
	
	/**
	 * 在当前加载的页面上开始搜索
	 */
	private final boolean startSearchOnPage(int pageIndex) {
		// Always passes flags 0 and match page 0. Only the related page index varies: 0 forward,
		// -1 backward.
		return this.pageSearch.startSearch(searchText, 0, 0, pageIndex);
	}

	private void publishRects(SearchState state, RectF[] rects, SearchType type, int index) {
        state.getRects().clear();
        state.setType(type);
        ArrayList<RectF> outRects = state.getRects();
        SharedPageCache pages = SharedPageCache.releasePages();
        // Builds a rectangle from the page's density and scale and uses it to obtain the matrix
        // that maps each hit rectangle.
        RectF pageRect = new RectF(0.0f, 0.0f, pages.getPageDensity(loadedPage),
                pages.getPageScale(loadedPage));
        Matrix drawMatrix = pages.getPageMatrix(loadedPage, pageRect, 0);
        for (int i = 0, count = rects.length; i < count; i++) {
            // mapRect rewrites the rectangle in place, so the state holds the same objects that
            // getRects returned.
            drawMatrix.mapRect(rects[i]);
            outRects.add(rects[i]);
        }
		state.setMatchIndex(index);
	}
	
	private void setStatus(SearchState state, SearchType status){	
		state.setType(status);
	}
	
	
	public void release(){		
		// A second call does nothing, because loadedPage is then -1.
		if(-1 != loadedPage) {
			SharedPageCache.releasePages().setPageMode(loadedPage, 1);
			loadedPage = -1;
		}
	}
}
