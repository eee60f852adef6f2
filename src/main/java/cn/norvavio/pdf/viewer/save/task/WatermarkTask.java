/*
 * Types a watermark text near the top-right of each of the first pages and turns it into an
 * underlined link to one target URI, skipping pages that already link there. execute walks the
 * pages in order with the session's shared editor. For each eligible page, stampPage types the
 * text through editor touch and char calls, addUnderlineLink puts a link annotation over the
 * editor's focus rectangle, and saveText commits the page. The skip test matches the target
 * ignoring case, so a rerun leaves pages that already carry that link alone.
 */
package cn.norvavio.pdf.viewer.save.task;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.action.PdfAction;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFEditor;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.document.DocumentSession;

public class WatermarkTask implements SaveTask {
    private final String watermarkText;
    /**
     * Upper bound on the number of pages to stamp; the document's own page count caps it.
     */
    private final int pageCount;
    private final String linkTarget;

    public WatermarkTask(String watermarkText, String linkTarget, int pageCount) {
        this.watermarkText = watermarkText;
        this.linkTarget = linkTarget;
        this.pageCount = pageCount;
    }

    /**
     * Returns true at the first link annotation whose non-GoTo action URI equals linkTarget
     * ignoring case. A null linkTarget never matches, since equalsIgnoreCase(null) is false.
     */
    private boolean hasLinkTo(PDFPage page) {
        boolean hasSame = false;
        for (PDFAnnotation annot : page.getAnnotations()) {
            if (annot.getType() != PDFAnnotation.AnnotationType.Link) {
                continue;
            }
            PdfAction action = annot.getLink();
            if (action == null
                    || action.getType() == PdfAction.ActionType.GoTo
                    || TextUtils.isEmpty(action.getUri())) {
                continue;
            }
            if (action.getUri().equalsIgnoreCase(linkTarget)) {
                hasSame = true;
                break;
            }
        }
        return hasSame;
    }

    /**
     * Always returns true, so execute always goes on to add the link and save. The page is loaded,
     * editing starts with a touch 220 units left of the page's right edge at y 30, and colour,
     * size and font style are set on the page handle before onChars types the text.
     */
    private boolean stampPage(PDFEditor editor, PDFPage pdfPage) {

        pdfPage.load();
        pdfPage.beginLoad(true);
        editor.onTouchDown(pdfPage, pdfPage.getRight() - 220, 30, 0xFFFF);
        // The same colour is reused for the link underline in addUnderlineLink.
        editor.setTextColor(pdfPage.getHandle(), Color.parseColor("#2291F9"));
        editor.setFontSize(pdfPage.getHandle(), 20);
        editor.setFontStyle(pdfPage.getHandle(), "KingsoftSign");
        editor.onChars(pdfPage.getHandle(), watermarkText);
        return true;
    }

    @Override
    public boolean execute() {
        // getDocument() must be non-null here; one editor serves every page in this run.
        PDFEditor editor = DocumentSession.getInstance().getDocument().getEditor();
        editor.setDocStatus(2);
        // E.g. pageCount 5 on a 3-page document stamps pages 1 to 3. A pageCount of 0 or less
        // stamps nothing and still returns true.
        int stampCount = Math.min(pageCount, DocumentSession.getInstance().getPageCount());
        for (int pageNo = 0; pageNo < stampCount; pageNo++) {
            // The cache is fetched afresh for each page, and its page numbers are one-based, hence
            // pageNo + 1.
            SharedPageCache shared = SharedPageCache.releasePages();
            PDFPage pdfPage = shared.getLoadedPage(pageNo + 1);
            // Pages not currently loaded in the cache are skipped rather than loaded here.
            if (pdfPage == null || hasLinkTo(pdfPage)) {
                continue;
            }

            if (stampPage(editor, pdfPage)) {
                addUnderlineLink(editor, pdfPage);
                // saveText runs after the link is added and commits the typed text on this page.
                editor.saveText(pdfPage.getHandle(), true);
            }
        }
        // Returns true however many pages were stamped or skipped.
        return true;
    }

    /**
     * Must run after stampPage. The focus rectangle it reads is the editor's current focus on this
     * page, and it is mapped through the page's display matrix before it becomes the link area.
     */
    private void addUnderlineLink(PDFEditor editor, PDFPage pdfPage) {
        RectF lastTextRect = new RectF();
        editor.getFocusRect(pdfPage, lastTextRect);
        pdfPage.getDisplayMatrix().mapRect(lastTextRect);
        PDFAnnotation annotation = pdfPage.wrapAnnotation(pdfPage.addAnnotationOfType(
                PDFAnnotation.AnnotationType.Link));
        annotation = pdfPage.wrapAnnotation(annotation.getHandle());
        annotation.addLink(lastTextRect, linkTarget, 1,
                Color.parseColor("#2291F9")/*underlined link color*/,
                "Underline");
    }
}
