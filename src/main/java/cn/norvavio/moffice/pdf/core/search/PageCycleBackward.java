/*
 * Yields 1-based page numbers downward from a start page to an exclusive end page, wrapping from
 * page 1 to the last page.
 */
package cn.norvavio.moffice.pdf.core.search;

import base.util.debug.assertion.Assert;

/**
 * 从起始页向前遍历一遍所有页
 */
class PageCycleBackward {
    private int currentPage;
    private int startPage, endPage, pageCount;
    
    PageCycleBackward(int from, int to, int totalPage) {
       initRange(from, to, totalPage); 
    }
    
    private void initRange(int from, int to, int totalPage) {
        int end = from + totalPage;
        Assert.checkState(end > to);
        if (from <= to) {
            // The start is lifted by totalPage so the walk goes round the document. For example,
            // from 3, to 3, total 5 give start 8 and yield 3,2,1,5,4.
            from = end;
        }
        this.startPage = from;
        this.endPage = to;
        this.pageCount = totalPage;
        this.currentPage = startPage;   
    }
    
    int nextPage() {
        int nextPage = ((--currentPage % this.pageCount) + 1);
        return nextPage;
    }
    
    /**
     * 起始页与结束页之间的页数
     */
    int remaining() {
        return (startPage - endPage);
    }
    
    boolean hasNext() {
        return currentPage > endPage;
    }
}
