/*
 * Inserts a new first page into the session's current document and adds one blue, solid link
 * annotation to it for each queued rectangle and string pair. If a bitmap was set, the page is
 * sized to the bitmap and the bitmap is placed over the whole page. Otherwise a default page is
 * used. The annotator keeps a reference to its Builder and reads the bitmap and entries only when
 * annotate() runs, so entries added to the builder after build() but before annotate() are still
 * applied.
 */
package cn.norvavio.pdf.viewer.annotation2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import java.util.ArrayList;
import java.util.List;

public class PageAnnotator {
    private Builder builder;

    /**
     * Returns false only when page creation fails. Links are added in the order they were queued.
     * With no entries, the page is still inserted and the result is true.
     */
    public boolean annotate() {
        PDFPage page = createPage(builder.bitmap);
        if (page == null) {
            return false;
        }
        for (Entry entry : builder.annotations) {
            addLink(page, entry.rect, entry.text);
        }
        return true;
    }

    private PDFPage createPage(Bitmap bitmap) {
        PDFDocument document = DocumentSession.getInstance().getDocument();
        PDFPage page;
        if (bitmap == null) {
            // Index 0 puts the new page before every existing page.
            page = document.insertDefaultPage(0);
        } else {
            page = document.insertPage(0, bitmap.getWidth(), bitmap.getHeight());
        }
        if (page == null) {
            return null;
        }
        // Both load calls run before PDFPictureEditor.create, so the picture is placed on a page
        // that has already been loaded.
        page.load();
        page.beginLoad(true);

        if (bitmap != null) {
            // The picture rectangle matches the page size. For example, an 800x600 bitmap gives a
            // page of 800x600 and a rectangle from (0,0) to (800,600).
            RectF rect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            PDFPictureEditor editor = PDFPictureEditor.create(page, bitmap, rect);
            if (editor == null) {
                return null;
            }
        }

        return page;
    }

    /**
     * Each call creates a new Link annotation and wraps it before the link data is set, so every
     * entry gets its own annotation.
     */
    private void addLink(PDFPage page, RectF rect, String text) {
        page.wrapAnnotation(page.addAnnotationOfType(PDFAnnotation.AnnotationType.Link))
                .addLink(rect, text, 0, Color.BLUE, "Solid");
    }

    public PageAnnotator(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private Bitmap bitmap;
        private List<Entry> annotations = new ArrayList<>();

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder addAnnotation(RectF rect, String url) {
            annotations.add(new Entry(rect, url));
            return this;
        }

        public PageAnnotator build() {
            return new PageAnnotator(this);
        }
    }

    private static class Entry {
        private final RectF rect;
        private final String text;
        private Entry(RectF rect, String text) {
            this.rect = rect;
            this.text = text;
        }
    }
}
