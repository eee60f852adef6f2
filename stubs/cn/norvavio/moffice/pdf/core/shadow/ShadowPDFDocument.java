package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Shadow of PDFDocument's natives (stand-in for kwopdf): open, passwords, permissions, pages,
 * outline root, document info, worked with PDFBox.
 */
@Implements(PDFDocument.class)
public class ShadowPDFDocument {

    static PdfEngine.Doc doc(long handle) {
        return PdfEngine.get(handle, PdfEngine.Doc.class);
    }

    static boolean open(long handle) {
        PdfEngine.Doc doc = doc(handle);
        return doc != null && doc.pdf != null;
    }

    @Implementation
    protected static int native_openPDF(String path, NativeHandle out) {
        PdfEngine.Doc doc = new PdfEngine.Doc();
        int ret = doc.load(new File(path), null);
        if (ret == -3) {
            doc.file = new File(path);
        }
        if (ret == 0 || ret == -3) {
            PdfEngine.setHandle(out, PdfEngine.put(doc));
        }
        return ret;
    }

    @Implementation
    protected static int native_newPDF(NativeHandle out) {
        PdfEngine.Doc doc = new PdfEngine.Doc();
        doc.pdf = new PDDocument();
        PdfEngine.setHandle(out, PdfEngine.put(doc));
        return 0;
    }

    @Implementation
    protected int native_closePDF(long handle) {
        PdfEngine.Doc doc = doc(handle);
        if (doc == null) {
            return -1;
        }
        synchronized (doc) {
            doc.close();
        }
        PdfEngine.remove(handle);
        return 0;
    }

    @Implementation
    protected boolean native_isValid(long handle) {
        return doc(handle) != null;
    }

    @Implementation
    protected int native_isScanner(long handle) {
        return 0;
    }

    @Implementation
    protected int native_reopenInPassword(long handle, String password) {
        PdfEngine.Doc doc = doc(handle);
        if (doc == null || doc.file == null) {
            return -1;
        }
        synchronized (doc) {
            return doc.load(doc.file, password);
        }
    }

    @Implementation
    protected int native_reopen(long handle, String path) {
        PdfEngine.Doc doc = doc(handle);
        if (doc == null) {
            return -1;
        }
        synchronized (doc) {
            return doc.load(new File(path), doc.password);
        }
    }

    @Implementation
    protected int native_getPermissions(long handle) {
        return open(handle) ? doc(handle).pdf.getCurrentAccessPermission().getPermissionBytes() : 0;
    }

    @Implementation
    protected boolean native_isOwner(long handle) {
        // Owner: not encrypted, or unlocked by the owner password (PDFBox leaves only a user-password open read-only).
        return open(handle) && !doc(handle).pdf.getCurrentAccessPermission().isReadOnly();
    }

    @Implementation
    protected String native_getUserPassword(long handle) {
        return open(handle) ? doc(handle).userPassword : null;
    }

    /** (target file, owner password, user password, permission bits, encrypt) - writes the file. */
    @Implementation
    protected boolean native_setPasswords(long handle, String path, String ownerPassword, String userPassword,
                                          int permissions, boolean encrypt) {
        return open(handle) && PdfEngine.save(doc(handle), new File(path), ownerPassword, userPassword, permissions, encrypt);
    }

    @Implementation
    protected int native_getPageCount(long handle) {
        return open(handle) ? doc(handle).pdf.getNumberOfPages() : 0;
    }

    @Implementation
    protected int native_getPage(long handle, int index, NativeHandle out) {
        PdfEngine.Doc doc = doc(handle);
        if (doc == null || doc.pdf == null) {
            return -1;
        }
        synchronized (doc) {
            if (index < 0 || index >= doc.pdf.getNumberOfPages()) {
                return -1;
            }
            PdfEngine.setHandle(out, doc.pageHandle(index));
            return 0;
        }
    }

    @Implementation
    protected int native_newPage(long handle, NativeHandle out, int index, double width, double height) {
        PdfEngine.Doc doc = doc(handle);
        if (doc == null || doc.pdf == null) {
            return -1;
        }
        synchronized (doc) {
            PDPage page = new PDPage(new PDRectangle((float) width, (float) height));
            int count = doc.pdf.getNumberOfPages();
            if (index < count) {
                doc.pdf.getPages().insertBefore(page, doc.pdf.getPage(index));
            } else {
                doc.pdf.addPage(page);
                index = count;
            }
            PdfEngine.setHandle(out, doc.pageHandle(index));
            return index;
        }
    }

    @Implementation
    protected int native_getOutlineRoot(long handle, NativeHandle out) {
        if (!open(handle)) {
            return -1;
        }
        PDDocumentOutline outline = doc(handle).pdf.getDocumentCatalog().getDocumentOutline();
        if (outline == null) {
            return -1;
        }
        PdfEngine.setHandle(out, PdfEngine.put(new ShadowPDFOutline.Node(doc(handle), outline)));
        return 0;
    }

    @Implementation
    protected int native_createOutline(long handle, NativeHandle out) {
        if (!open(handle)) {
            return -1;
        }
        PdfEngine.Doc doc = doc(handle);
        PDDocumentOutline outline = doc.pdf.getDocumentCatalog().getDocumentOutline();
        if (outline == null) {
            outline = new PDDocumentOutline();
            doc.pdf.getDocumentCatalog().setDocumentOutline(outline);
        }
        PdfEngine.setHandle(out, PdfEngine.put(new ShadowPDFOutline.Node(doc, outline)));
        return 0;
    }

    @Implementation
    protected int native_getPdfDocInfo(long handle, NativeHandle out) {
        if (!open(handle)) {
            return -1;
        }
        PdfEngine.setHandle(out, PdfEngine.put(doc(handle).pdf.getDocumentInformation()));
        return 0;
    }
}
