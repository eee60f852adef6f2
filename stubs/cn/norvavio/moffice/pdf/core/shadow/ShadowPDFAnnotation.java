package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationCaret;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationCircle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationFreeText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLine;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPolygon;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPolyline;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquiggly;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationStrikeout;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationUnderline;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shadow of PDFAnnotation's natives (stand-in for kwopdf): the annotation properties PDFBox reads
 * and writes (type, author, colour, contents, dates, rect, flags, border, ink, links, line ends,
 * stamp names, appearance streams). Notes keep no font size; the font size of a free-text box is
 * the free-text editor's (ShadowPDFEditor).
 */
@Implements(PDFAnnotation.class)
public class ShadowPDFAnnotation {

    /** One annotation of a page. */
    static final class Annot {
        final PdfEngine.Page page;
        final PDAnnotation annotation;

        Annot(PdfEngine.Page page, PDAnnotation annotation) {
            this.page = page;
            this.annotation = annotation;
        }
    }

    static long handleOf(PdfEngine.Page page, PDAnnotation annotation) {
        Long handle = page.doc.annotHandles.get(annotation.getCOSObject());
        if (handle == null || PdfEngine.get(handle, Annot.class) == null) {
            handle = PdfEngine.put(new Annot(page, annotation));
            page.doc.annotHandles.put(annotation.getCOSObject(), handle);
        }
        return handle;
    }

    static Annot annot(long handle) {
        return PdfEngine.get(handle, Annot.class);
    }

    static PDAnnotationMarkup markup(long handle) {
        Annot a = annot(handle);
        return a != null && a.annotation instanceof PDAnnotationMarkup ? (PDAnnotationMarkup) a.annotation : null;
    }

    static long create(PdfEngine.Page page, String typeName) {
        PDAnnotation annotation;
        switch (typeName) {
            case "Highlight": annotation = new PDAnnotationHighlight(); break;
            case "Underline": annotation = new PDAnnotationUnderline(); break;
            case "Squiggly": annotation = new PDAnnotationSquiggly(); break;
            case "StrikeOut": annotation = new PDAnnotationStrikeout(); break;
            case "Text": annotation = new PDAnnotationText(); break;
            case "Line": annotation = new PDAnnotationLine(); break;
            case "Square": annotation = new PDAnnotationSquare(); break;
            case "Circle": annotation = new PDAnnotationCircle(); break;
            case "Polygon": annotation = new PDAnnotationPolygon(); break;
            case "PolyLine": annotation = new PDAnnotationPolyline(); break;
            case "Stamp": annotation = new PDAnnotationRubberStamp(); break;
            case "Caret": annotation = new PDAnnotationCaret(); break;
            case "Ink": annotation = new PDAnnotationInk(); break;
            case "Link": annotation = new PDAnnotationLink(); break;
            default: return 0;
        }
        synchronized (page.doc) {
            annotation.setRectangle(PdfEngine.toBox(0, 0, 0, 0));
            annotation.setPage(page.pdPage);
            List<PDAnnotation> list = new ArrayList<>(ShadowPDFPage.annotations(page));
            list.add(annotation);
            page.pdPage.setAnnotations(list);
        }
        return handleOf(page, annotation);
    }

    @Implementation
    protected static String native_getType(long handle) {
        Annot a = annot(handle);
        if (a == null) {
            return "Unknown";
        }
        PDAnnotation an = a.annotation;
        if (an instanceof PDAnnotationFreeText) {
            return "FreeTextTypewriter";
        }
        if (an instanceof PDAnnotationWidget) {
            return "Widget";
        }
        String subtype = an.getSubtype();
        return subtype == null ? "Unknown" : subtype;
    }

    @Implementation
    protected String native_getAuthor(long handle) {
        PDAnnotationMarkup m = markup(handle);
        return m == null ? null : m.getTitlePopup();
    }

    @Implementation
    protected void native_setAuthor(long handle, String author) {
        PDAnnotationMarkup m = markup(handle);
        if (m != null) {
            m.setTitlePopup(author);
        }
    }

