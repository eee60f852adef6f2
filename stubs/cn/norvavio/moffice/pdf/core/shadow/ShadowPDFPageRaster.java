package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPageRaster;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of PDFPageRaster's natives (stand-in for kwopdf): the background render of a page into
 * a bitmap; start keeps the job, the first continue renders all of it with PDFBox.
 */
@Implements(PDFPageRaster.class)
public class ShadowPDFPageRaster {

    @Implementation
    protected long native_create(long page) {
        return ShadowPDFPageRender.create(page);
    }

    @Implementation
    protected int native_start(long context, Bitmap bitmap, float left, float top, float right, float bottom,
                               int milliseconds, boolean nightMode) {
        ShadowPDFPageRender.Job job = PdfEngine.get(context, ShadowPDFPageRender.Job.class);
        if (job == null || bitmap == null) {
            return 2;
        }
        job.whole = new RectF(left, top, right, bottom);
        job.area = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        job.nightMode = nightMode;
        return 1;
    }

    @Implementation
    protected int native_continue(long context, int milliseconds, long pauser, Bitmap bitmap) {
        ShadowPDFPageRender.Job job = PdfEngine.get(context, ShadowPDFPageRender.Job.class);
        return job == null ? 2 : job.run(bitmap);
    }

    @Implementation
    protected int native_close(long context) {
        PdfEngine.remove(context);
        return 0;
    }
}
