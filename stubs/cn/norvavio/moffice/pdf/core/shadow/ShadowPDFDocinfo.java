package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.tools.PDFDocinfo;

import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of PDFDocinfo's native (stand-in for kwopdf): the title from the document information
 * dictionary, read with PDFBox.
 */
@Implements(PDFDocinfo.class)
public class ShadowPDFDocinfo {

    @Implementation
    protected String native_getTitle(long handle) {
        PDDocumentInformation info = PdfEngine.get(handle, PDDocumentInformation.class);
        return info == null ? null : info.getTitle();
    }
}
