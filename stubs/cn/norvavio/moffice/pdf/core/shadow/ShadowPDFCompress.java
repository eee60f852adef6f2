package cn.norvavio.moffice.pdf.core.shadow;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Shadow of PDFCompress's natives (stand-in for kwopdf). Each continue re-encodes the pictures of
 * one page as JPEG, at the quality and scale of the level (the task id: 0 normal, 1 low, 2 high
 * quality), keeping a picture whose re-encoding is not smaller, and answers the pages done in
 * percent; the last writes the document to the optimize file with PDFBox's object-stream
 * compression and answers 100. The bytes saved are reported as image savings (the pictures' bytes
 * saved) and file-structure savings (the rest).
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.std.PDFCompress")
public class ShadowPDFCompress {

    /** Per level (0 normal, 1 low, 2 high quality; others as normal): JPEG quality and scale. */
    private static final float[] QUALITY = {0.6f, 0.4f, 0.8f};
    private static final float[] SCALE = {0.75f, 0.5f, 1f};

    /** One optimize run: the document, the output file, the level, the next page and the bytes it saved. */
    static final class Optimize {
        final PdfEngine.Doc doc;
        final File target;
        final int level;
        final Map<COSBase, PDXObject> done = new HashMap<>();
        int page;
        long imageSaved;
        long saved;

        Optimize(PdfEngine.Doc doc, File target, int level) {
            this.doc = doc;
            this.target = target;
            this.level = level >= 0 && level < QUALITY.length ? level : 0;
        }
    }

    @Implementation
    protected long native_openOptimize(long handle, String path, int taskId) {
        PdfEngine.Doc doc = ShadowPDFDocument.doc(handle);
        return doc == null || doc.pdf == null || path == null ? 0 : PdfEngine.put(new Optimize(doc, new File(path), taskId));
    }

    @Implementation
    protected int native_continueOptimize(long handle, long optimizeHandle, int total) {
        Optimize optimize = PdfEngine.get(optimizeHandle, Optimize.class);
        if (optimize == null) {
            return -1;
        }
        synchronized (optimize.doc) {
            PDDocument pdf = optimize.doc.pdf;
            if (optimize.page < pdf.getNumberOfPages()) {
                shrinkImages(optimize, pdf.getPage(optimize.page++).getResources());
                return optimize.page * 99 / pdf.getNumberOfPages();
            }
            try {
                // The copy keeps the source's encryption: its passwords and rights.
                PdfEngine.saveKeepingEncryption(pdf, optimize.target, CompressParameters.DEFAULT_COMPRESSION);
            } catch (IOException e) {
                return -1;
            }
        }
        long before = optimize.doc.file == null ? 0 : optimize.doc.file.length();
        optimize.saved = Math.max(0, before - optimize.target.length());
        optimize.imageSaved = Math.min(optimize.imageSaved, optimize.saved);
        return 100;
    }

    /** Puts a smaller JPEG in place of each picture of the resources (and of their forms). */
    private static void shrinkImages(Optimize optimize, PDResources resources) {
        if (resources == null) {
            return;
        }
        for (COSName name : resources.getXObjectNames()) {
            try {
                PDXObject xObject = resources.getXObject(name);
                if (xObject == null) {
                    continue;
                }
                COSBase key = xObject.getCOSObject();
                if (!optimize.done.containsKey(key)) {
                    optimize.done.put(key, xObject);
                    if (xObject instanceof PDFormXObject) {
                        shrinkImages(optimize, ((PDFormXObject) xObject).getResources());
                    } else if (xObject instanceof PDImageXObject) {
                        optimize.done.put(key, smaller(optimize, (PDImageXObject) xObject));
                    }
                }
                if (optimize.done.get(key).getCOSObject() != key) {
                    resources.put(name, optimize.done.get(key));
                }
            } catch (IOException e) {
                // The picture stays as it is.
            }
        }
    }

    /** The picture as JPEG at the level's quality and scale, or the picture itself when that is not smaller. */
    private static PDImageXObject smaller(Optimize optimize, PDImageXObject image) throws IOException {
        // A stencil or colour-key mask needs its exact samples.
        if (image.isStencil() || image.getCOSObject().containsKey(COSName.MASK)) {
            return image;
        }
        BufferedImage picture = image.getOpaqueImage();
        int width = Math.max(1, Math.round(picture.getWidth() * SCALE[optimize.level]));
        int height = Math.max(1, Math.round(picture.getHeight() * SCALE[optimize.level]));
        BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(picture, 0, 0, width, height, null);
        g.dispose();
        PDImageXObject jpeg = JPEGFactory.createFromImage(optimize.doc.pdf, rgb, QUALITY[optimize.level]);
        long saved = image.getCOSObject().getLength() - jpeg.getCOSObject().getLength();
        if (saved <= 0) {
            return image;
        }
        // The soft mask (transparency) stays the picture's own.
        jpeg.getCOSObject().setItem(COSName.SMASK, image.getCOSObject().getItem(COSName.SMASK));
        jpeg.getCOSObject().setItem(COSName.INTERPOLATE, image.getCOSObject().getItem(COSName.INTERPOLATE));
        optimize.imageSaved += saved;
        return jpeg;
    }

    @Implementation
    protected void native_closeOptimize(long handle, long optimizeHandle) {
        PdfEngine.remove(optimizeHandle);
    }

    @Implementation
    protected int native_getImageOptimizeSize(long handle, long optimizeHandle) {
        Optimize optimize = PdfEngine.get(optimizeHandle, Optimize.class);
        return optimize == null ? 0 : (int) optimize.imageSaved;
    }

    @Implementation
    protected int native_getFileStructOptimizeSize(long handle, long optimizeHandle) {
        Optimize optimize = PdfEngine.get(optimizeHandle, Optimize.class);
        return optimize == null ? 0 : (int) (optimize.saved - optimize.imageSaved);
    }
}
