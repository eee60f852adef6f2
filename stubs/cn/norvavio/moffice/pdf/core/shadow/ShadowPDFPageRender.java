package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPageRender;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of PDFPageRender's natives (stand-in for kwopdf; CanvasPageRender uses them too): start
 * keeps the job (status 1), continue renders it with PDFBox in one step (3 = done, 2 = nothing to
 * draw).
 */
@Implements(PDFPageRender.class)
public class ShadowPDFPageRender {

    /** A render job: the page, where the whole page lies in the bitmap, and the area to fill. */
    static final class Job {
        final PdfEngine.Page page;
        RectF whole;
        RectF area;
        boolean nightMode;

        Job(PdfEngine.Page page) {
            this.page = page;
        }

        int run(Bitmap bitmap) {
            if (whole == null) {
                return 2;
            }
            boolean drawn = PdfEngine.render(page, bitmap, whole, area, nightMode);
            whole = null;
            return drawn ? 3 : 2;
        }
    }

    static long create(long pageHandle) {
        PdfEngine.Page page = ShadowPDFPage.page(pageHandle);
        return page == null ? 0 : PdfEngine.put(new Job(page));
    }

    @Implementation
    protected long native_create(long page) {
        return create(page);
    }

    @Implementation
    protected int native_startRendering(long context, Bitmap output, float wholeLeft, float wholeTop,
                                        float wholeRight, float wholeBottom, float areaLeft, float areaTop,
                                        float areaRight, float areaBottom, int memoryType, boolean nightMode) {
        Job job = PdfEngine.get(context, Job.class);
        if (job == null || output == null) {
            return 2;
        }
        job.whole = new RectF(wholeLeft, wholeTop, wholeRight, wholeBottom);
        job.area = new RectF(areaLeft, areaTop, areaRight, areaBottom);
        job.nightMode = nightMode;
        return 1;
    }

    @Implementation
    protected int native_continueRendering(long context, long pauser1, long pauser2, Bitmap base) {
        Job job = PdfEngine.get(context, Job.class);
        return job == null ? 2 : job.run(base);
    }

    @Implementation
    protected int native_continueRenderingUsePauser(long context, long pauser1, long pauser2, Bitmap base) {
        return native_continueRendering(context, pauser1, pauser2, base);
    }

    @Implementation
    protected int native_closeRendering(long context) {
        PdfEngine.remove(context);
        return 0;
    }
}