    @Implementation
    protected int native_getColor(long handle) {
        Annot a = annot(handle);
        PDColor color = a == null ? null : a.annotation.getColor();
        if (color == null) {
            return 0;
        }
        float[] c = color.getComponents();
        int alpha = 255;
        if (a.annotation instanceof PDAnnotationMarkup) {
            alpha = Math.round(((PDAnnotationMarkup) a.annotation).getConstantOpacity() * 255);
        }
        int r;
        int g;
        int b;
        if (c.length >= 3) {
            r = Math.round(c[0] * 255);
            g = Math.round(c[1] * 255);
            b = Math.round(c[2] * 255);
        } else if (c.length == 1) {
            r = g = b = Math.round(c[0] * 255);
        } else {
            return 0;
        }
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

    @Implementation
    protected void native_setColor(long handle, int color) {
        Annot a = annot(handle);
        if (a == null) {
            return;
        }
        float[] rgb = {((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f};
        a.annotation.setColor(new PDColor(rgb, PDDeviceRGB.INSTANCE));
        if (a.annotation instanceof PDAnnotationMarkup) {
            ((PDAnnotationMarkup) a.annotation).setConstantOpacity(((color >>> 24) & 0xFF) / 255f);
        }
    }

    @Implementation
    protected String native_getContent(long handle) {
        Annot a = annot(handle);
        return a == null ? null : a.annotation.getContents();
    }

    @Implementation
    protected void native_setContent(long handle, String content) {
        Annot a = annot(handle);
        if (a != null) {
            a.annotation.setContents(content);
        }
    }

    @Implementation
    protected String native_getCreationDate(long handle) {
        Annot a = annot(handle);
        // An annotation without a date reads as an empty string, which parseDate takes as no date.
        return a == null ? "" : a.annotation.getCOSObject().getString(COSName.CREATION_DATE, "");
    }

    @Implementation
    protected void native_setCreationDate(long handle, String date) {
        Annot a = annot(handle);
        if (a != null) {
            a.annotation.getCOSObject().setString(COSName.CREATION_DATE, date);
        }
    }

    @Implementation
    protected void native_getRect(long handle, RectF rect) {
        Annot a = annot(handle);
        if (a != null && a.annotation.getRectangle() != null) {
            rect.set(PdfEngine.toRectF(a.annotation.getRectangle()));
        }
    }

    @Implementation
    protected void native_setRect(long handle, RectF rect) {
        Annot a = annot(handle);
        if (a != null) {
            a.annotation.setRectangle(PdfEngine.toBox(rect.left, rect.top, rect.right, rect.bottom));
        }
    }

    @Implementation
    protected void native_setFlags(long pageHandle, long handle, int flags) {
        Annot a = annot(handle);
        if (a != null) {
            a.annotation.setAnnotationFlags(flags);
        }
    }

    @Implementation
    protected float native_getBorderWidth(long handle) {
        PDAnnotationMarkup m = markup(handle);
        PDBorderStyleDictionary border = m == null ? null : m.getBorderStyle();
        return border == null ? 1 : border.getWidth();
    }

    @Implementation
    protected void native_setBorderWidth(long handle, float width) {
        PDAnnotationMarkup m = markup(handle);
        if (m != null) {
            PDBorderStyleDictionary border = m.getBorderStyle() == null ? new PDBorderStyleDictionary() : m.getBorderStyle();
            border.setWidth(width);
            m.setBorderStyle(border);
        }
    }

    private static PDAnnotationInk ink(long handle) {
        Annot a = annot(handle);
        return a != null && a.annotation instanceof PDAnnotationInk ? (PDAnnotationInk) a.annotation : null;
    }

    @Implementation
    protected int native_appendInkTrace(long handle, PointF[] points) {
        PDAnnotationInk ink = ink(handle);
        if (ink == null || points == null) {
            return -1;
        }
        float[][] old = ink.getInkList();
        float[][] list = new float[old.length + 1][];
        System.arraycopy(old, 0, list, 0, old.length);
        float[] path = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            path[2 * i] = points[i].x;
            path[2 * i + 1] = points[i].y;
        }
        list[old.length] = path;
        ink.setInkList(list);
        return old.length;
    }

    /** Fits the rect around the ink and builds the appearance. */
    @Implementation
    protected void native_commitInkTrace(long handle) {
        PDAnnotationInk ink = ink(handle);
        if (ink == null) {
            return;
        }
        float x0 = Float.MAX_VALUE;
        float y0 = Float.MAX_VALUE;
        float x1 = -Float.MAX_VALUE;
        float y1 = -Float.MAX_VALUE;
        for (float[] path : ink.getInkList()) {
            for (int i = 0; i + 1 < path.length; i += 2) {
                x0 = Math.min(x0, path[i]);
                x1 = Math.max(x1, path[i]);
                y0 = Math.min(y0, path[i + 1]);
                y1 = Math.max(y1, path[i + 1]);
            }
        }
        if (x0 <= x1) {
            float pad = native_getBorderWidth(handle) + 1;
            ink.setRectangle(PdfEngine.toBox(x0 - pad, y0 - pad, x1 + pad, y1 + pad));
        }
        native_generateAPStream(0, handle);
    }

    @Implementation
    protected boolean native_removeAllInkTrace(long handle) {
        PDAnnotationInk ink = ink(handle);
        if (ink == null) {
            return false;
        }
        ink.setInkList(new float[0][]);
        return true;
    }

    @Implementation
    protected int native_getInkTraceCount(long handle) {
        PDAnnotationInk ink = ink(handle);
        return ink == null ? 0 : ink.getInkList().length;
    }

    @Implementation
    protected PointF[] native_getInkTrace(long handle, int index) {
        PDAnnotationInk ink = ink(handle);
        if (ink == null || index < 0 || index >= ink.getInkList().length) {
            return new PointF[0];
        }
        float[] path = ink.getInkList()[index];
        PointF[] points = new PointF[path.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(path[2 * i], path[2 * i + 1]);
        }
        return points;
    }

    @Implementation
    protected void native_generateAPStream(long pageHandle, long handle) {
        Annot a = annot(handle);
        if (a != null && a.page.doc.pdf != null) {
            synchronized (a.page.doc) {
                a.annotation.constructAppearances(a.page.doc.pdf);
            }
        }
    }

    private static PDAnnotationLink link(long handle) {
        Annot a = annot(handle);
        return a != null && a.annotation instanceof PDAnnotationLink ? (PDAnnotationLink) a.annotation : null;
    }

    @Implementation
    protected int native_getLinkType(long pageHandle, long handle) {
        PDAnnotationLink link = link(handle);
        if (link == null) {
            return 0;
        }
        PDAction action = link.getAction();
        if (action instanceof PDActionURI) {
            return 2;
        }
        return native_getLinkDest(pageHandle, handle) != 0 ? 1 : 0;
    }

    @Implementation
    protected long native_getLinkDest(long pageHandle, long handle) {
        PDAnnotationLink link = link(handle);
        if (link == null) {
            return 0;
        }
        try {
            PDAction action = link.getAction();
            PDDestination dest = action instanceof PDActionGoTo
                    ? ((PDActionGoTo) action).getDestination() : link.getDestination();
            return ShadowPDFDestination.handleOf(annot(handle).page.doc, dest);
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected String native_getLinkUri(long pageHandle, long handle) {
        PDAnnotationLink link = link(handle);
        PDAction action = link == null ? null : link.getAction();
        return action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null;
    }

    /** A link over rect (page space) to url, or to targetPage (0-based) when url is empty. */
    @Implementation
    protected int native_addLink(long pageHandle, long handle, RectF rect, String url, int targetPage,
                                 int linkOption, String linkName) {
        PDAnnotationLink link = link(handle);
        if (link == null) {
            return -1;
        }
        Annot a = annot(handle);
        link.setRectangle(PdfEngine.toBox(rect.left, rect.top, rect.right, rect.bottom));
        if (url != null && !url.isEmpty()) {
            PDActionURI uri = new PDActionURI();
            uri.setURI(url);
            link.setAction(uri);
        } else {
            if (a.page.doc.pdf == null || targetPage < 0 || targetPage >= a.page.doc.pdf.getNumberOfPages()) {
                return -1;
            }
            PDPageFitDestination dest = new PDPageFitDestination();
            dest.setPage(a.page.doc.pdf.getPage(targetPage));
            PDActionGoTo goTo = new PDActionGoTo();
            goTo.setDestination(dest);
            link.setAction(goTo);
        }
        if (linkName != null) {
            link.setContents(linkName);
        }
        return 0;
    }

    @Implementation
    protected String[] native_getArrowType(long handle) {
        Annot a = annot(handle);
        if (a == null || !(a.annotation instanceof PDAnnotationLine)) {
            return null;
        }
        PDAnnotationLine line = (PDAnnotationLine) a.annotation;
        return new String[]{line.getStartPointEndingStyle(), line.getEndPointEndingStyle()};
    }

    @Implementation
    protected String native_getStampName(long handle) {
        Annot a = annot(handle);
        return a != null && a.annotation instanceof PDAnnotationRubberStamp
                ? ((PDAnnotationRubberStamp) a.annotation).getName() : null;
    }

    @Implementation
    protected float native_getSelectFontSize(long pageHandle, long handle) {
        return 0;
    }

    @Implementation
    protected void native_setSelectFontSize(long pageHandle, long handle, float size) {
    }

    @Implementation
    protected static long native_getFocusFreeText(long pageHandle) {
        return ShadowPDFEditor.focusedBox(pageHandle);
    }
}
