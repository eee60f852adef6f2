package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFEditor;

import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationFreeText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shadow of PDFEditor's natives (stand-in for kwopdf): the typewriter's free-text editor over
 * PDFBox. While the document is in annotation status (1), a touch on a page gives focus to the
 * FreeText annotation there, or to a new one whose top left is the point; typing, backspace,
 * selection, text colour and font size (Helvetica) edit the focused box, which grows with its text
 * and is written to the page (contents, default appearance, appearance stream) at every change.
 * Leaving the box keeps it, or removes it when it holds no text. The box is in page space with an
 * identity focus matrix; the watermark's status (2), undo and redo are not in this engine.
 */
@Implements(PDFEditor.class)
public class ShadowPDFEditor {
    private static final float PAD = 2;
    private static final PDType1Font FONT = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    /** The default appearance as written here: font size, then the text colour. */
    private static final Pattern STYLE = Pattern.compile("([\\d.]+) Tf ([\\d.]+) ([\\d.]+) ([\\d.]+) rg");

    /** The focused box of a document. */
    static final class Focus {
        final PdfEngine.Page page;
        final PDAnnotationFreeText box;
        final StringBuilder text = new StringBuilder();
        float left;
        float top;
        float right;
        float bottom;
        float fontSize = 12;
        int color = 0xFF000000;
        int start;
        int end;

        Focus(PdfEngine.Page page, PDAnnotationFreeText box) {
            this.page = page;
            this.box = box;
            RectF rect = PdfEngine.toRectF(box.getRectangle());
            left = rect.left;
            top = rect.top;
            right = rect.right;
            bottom = rect.bottom;
            if (box.getContents() != null) {
                text.append(box.getContents());
            }
            Matcher da = STYLE.matcher(box.getDefaultAppearance() == null ? "" : box.getDefaultAppearance());
            if (da.find()) {
                fontSize = Float.parseFloat(da.group(1));
                color = 0xFF000000 | channel(da.group(2)) << 16 | channel(da.group(3)) << 8 | channel(da.group(4));
            }
            start = end = text.length();
        }

        private static int channel(String value) {
            return Math.round(Float.parseFloat(value) * 255);
        }

        String[] lines() {
            return text.toString().split("\r?\n", -1);
        }

        float lineHeight() {
            return fontSize * 1.2f;
        }

        /**
         * The box as the engine gives it: left, top, right, bottom in page space (top above bottom);
         * the box as set keeps its size, and grows when the text needs more.
         */
        RectF rect() {
            float width = 0;
            String[] lines = lines();
            for (String line : lines) {
                width = Math.max(width, width(line));
            }
            return new RectF(left, top, Math.max(right, left + Math.max(width, fontSize) + 2 * PAD + 2),
                    Math.min(bottom, top - lines.length * lineHeight() - 2 * PAD));
        }

        float width(String line) {
            try {
                return FONT.getStringWidth(line) / 1000 * fontSize;
            } catch (IOException | IllegalArgumentException e) {
                return line.length() * fontSize / 2;
            }
        }

