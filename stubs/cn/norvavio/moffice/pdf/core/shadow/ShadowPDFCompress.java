package cn.norvavio.moffice.pdf.core.shadow;

import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/**
 * Shadow of PDFCompress's natives (stand-in for kwopdf): the first continue writes the document
 * to the optimize file with PDFBox's object-stream compression and answers 100; the bytes saved
 * are reported as file-structure savings.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.std.PDFCompress")
public class ShadowPDFCompress {

    /** One optimize run: the document, the output file and the bytes it saved. */
    static final class Optimize {
        final PdfEngine.Doc doc;
        final File target;
        long saved;

        Optimize(PdfEngine.Doc doc, File target) {
            this.doc = doc;
            this.target = target;
        }
    }

    @Implementation
    protected long native_openOptimize(long handle, String path, int taskId) {
        PdfEngine.Doc doc = ShadowPDFDocument.doc(handle);
        return doc == null || doc.pdf == null || path == null ? 0 : PdfEngine.put(new Optimize(doc, new File(path)));
    }

    @Implementation
    protected int native_continueOptimize(long handle, long optimizeHandle, int total) {
        Optimize optimize = PdfEngine.get(optimizeHandle, Optimize.class);
        if (optimize == null) {
            return -1;
        }
        synchronized (optimize.doc) {
            try {
                optimize.doc.pdf.save(optimize.target, CompressParameters.DEFAULT_COMPRESSION);
            } catch (IOException e) {
                return -1;
            }
        }
        long before = optimize.doc.file == null ? 0 : optimize.doc.file.length();
        optimize.saved = Math.max(0, before - optimize.target.length());
        return 100;
    }

    @Implementation
    protected void native_closeOptimize(long handle, long optimizeHandle) {
        PdfEngine.remove(optimizeHandle);
    }

    @Implementation
    protected int native_getFileStructOptimizeSize(long handle, long optimizeHandle) {
        Optimize optimize = PdfEngine.get(optimizeHandle, Optimize.class);
        return optimize == null ? 0 : (int) optimize.saved;
    }
}
