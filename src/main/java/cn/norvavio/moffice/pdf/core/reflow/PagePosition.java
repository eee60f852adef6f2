/*
 * Describes what one reflowed screen shows: a range from a start page and sub page to an end page
 * and sub page, plus an ordered list of Indent entries, one per page piece laid out on that
 * screen. ReflowController fills the list while laying out a screen, appending when it works
 * downward and prepending when it works upward, then copies it into its per-screen cache and
 * replays it. Several methods use -1 as a marker. keepFirstIndent and keepLastIndent set the
 * dropped end or start to -1, and an Indent whose subPageNum is -1 matches any sub page of its
 * page in containsIndent and updateIndent.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import app.util.AppLog;

import java.util.ArrayList;

/**
 * 一个屏幕所在页面的位置信息，由一或者多个页面组成
 */
public class PagePosition implements Comparable<PagePosition> {

    /**
     * Pages count from 1 and sub pages from 0, so a fresh position covers only sub page 0 of page
     * 1.
     */
    private int pageStart = 1; // page index start from 1
    private int pageEnd = 1;
    private int subPageStart = 0;
    private int subPageEnd = 0;
    /**
     * Kept in screen order with the top piece at index 0; public because the controller reads and
     * copies it directly.
     */
    public ArrayList<Indent> indents = new ArrayList<Indent>();

    public PagePosition() {

    }

    /**
     * 判断此indents列表里已经包含此pageNum和subPageNum表示的内容块
     *
     * @return true if this sub page is included in indents, false otherwise
     */
    public boolean containsIndent(int pageNo, int subPageNo) {
        // An entry matches on page number and either the same sub page or the -1 wildcard, so an
        // entry (page 4, sub -1) makes containsIndent(4, 7) true.
        int size = indents.size();

        for (int i = 0; i < size; i++) {
            if (indents.get(i).pageNum == pageNo
                    && (indents.get(i).subPageNum == subPageNo || indents
                    .get(i).subPageNum == -1))
                return true;
        }

        return false;
    }

    /**
     * Collapses the range to the single sub page given and leaves the indents untouched.
     */
    public void setRange(int start, int subPage) {
        pageStart = start;
        subPageStart = subPage;
        pageEnd = start;
        subPageEnd = subPage;
    }

    public void setPageEnd(int end) {
        pageEnd = end;
    }

    public void copyFrom(PagePosition src) {
        pageStart = src.pageStart;
        subPageStart = src.subPageStart;
        pageEnd = src.pageEnd;
        subPageEnd = src.subPageEnd;

        // The list is refilled with the same Indent objects, so later field changes on an entry
        // show in both positions.
        indents.clear();
        indents.addAll(src.indents);
    }

    public void setPageStart(int pageNum) {
        pageStart = pageNum;
    }

    public void setSubPageStart(int subPageNum) {
        subPageStart = subPageNum;
    }

    public void clearIndents() {
        indents.clear();
    }

    /**
     * Like getLastIndent and getIndent, this throws IndexOutOfBoundsException when the list is
     * empty.
     */
    public Indent getFirstIndent() {
        return indents.get(0);
    }

    public int getPageEnd() {
        return pageEnd;
    }

    public int getSubPageEnd() {
        return subPageEnd;
    }

    public int getPageStart() {
        return pageStart;
    }

    public int getSubPageStart() {
        return subPageStart;
    }

    public int indentCount() {
        return indents.size();
    }

    public Indent getLastIndent() {
        return indents.get(indents.size() - 1);
    }

    public void reset() {
        setRange(1, 0);
        indents.clear();
    }

    /**
     * Requires at least one indent, and marks the start as -1 while only the last piece remains.
     */
    public void keepLastIndent() {
        pageStart = -1;
        subPageStart = -1;

        Indent pIndent = indents.get(indents.size() - 1);
        this.indents.clear();
        this.indents.add(pIndent);
    }

    @Override
    public String toString() {
        return String.format("[%d-%d, %d-%d]", pageStart, subPageStart,
                pageEnd, subPageEnd);
    }

    public void keepFirstIndent() {
        pageEnd = -1;
        subPageEnd = -1;

        Indent pIndent = indents.get(0);
        indents.clear();
        indents.add(pIndent);
    }

    /**
     * Compares only the range; the indent lists play no part.
     */
    public boolean sameAs(PagePosition another) {
        return pageStart == another.pageStart
                && subPageStart == another.subPageStart
                && pageEnd == another.pageEnd && subPageEnd == another.subPageEnd;
    }

    public boolean sameStart(PagePosition another) {
        return pageStart == another.pageStart
                && subPageStart == another.subPageStart;
    }

    /**
     * 更新indents中的二级索引号，如果已存在，则返回true；否则返回false
     *
     * @param page    一级索引号
     * @param index   新的二级索引号
     * @param modulus 新的子页数量
     */
    public boolean updateIndent(int page, int index, int modulus) {
        // Only the first matching entry is changed, and a -1 entry becomes a concrete one.
        // Example: an entry (page 3, sub -1) with updateIndent(3, 2, 5) becomes (3, 2, count 5)
        // and the call returns true.
        int size = indents.size();

        for (int i = 0; i < size; i++) {
            if (indents.get(i).pageNum == page
                    && (indents.get(i).subPageNum == index || indents.get(i).subPageNum == -1)) {
                indents.get(i).subPageNum = index;
                indents.get(i).subPageCount = modulus;

                return true;
            }
        }

        return false;
    }

