package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Shadow of PDFPageSearch's natives (stand-in for kwopdf): finds a string in a page's text layer;
 * after findStart the cursor stands before the first match, so findNext gives the first and
 * findPrevious the last. 0 = found.
 */
@Implements(PDFPageSearch.class)
public class ShadowPDFPageSearch {

    /** A search on one page: the matches (inclusive index ranges) and the current one. */
    static final class Search {
        final PdfEngine.Page page;
        List<int[]> hits = new ArrayList<>();
        int current = -1;

        Search(PdfEngine.Page page) {
            this.page = page;
        }

        List<RectF> rects() {
            if (current < 0 || current >= hits.size()) {
                return new ArrayList<>();
            }
            int[] hit = hits.get(current);
            return page.text().rects(hit[0], hit[1]);
        }
    }

    private static Search search(long handle) {
        return PdfEngine.get(handle, Search.class);
    }

    @Implementation
    protected int native_findStart(long pagePtr, long handle, String str, int flags, int matchPage, int relatedPageIndex) {
        Search search = search(handle);
        if (search == null) {
            return -1;
        }
        search.hits = search.page.text().find(str, flags);
        search.current = -1;
        return search.hits.isEmpty() ? -1 : 0;
    }

    @Implementation
    protected int native_findNext(long pagePtr, long handle) {
        Search search = search(handle);
        if (search == null || search.current + 1 >= search.hits.size()) {
            return -1;
        }
        search.current++;
        return 0;
    }

    @Implementation
    protected int native_findPrevious(long pagePtr, long handle) {
        Search search = search(handle);
        if (search == null || search.hits.isEmpty() || search.current == 0) {
            return -1;
        }
        search.current = search.current < 0 ? search.hits.size() - 1 : search.current - 1;
        return 0;
    }

    @Implementation
    protected int native_getRectCount(long pagePtr, long handle) {
        Search search = search(handle);
        return search == null ? 0 : search.rects().size();
    }

    @Implementation
    protected int native_getRects(long pagePtr, long handle, RectF[] rectBuffer) {
        Search search = search(handle);
        if (search == null) {
            return 0;
        }
        List<RectF> rects = search.rects();
        int n = Math.min(rects.size(), rectBuffer.length);
        for (int i = 0; i < n; i++) {
            rectBuffer[i].set(rects.get(i));
        }
        return n;
    }
}
