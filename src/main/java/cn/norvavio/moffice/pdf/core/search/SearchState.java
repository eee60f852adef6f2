/*
 * Mutable result holder passed between the search code and its callers. SearchController writes
 * the type, the matched page index and the mapped rectangles. The reflow position, start and end
 * index, position, done, wrapped and flags are only stored and returned here.
 */
package cn.norvavio.moffice.pdf.core.search;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.PagePosition;

import java.util.ArrayList;

public class SearchState {	
	private PagePosition reflowPage;
	private int matchIndex = 0;
	private SearchType type = SearchType.normal;
	/**
	 * getRects returns this live list directly. Callers can change it, and clearRects and the
	 * controller empty it in place.
	 */
	private ArrayList<RectF> rects = new ArrayList<RectF>();
	private int startIndex,endIndex;
	private float posX,posY;
	private boolean done;
	private boolean wrapped;
	private int flags;
	
	public static enum SearchType {
		/**
		 * normal is a hit without wrapping. forwardToFirst and backwardToLast are hits found after
		 * wrapping round the document. none means no hit, and cancel means an interrupted search.
		 */
		normal, forwardToFirst, backwardToLast, none, cancel
	}
	
	public void setType(SearchType type) {
		this.type = type;
	}
	
	public void setMatchIndex(int index) {
		this.matchIndex = index;
	}
	
	public void setStartIndex(int index) {
		this.startIndex = index;
	}
	
	public void setEndIndex(int index) {
		this.endIndex = index;
	}
	
	public float getPosY() {
		return posY;
	}
	
	public int getMatchIndex() {
		return this.matchIndex;
	}
	
	public ArrayList<RectF> getRects() {
		return this.rects;
	}
	
	public int getStartIndex() {
		return this.startIndex;
	}
	
	public int getEndIndex() {
		return this.endIndex;
	}
	
	public PagePosition getReflowPage() {
		return this.reflowPage;
	}
	
	public SearchType getType() {
		return this.type;
	}
	
	/**
	 * Active unless the type is none, which each scan sets until it finds a hit, or cancel.
	 */
	public boolean isActive() {
		return SearchType.none != getType() && SearchType.cancel != getType();
	}
	
	public void clearRects() {
		rects.clear();
	}

	@Override
	public String toString(){
	    String pos = (rects != null && rects.size() !=0 )? rects.get(0).toString() : "null";    
	    // Requires reflowPage to be set, since it is used without a null check.
	    return String.format("num:%d-%d, type:%s, pos:%s", reflowPage.getPageStart(), reflowPage.getSubPageStart(), type.toString(), pos);
	}

	public void setReflowPage(PagePosition reflowPos) {
		this.reflowPage = reflowPos;
	}

	public float getPosX() {
		return posX;
	}

	public boolean isDone() {		
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;        
    }
    
    public boolean isWrapped() {
        return this.wrapped;
    }

    public int getFlags() {        
        return this.flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
        
    }	
}