        /** Writes the box to the page: rect, contents, default appearance and appearance stream. */
        void write() {
            synchronized (page.doc) {
                RectF rect = rect();
                box.setRectangle(PdfEngine.toBox(rect.left, rect.top, rect.right, rect.bottom));
                box.setContents(text.toString());
                box.setDefaultAppearance(String.format(Locale.ROOT, "/Helv %s Tf %s %s %s rg", fontSize,
                        ((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f));
                box.constructAppearances(page.doc.pdf);
            }
        }

        /** The character index nearest to the page-space point. */
        int indexAt(float x, float y) {
            String[] lines = lines();
            int line = Math.max(0, Math.min(lines.length - 1, (int) ((top - PAD - y) / lineHeight())));
            int index = 0;
            for (int i = 0; i < line; i++) {
                index = text.indexOf("\n", index) + 1;
            }
            int column = 0;
            while (column < lines[line].length()
                    && left + PAD + width(lines[line].substring(0, column + 1)) < x + fontSize / 4) {
                column++;
            }
            return index + column;
        }
    }

    private static final Map<PdfEngine.Doc, Integer> status = new ConcurrentHashMap<>();
    private static final Map<PdfEngine.Doc, Focus> focus = new ConcurrentHashMap<>();

    /** The focused box on the page, or null. */
    static Focus focus(long pageHandle) {
        PdfEngine.Page page = ShadowPDFPage.page(pageHandle);
        Focus f = page == null ? null : focus.get(page.doc);
        return f != null && f.page == page ? f : null;
    }

    /** Handle of the focused box on the page, 0 for none. */
    static long focusedBox(long pageHandle) {
        Focus f = focus(pageHandle);
        return f == null ? 0 : ShadowPDFAnnotation.handleOf(f.page, f.box);
    }

    /** Ends the focus of the document: a box with text stays, an empty one is removed. */
    private static boolean commit(PdfEngine.Doc doc) {
        Focus f = doc == null ? null : focus.remove(doc);
        if (f == null) {
            return false;
        }
        if (f.text.length() == 0) {
            ShadowPDFPage.removeAnnotation(f.page, f.box);
        } else {
            f.write();
        }
        return true;
    }

    @Implementation
    protected boolean native_register(long docHandle) {
        return ShadowPDFDocument.doc(docHandle) != null;
    }

    @Implementation
    protected boolean native_unregister(long docHandle) {
        PdfEngine.Doc doc = ShadowPDFDocument.doc(docHandle);
        if (doc == null) {
            return false;
        }
        focus.remove(doc);
        status.remove(doc);
        return true;
    }

    @Implementation
    protected boolean native_setDocStatus(long docHandle, int docStatus) {
        PdfEngine.Doc doc = ShadowPDFDocument.doc(docHandle);
        if (doc == null) {
            return false;
        }
        status.put(doc, docStatus);
        return true;
    }

    /**
     * In annotation status: with a box focused, moves its caret to the character nearest the point
     * (the app ends the focus, killEditorFocus, before a touch elsewhere); otherwise gives focus to
     * the FreeText annotation under the point, with the caret at the point, or to a new box there.
     */
    @Implementation
    protected boolean native_onTouchDown(long docHandle, long pageHandle, float x, float y, int flags) {
        PdfEngine.Page page = ShadowPDFPage.page(pageHandle);
        if (page == null || status.getOrDefault(page.doc, 0) != 1) {
            return false;
        }
        Focus f = focus(pageHandle);
        if (f != null) {
            f.start = f.end = f.indexAt(x, y);
            return true;
        }
        commit(page.doc);
        PDAnnotation hit = ShadowPDFPage.annotationAt(page, x, y, false);
        if (hit instanceof PDAnnotationFreeText) {
            f = new Focus(page, (PDAnnotationFreeText) hit);
            f.start = f.end = f.indexAt(x, y);
            focus.put(page.doc, f);
            return true;
        }
        PDAnnotationFreeText box = new PDAnnotationFreeText();
        box.setIntent(PDAnnotationFreeText.IT_FREE_TEXT_TYPE_WRITER);
        PDBorderStyleDictionary border = new PDBorderStyleDictionary();
        border.setWidth(0);
        box.setBorderStyle(border);
        box.setRectangle(PdfEngine.toBox(x, y, x + 1, y - 1));
        f = new Focus(page, box);
        synchronized (page.doc) {
            box.setPage(page.pdPage);
            List<PDAnnotation> list = new ArrayList<>(ShadowPDFPage.annotations(page));
            list.add(box);
            page.pdPage.setAnnotations(list);
        }
        f.write();
        focus.put(page.doc, f);
        return true;
    }

    @Implementation
    protected boolean native_onTouchUp(long docHandle, long pageHandle, float x, float y) {
        return focus(pageHandle) != null;
    }

    @Implementation
    protected boolean native_onTouchOnAnnotation(long pageHandle, long annotHandle) {
        PdfEngine.Page page = ShadowPDFPage.page(pageHandle);
        ShadowPDFAnnotation.Annot a = ShadowPDFAnnotation.annot(annotHandle);
        if (page == null || a == null || !(a.annotation instanceof PDAnnotationFreeText)) {
            return false;
        }
        if (focus(pageHandle) == null || focus(pageHandle).box != a.annotation) {
            commit(page.doc);
            focus.put(page.doc, new Focus(page, (PDAnnotationFreeText) a.annotation));
        }
        return true;
    }

    @Implementation
    protected boolean native_killEditorFocus(long docHandle) {
        return commit(ShadowPDFDocument.doc(docHandle));
    }

    /** Removes the focused box of the page (the app passes the page) and ends the focus. */
    @Implementation
    protected boolean native_delete(long pageHandle) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        focus.remove(f.page.doc);
        ShadowPDFPage.removeAnnotation(f.page, f.box);
        return true;
    }

