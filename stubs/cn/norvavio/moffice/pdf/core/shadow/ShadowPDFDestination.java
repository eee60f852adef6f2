package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitHeightDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Shadow of PDFDestination's natives (stand-in for kwopdf): page index, zoom mode and zoom
 * parameters (page space) of an explicit or named destination, read with PDFBox.
 */
@Implements(PDFDestination.class)
public class ShadowPDFDestination {

    /** A destination resolved to a page destination of a document. */
    static final class Dest {
        final PdfEngine.Doc doc;
        final PDPageDestination dest;

        Dest(PdfEngine.Doc doc, PDPageDestination dest) {
            this.doc = doc;
            this.dest = dest;
        }
    }

    static long handleOf(PdfEngine.Doc doc, PDDestination destination) {
        try {
            if (destination instanceof PDNamedDestination && doc.pdf != null) {
                destination = doc.pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
            }
        } catch (IOException e) {
            return 0;
        }
        return destination instanceof PDPageDestination
                ? PdfEngine.put(new Dest(doc, (PDPageDestination) destination)) : 0;
    }

    private static Dest dest(long handle) {
        return PdfEngine.get(handle, Dest.class);
    }

    @Implementation
    protected int native_getPageIndex(long handle, long document) {
        Dest dest = dest(handle);
        if (dest == null || dest.doc.pdf == null) {
            return -1;
        }
        if (dest.dest.getPage() != null) {
            return dest.doc.pdf.getPages().indexOf(dest.dest.getPage());
        }
        int number = dest.dest.getPageNumber();
        return number >= 0 && number < dest.doc.pdf.getNumberOfPages() ? number : -1;
    }

    @Implementation
    protected int native_getZoomMode(long handle) {
        Dest d = dest(handle);
        if (d == null) {
            return 1;
        }
        PDPageDestination dest = d.dest;
        if (dest instanceof PDPageXYZDestination) {
            return 0;
        }
        if (dest instanceof PDPageFitWidthDestination) {
            return ((PDPageFitWidthDestination) dest).fitBoundingBox() ? 6 : 2;
        }
        if (dest instanceof PDPageFitHeightDestination) {
            return ((PDPageFitHeightDestination) dest).fitBoundingBox() ? 7 : 3;
        }
        if (dest instanceof PDPageFitRectangleDestination) {
            return 4;
        }
        if (dest instanceof PDPageFitDestination) {
            return ((PDPageFitDestination) dest).fitBoundingBox() ? 5 : 1;
        }
        return 1;
    }

    @Implementation
    protected float[] native_getZoomParams(long handle) {
        Dest d = dest(handle);
        PDPageDestination dest = d == null ? null : d.dest;
        if (dest instanceof PDPageXYZDestination) {
            PDPageXYZDestination xyz = (PDPageXYZDestination) dest;
            return new float[]{xyz.getLeft(), xyz.getTop(), xyz.getZoom()};
        }
        if (dest instanceof PDPageFitWidthDestination) {
            return new float[]{((PDPageFitWidthDestination) dest).getTop()};
        }
        if (dest instanceof PDPageFitHeightDestination) {
            return new float[]{((PDPageFitHeightDestination) dest).getLeft()};
        }
        if (dest instanceof PDPageFitRectangleDestination) {
            PDPageFitRectangleDestination r = (PDPageFitRectangleDestination) dest;
            return new float[]{r.getLeft(), r.getBottom(), r.getRight(), r.getTop()};
        }
        return new float[0];
    }
}
