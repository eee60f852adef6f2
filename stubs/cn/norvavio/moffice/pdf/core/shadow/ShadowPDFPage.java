package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.DrawObject;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.contentstream.operator.state.SetGraphicsStateParameters;
import org.apache.pdfbox.contentstream.operator.state.SetMatrix;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPopup;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Shadow of PDFPage's natives (stand-in for kwopdf): size, load state (always loaded), display
 * matrix, search handle, annotations (the roots: not the popups, nor the replies) and links, pictures
 * in the page, worked with PDFBox.
 */
@Implements(PDFPage.class)
public class ShadowPDFPage {

    static PdfEngine.Page page(long handle) {
        PdfEngine.Page page = PdfEngine.get(handle, PdfEngine.Page.class);
        return page == null || page.doc.pdf == null ? null : page;
    }

    @Implementation
    protected int native_getPageIndex(long handle) {
        PdfEngine.Page page = page(handle);
        return page == null ? -1 : page.index();
    }

    @Implementation
    protected int native_getPageSearch(long handle, NativeHandle out) {
        PdfEngine.Page page = page(handle);
        if (page == null) {
            return -1;
        }
        PdfEngine.setHandle(out, PdfEngine.put(new ShadowPDFPageSearch.Search(page)));
        return 0;
    }

    @Implementation
    protected int native_getLoadState(long handle) {
        return page(handle) == null ? 0 : 3;
    }

    @Implementation
    protected int native_startLoading(long handle) {
        return page(handle) == null ? 0 : 3;
    }

    @Implementation
    protected int native_continueLoading(long handle, long timeout) {
        return page(handle) == null ? 0 : 3;
    }

    @Implementation
    protected int native_unloadPage(long handle) {
        return 0;
    }

    @Implementation
    protected int native_onAfterLoadPage(long document, long handle) {
        return 0;
    }

    @Implementation
    protected boolean native_isValid(long handle) {
        return page(handle) != null;
    }

    @Implementation
    protected void native_getPageSize(long handle, RectF out) {
        PdfEngine.Page page = page(handle);
        if (page != null) {
            float[] size = page.shownSize();
            out.set(0, 0, size[0], size[1]);
        }
    }

    @Implementation
    protected int native_getDisplayMatirx(long handle, float[] matrix, RectF rect, int screenRotate) {
        PdfEngine.Page page = page(handle);
        if (page == null || rect.width() <= 0 || rect.height() <= 0) {
            return -1;
        }
        System.arraycopy(page.displayMatrix(rect, screenRotate), 0, matrix, 0, 9);
        return 0;
    }

    /** Annotations are drawn with the page by PDFBox, so nothing is left to draw here. */
    @Implementation
    protected int native_displayAnnot(long handle, Bitmap output, float left, float top, float right, float bottom) {
        return 0;
    }

    @Implementation
    protected long[] native_getRootAnnotations(long handle) {
        PdfEngine.Page page = page(handle);
        if (page == null) {
            return new long[0];
        }
        List<Long> handles = new ArrayList<>();
        for (PDAnnotation annotation : annotations(page)) {
            // Replies (IRT) are reached through their annotation's getReply, not as roots.
            if (!(annotation instanceof PDAnnotationPopup) && !annotation.getCOSObject().containsKey(COSName.IRT)) {
                handles.add(ShadowPDFAnnotation.handleOf(page, annotation));
            }
        }
        long[] out = new long[handles.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = handles.get(i);
        }
        return out;
    }