    /** Writes the focused box of the page (the editor keeps its focus). */
    @Implementation
    protected boolean native_saveWriter(long docHandle, long pageHandle, boolean force) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        f.write();
        return true;
    }

    @Implementation
    protected boolean native_getFocusRect(long pageHandle, RectF rect) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        rect.set(f.rect());
        return true;
    }

    @Implementation
    protected boolean native_setFocusWriterRect(long pageHandle, RectF rect) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        f.left = Math.min(rect.left, rect.right);
        f.top = Math.max(rect.top, rect.bottom);
        f.right = Math.max(rect.left, rect.right);
        f.bottom = Math.min(rect.top, rect.bottom);
        f.write();
        return true;
    }

    @Implementation
    protected boolean native_getFocusMatrix(long pageHandle, float[] matrix) {
        System.arraycopy(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, 0, matrix, 0, 9);
        return focus(pageHandle) != null;
    }

    /** The caret (at the selection's end) as a line of zero width: x, line top, x, line bottom. */
    @Implementation
    protected boolean native_getCaretInfo(long pageHandle, RectF rect) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        String before = f.text.substring(0, f.end);
        String[] lines = before.split("\r?\n", -1);
        float x = f.left + PAD + f.width(lines[lines.length - 1].replace("\r", ""));
        float top = f.top - PAD - (lines.length - 1) * f.lineHeight();
        rect.set(x, top, x, top - f.lineHeight());
        return true;
    }

    @Implementation
    protected int native_getFocusCharCount(long pageHandle) {
        Focus f = focus(pageHandle);
        return f == null ? 0 : f.text.length();
    }

    @Implementation
    protected String native_getTextByRange(long pageHandle, int start, int end) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return "";
        }
        int to = end < 0 || end > f.text.length() ? f.text.length() : end;
        return f.text.substring(Math.max(0, Math.min(start, to)), to);
    }

    @Implementation
    protected boolean native_getSelection(long pageHandle, int[] selection) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        selection[0] = f.start;
        selection[1] = f.end;
        return true;
    }

    /** end -1 is the end of the text; start -1 drops the selection, leaving the caret at the end. */
    @Implementation
    protected boolean native_setSelection(long pageHandle, int start, int end) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        int length = f.text.length();
        f.end = start < 0 || end < 0 || end > length ? length : end;
        f.start = start < 0 ? f.end : Math.min(start, f.end);
        return true;
    }

    /** Replaces the selection with the characters; the caret follows them. */
    @Implementation
    protected boolean native_onChars(long docHandle, long pageHandle, String chars) {
        Focus f = focus(pageHandle);
        if (f == null || chars == null) {
            return false;
        }
        f.text.replace(f.start, f.end, chars);
        f.start = f.end = f.start + chars.length();
        f.write();
        return true;
    }

    /** Backspace (8) deletes the selection, or the character before the caret. */
    @Implementation
    protected boolean native_onKeyDown(long docHandle, long pageHandle, int keyCode, int flags) {
        Focus f = focus(pageHandle);
        if (f == null || keyCode != 8) {
            return false;
        }
        int from = f.start < f.end ? f.start : Math.max(0, f.start - 1);
        f.text.delete(from, f.end);
        f.start = f.end = from;
        f.write();
        return true;
    }

    @Implementation
    protected String native_getFontStyle(long pageHandle) {
        return focus(pageHandle) == null ? null : FONT.getName();
    }

    @Implementation
    protected float native_getFontSize(long pageHandle) {
        Focus f = focus(pageHandle);
        return f == null ? 0 : f.fontSize;
    }

    @Implementation
    protected boolean native_setFontSize(long pageHandle, float fontSize) {
        Focus f = focus(pageHandle);
        if (f == null || fontSize <= 0) {
            return false;
        }
        f.fontSize = fontSize;
        f.write();
        return true;
    }

    @Implementation
    protected int native_getTextColor(long pageHandle) {
        Focus f = focus(pageHandle);
        return f == null ? 0 : f.color;
    }

    @Implementation
    protected boolean native_setTextColor(long pageHandle, int textColor) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        f.color = textColor;
        f.write();
        return true;
    }
}
