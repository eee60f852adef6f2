package cn.norvavio.moffice.pdf.core.shadow;

import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Shadow of PDFNativeSaver's natives (stand-in for kwopdf): start names the file, the first
 * continue writes the whole document with PDFBox (an encrypted one keeping its encryption) and
 * answers 100 (or -1 on error, -2 when the disk is full).
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.io.PDFNativeSaver")
public class ShadowPDFNativeSaver {

    /** A save of one document to one file. */
    static final class Save {
        final PdfEngine.Doc doc;
        File target;

        Save(PdfEngine.Doc doc) {
            this.doc = doc;
        }
    }

    @Implementation
    protected long native_new(long document, boolean repair) {
        PdfEngine.Doc doc = ShadowPDFDocument.doc(document);
        return doc == null || doc.pdf == null ? 0 : PdfEngine.put(new Save(doc));
    }

    @Implementation
    protected boolean native_start(long handle, String path) {
        Save save = PdfEngine.get(handle, Save.class);
        if (save == null || path == null) {
            return false;
        }
        save.target = new File(path);
        return true;
    }

    @Implementation
    protected int native_continue(long handle, int percent) {
        Save save = PdfEngine.get(handle, Save.class);
        if (save == null || save.target == null) {
            return -1;
        }
        synchronized (save.doc) {
            try {
                PdfEngine.saveKeepingEncryption(save.doc.pdf, save.target, CompressParameters.DEFAULT_COMPRESSION);
                return 100;
            } catch (java.io.IOException e) {
                String message = String.valueOf(e.getMessage());
                return message.contains("No space left") ? -2 : -1;
            }
        }
    }

    @Implementation
    protected int native_closeParser(long handle) {
        return 0;
    }

    @Implementation
    protected void native_ResetDocument(long handle) {
    }

    @Implementation
    protected void native_delete(long handle) {
        PdfEngine.remove(handle);
    }
}