    static List<PDAnnotation> annotations(PdfEngine.Page page) {
        try {
            return page.pdPage.getAnnotations();
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    static PDAnnotation annotationAt(PdfEngine.Page page, float x, float y, boolean links) {
        List<PDAnnotation> list = annotations(page);
        for (int i = list.size() - 1; i >= 0; i--) {
            PDAnnotation annotation = list.get(i);
            PDRectangle box = annotation.getRectangle();
            if (box == null || annotation instanceof PDAnnotationPopup
                    || (annotation instanceof PDAnnotationLink) != links) {
                continue;
            }
            if (box.contains(x, y)) {
                return annotation;
            }
        }
        return null;
    }

    @Implementation
    protected long native_getAnnotAtPoint(long handle, float x, float y) {
        PdfEngine.Page page = page(handle);
        PDAnnotation annotation = page == null ? null : annotationAt(page, x, y, false);
        return annotation == null ? 0 : ShadowPDFAnnotation.handleOf(page, annotation);
    }

    @Implementation
    protected long native_getAnnotAtPoint_formfill(long handle, float x, float y) {
        return native_getAnnotAtPoint(handle, x, y);
    }

    /** 1 for a link to a destination, 2 for a link to a URI, 0 for no link. */
    @Implementation
    protected int native_getLinkAtPoint(long handle, float x, float y) {
        PdfEngine.Page page = page(handle);
        PDAnnotation annotation = page == null ? null : annotationAt(page, x, y, true);
        if (annotation == null) {
            return 0;
        }
        PDAnnotationLink link = (PDAnnotationLink) annotation;
        try {
            PDAction action = link.getAction();
            if (action instanceof PDActionURI) {
                page.doc.lastLinkUri = ((PDActionURI) action).getURI();
                return 2;
            }
            PDDestination destination = action instanceof PDActionGoTo
                    ? ((PDActionGoTo) action).getDestination() : link.getDestination();
            long dest = ShadowPDFDestination.handleOf(page.doc, destination);
            if (dest != 0) {
                page.doc.lastLinkDest = dest;
                return 1;
            }
        } catch (IOException ignored) {
        }
        return 0;
    }

    @Implementation
    protected long native_getLastLinkDest(long handle) {
        PdfEngine.Page page = page(handle);
        return page == null ? 0 : page.doc.lastLinkDest;
    }

    @Implementation
    protected String native_getLastLinkURI(long handle) {
        PdfEngine.Page page = page(handle);
        return page == null ? null : page.doc.lastLinkUri;
    }

    @Implementation
    protected long native_addAnnot(long handle, String typeName) {
        PdfEngine.Page page = page(handle);
        return page == null ? 0 : ShadowPDFAnnotation.create(page, typeName);
    }

    /** Free-text boxes are made by the free-text editor (ShadowPDFEditor), not here. */
    @Implementation
    protected long native_addFreeTextAnnot(long handle) {
        return 0;
    }

    @Implementation
    protected void native_deleteAnnot(long handle, long annot) {
        PdfEngine.Page page = page(handle);
        ShadowPDFAnnotation.Annot a = PdfEngine.get(annot, ShadowPDFAnnotation.Annot.class);
        if (page != null && a != null) {
            removeAnnotation(page, a.annotation);
            PdfEngine.remove(annot);
        }
    }

    static void removeAnnotation(PdfEngine.Page page, PDAnnotation removed) {
        synchronized (page.doc) {
            List<PDAnnotation> kept = new ArrayList<>();
            for (PDAnnotation annotation : annotations(page)) {
                if (annotation.getCOSObject() != removed.getCOSObject()) {
                    kept.add(annotation);
                }
            }
            page.pdPage.setAnnotations(kept);
        }
        Long handle = page.doc.annotHandles.remove(removed.getCOSObject());
        if (handle != null) {
            PdfEngine.remove(handle);
        }
    }

    /** The topmost picture drawn over the page-space point: the image and its box, or null. */
    private static Object[] imageAt(PdfEngine.Page page, final float x, final float y) {
        final Object[] found = new Object[2];
        PDFStreamEngine engine = new PDFStreamEngine() {
            {
                addOperator(new Concatenate(this));
                addOperator(new DrawObject(this));
                addOperator(new SetGraphicsStateParameters(this));
                addOperator(new Save(this));
                addOperator(new Restore(this));
                addOperator(new SetMatrix(this));
            }

            @Override
            protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
                if ("Do".equals(operator.getName()) && !operands.isEmpty() && operands.get(0) instanceof COSName) {
                    PDXObject xObject = getResources().getXObject((COSName) operands.get(0));
                    if (xObject instanceof PDImageXObject) {
                        // An image fills the unit square of the current transformation.
                        Rectangle2D box = getGraphicsState().getCurrentTransformationMatrix().createAffineTransform()
                                .createTransformedShape(new Rectangle2D.Float(0, 0, 1, 1)).getBounds2D();
                        if (box.contains(x, y)) {
                            found[0] = xObject;
                            found[1] = box;
                        }
                        return;
                    }
                }
                super.processOperator(operator, operands);
            }
        };
        synchronized (page.doc) {
            try {
                engine.processPage(page.pdPage);
            } catch (IOException e) {
                return null;
            }
        }
        return found[0] == null ? null : found;
    }

    @Implementation
    protected boolean native_getImage(long handle, float x, float y, RectF imageBound) {
        PdfEngine.Page page = page(handle);
        Object[] image = page == null ? null : imageAt(page, x, y);
        if (image == null) {
            return false;
        }
        Rectangle2D box = (Rectangle2D) image[1];
        imageBound.set((float) box.getMinX(), (float) box.getMaxY(), (float) box.getMaxX(), (float) box.getMinY());
        return true;
    }

    /** Writes the picture at the point to the file, as JPEG when its name ends so, else as PNG. */
    @Implementation
    protected boolean native_saveImage(long handle, float x, float y, String path) {
        PdfEngine.Page page = page(handle);
        Object[] image = page == null ? null : imageAt(page, x, y);
        if (image == null) {
            return false;
        }
        try {
            BufferedImage picture;
            synchronized (page.doc) {
                picture = ((PDImageXObject) image[0]).getImage();
            }
            String name = path.toLowerCase();
            boolean jpeg = name.endsWith(".jpg") || name.endsWith(".jpeg");
            if (jpeg && picture.getType() != BufferedImage.TYPE_INT_RGB) {
                BufferedImage rgb = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
                rgb.createGraphics().drawImage(picture, 0, 0, java.awt.Color.WHITE, null);
                picture = rgb;
            }
            return ImageIO.write(picture, jpeg ? "jpeg" : "png", new File(path));
        } catch (IOException e) {
            return false;
        }
    }
}
