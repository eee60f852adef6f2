/*
 * Yields 1-based page numbers upward from a start page to an exclusive end page, wrapping from the
 * last page to page 1.
 */
package cn.norvavio.moffice.pdf.core.search;

import base.util.debug.assertion.Assert;

/**
 * 从起始页向后遍历一遍所有页
 */
class PageCycleForward {
    private int currentPage;
    private int startPage, endPage, pageCount;
    
    PageCycleForward(int from, int to, int totalPage) {
       initRange(from, to, totalPage); 
    }
    
    private void initRange(int from, int to, int totalPage) {
        int end = to + totalPage;
        Assert.checkState(end > from);
        if (to <= from) {
            // The end is lifted by totalPage so the walk wraps. For example, from 3, to 3, total 5
            // give end 8 and yield 3,4,5,1,2. remaining stays endPage minus startPage as pages are
            // taken.
            to = end;
        }
        this.startPage = from;
        this.endPage = to;
        this.pageCount = totalPage;
        this.currentPage = startPage;
    }
    
    int nextPage() {
        int nextPage = ((currentPage++ - 1) % this.pageCount) + 1;
        return nextPage;
    }
    
    /**
     * 起始页与结束页之间的页数
     */
    int remaining() {
        return (endPage - startPage);
    }
    
    boolean hasNext() {
        return currentPage < endPage;
    }
}
