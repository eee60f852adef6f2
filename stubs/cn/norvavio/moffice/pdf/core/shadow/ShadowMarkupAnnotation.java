package cn.norvavio.moffice.pdf.core.shadow;

import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Shadow of MarkupAnnotation's natives (stand-in for kwopdf): modification date and replies
 * (annotations whose IRT names this one), with PDFBox.
 */
@Implements(MarkupAnnotation.class)
public class ShadowMarkupAnnotation extends ShadowPDFAnnotation {

    @Implementation
    protected void native_setModificationDate(long handle, String date) {
        ShadowPDFAnnotation.Annot a = ShadowPDFAnnotation.annot(handle);
        if (a != null) {
            a.annotation.getCOSObject().setString(COSName.M, date);
        }
    }

    @Implementation
    protected String native_getModificationDate(long handle) {
        ShadowPDFAnnotation.Annot a = ShadowPDFAnnotation.annot(handle);
        return a == null ? "" : a.annotation.getCOSObject().getString(COSName.M, "");
    }

    @Implementation
    protected long[] native_getReply(long pageHandle, long handle) {
        ShadowPDFAnnotation.Annot a = ShadowPDFAnnotation.annot(handle);
        if (a == null) {
            return new long[0];
        }
        List<Long> replies = new ArrayList<>();
        for (PDAnnotation other : ShadowPDFPage.annotations(a.page)) {
            if (other instanceof PDAnnotationMarkup && other.getCOSObject().getCOSDictionary(COSName.IRT)
                    == a.annotation.getCOSObject()) {
                replies.add(ShadowPDFAnnotation.handleOf(a.page, other));
            }
        }
        long[] out = new long[replies.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = replies.get(i);
        }
        return out;
    }

    @Implementation
    protected void native_addReply(long pageHandle, long parentHandle, long childHandle) {
        ShadowPDFAnnotation.Annot parent = ShadowPDFAnnotation.annot(parentHandle);
        PDAnnotationMarkup child = ShadowPDFAnnotation.markup(childHandle);
        if (parent != null && child != null) {
            child.setInReplyTo(parent.annotation);
        }
    }
}