    public PagePosition(PagePosition src) {
        copyFrom(src);
    }

    /**
     * With keepFirstIndent, copies the start, marks the end as -1 and clones only the first entry,
     * so edits here never reach src. Otherwise it acts as the copy constructor, whose entries are
     * shared.
     */
    public PagePosition(PagePosition src, boolean keepFirstIndent) {
        if (keepFirstIndent) {
            pageStart = src.pageStart;
            subPageStart = src.subPageStart;
            pageEnd = -1;
            subPageEnd = -1;

            if (src.indents.size() > 0) {
                indents.add(src.indents.get(0).clone());
            }
        } else {
            copyFrom(src);
        }
    }

    public boolean sameEnd(PagePosition another) {
        return pageEnd == another.pageEnd && subPageEnd == another.subPageEnd;
    }

    /**
     * Trim the indents list to indicated page number.
     *
     * @param pageNum page number you want to leave its indent in indent list
     * @return the pageNum index of indent list, or the page corresponding to pageNum not found return -1.
     */
    public int trimIndentsTo(int pageNum) {
        // Requires a non-empty list. If pageNum is the last entry's page, nothing is removed.
        // Otherwise the first entry for pageNum is found and trailing entries are dropped until
        // one entry past it remains. Example: pages [1,2,3,4,5] with trimIndentsTo(2) give index 1
        // and leave [1,2,3]. When no entry matches, the index stays -1 and only the first entry is
        // left.
        int index = -1;

        if (pageNum == indents.get(indents.size() - 1).pageNum) {
            index = indents.size() - 1;
        } else {
            int size = indents.size();
            for (int i = 0; i < size; i++) {
                if (indents.get(i).pageNum == pageNum) {
                    index = i;
                    break;
                }
            }
            while (indents.size() - 1 > (index + 1)) {
                indents.remove(indents.size() - 1);
            }
        }

        return index;
    }

    public void setSubPageEnd(int endSubPageNum) {
        subPageEnd = endSubPageNum;
    }

    public void addIndent(float indent, int pageNum, int subPageNum,
                          int subPageCount, boolean reverse) {
        Indent pIndent = new Indent();
        pIndent.indent = indent;
        pIndent.pageNum = pageNum;
        pIndent.subPageNum = subPageNum;
        pIndent.subPageCount = subPageCount;

        // Prepending is how a screen built upward keeps its pieces in top-to-bottom order.
        if (reverse) {
            indents.add(0, pIndent);
        } else {
            indents.add(pIndent);
        }

    }

    public void addIndent(float indent, int pageNum, int subPageNum,
                          int subPageCount) {
        addIndent(indent, pageNum, subPageNum, subPageCount, false);
    }

    /**
     * Copies the fields into a new Indent, so the argument is not shared with this list.
     */
    public void addIndent(Indent indent) {
        addIndent(indent.indent, indent.pageNum, indent.subPageNum,
                indent.subPageCount, false);
    }

    public Indent getIndent(int idx) {
        return indents.get(idx);
    }

    /**
     * Orders by start page, then by start sub page. Ends and indents take no part, so this can
     * return 0 where sameAs is false.
     */
    @Override
    public int compareTo(PagePosition other) {
        int cmp = pageStart - other.pageStart;
        if (cmp != 0)
            return cmp;

        cmp = subPageStart - other.subPageStart;
        return cmp;
    }

    public PagePosition(int page, int subpage) {
        setRange(page, subpage);
    }

    public PagePosition(int pageStart, int subPageStart, int pageEnd,
                        int subPageEnd) {
        this.pageStart = pageStart;
        this.subPageStart = subPageStart;
        this.pageEnd = pageEnd;
        this.subPageEnd = subPageEnd;
    }

    /**
     * One laid-out piece: the float the controller passes to the page layout, the page number, the
     * sub-page index shown and how many sub pages that page split into.
     */
    public static final class Indent implements Cloneable {
        public float indent;
        public int pageNum;
        public int subPageNum;
        public int subPageCount;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Indent)) {
                return false;
            }

            Indent indent = (Indent) o;
            return this.indent == indent.indent && pageNum == indent.pageNum
                    && subPageNum == indent.subPageNum
                    && subPageCount == indent.subPageCount;
        }

        @Override
        public String toString() {
            return "indent: " + indent + ", [ " + pageNum + " - " + subPageNum
                    + ":" + subPageCount + " ]";
        }

        @Override
        public Indent clone() {
            // All fields are primitives, so the shallow copy from super.clone is independent of
            // the source. The class is Cloneable, so Object.clone does not take the catch path
            // that returns null.
            try {
                return (Indent) super.clone();
            } catch (final CloneNotSupportedException e) {
                AppLog.error("PDFSubPageIndex",
                        "CloneNotSupportedException", e);
            }

            return null;
        }
    }
}
