package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.select.PDFTextPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Shadow of PDFTextPage's natives (stand-in for kwopdf): the text layer of a page from PDFBox's
 * text stripper; characters, their rects, the character at a point and ranges in a rect.
 */
@Implements(PDFTextPage.class)
public class ShadowPDFTextPage {

    /** A text page: its layer and the rects of the last countRects call. */
    static final class Text {
        final TextLayer layer;
        List<RectF> lastRects = new ArrayList<>();

        Text(TextLayer layer) {
            this.layer = layer;
        }
    }

    private static Text text(long handle) {
        return PdfEngine.get(handle, Text.class);
    }

    @Implementation
    protected long native_new(long pageHandle) {
        PdfEngine.Page page = ShadowPDFPage.page(pageHandle);
        return page == null ? 0 : PdfEngine.put(new Text(page.text()));
    }

    @Implementation
    protected void native_delete(long handle) {
        PdfEngine.remove(handle);
    }

    @Implementation
    protected int native_getCPAtPoint(long handle, float x, float y, float rangeX, float rangeY) {
        Text text = text(handle);
        return text == null ? -3 : text.layer.charAt(x, y, rangeX, rangeY);
    }

    @Implementation
    protected int native_countRects(long handle, int start, int end) {
        Text text = text(handle);
        if (text == null) {
            return 0;
        }
        text.lastRects = text.layer.rects(start, end);
        return text.lastRects.size();
    }

    @Implementation
    protected void native_getRect(long handle, int index, RectF rect) {
        Text text = text(handle);
        if (text != null && index >= 0 && index < text.lastRects.size()) {
            rect.set(text.lastRects.get(index));
        }
    }

    @Implementation
    protected int native_getCharCount(long handle) {
        Text text = text(handle);
        return text == null ? 0 : text.layer.count();
    }

    @Implementation
    protected String native_getText(long handle, int start, int end) {
        Text text = text(handle);
        return text == null ? null : text.layer.text(start, end);
    }

    /** range gets the first index and the count; the count is returned, 0 when none. */
    @Implementation
    protected int native_getCharRangeIndex(long handle, float left, float top, float right, float bottom, int[] range) {
        Text text = text(handle);
        int[] found = text == null ? null : text.layer.inRect(left, top, right, bottom);
        if (found == null) {
            range[0] = -1;
            range[1] = 0;
            return 0;
        }
        range[0] = found[0];
        range[1] = found[1];
        return found[1];
    }

    @Implementation
    protected int native_getUnicode(long handle, int index) {
        Text text = text(handle);
        if (text == null || index < 0 || index >= text.layer.count()) {
            return -1;
        }
        return text.layer.chars.charAt(index);
    }
}
