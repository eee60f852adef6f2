/*
 * Extends the screen-bounded dirty region with the rectangle an annotation occupies. The rectangle
 * is clipped to the screen first, and null or invalid annotations are ignored.
 */
package cn.norvavio.pdf.viewer.annotation.common;

import android.content.Context;
import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public class AnnotationDirtyRect extends DirtyRect {


    /**
     * @param context 上下文环境
     */
    public AnnotationDirtyRect(Context context) {
        super(context);
    }

    /**
     * 判断批注对象是否有效
     *
     * @param annot 批注对象
     * @return 判断批注对象是否有效
     */
    private boolean isValidAnnotation(PDFAnnotation annot) {
        if (annot != null && annot.isValid()) {
            return true;
        }
        return false;
    }

    /**
     * 用批注对象所占的矩形扩展脏区域，批注对象无效时忽略
     *
     * @param annot 待扩展的批注画框。
     */
    public void expandDirtyRectByAnnotation(PDFAnnotation annot) {
        // A null or invalid annotation leaves the dirty region unchanged; only debug builds log
        // it.
        if (!isValidAnnotation(annot)) {
            if (DEBUG) {
                AppLog.debug("AnnotationDirtyRect", "expandDirtyRect Ignore the Illegal Argument : " + annot);
            }
            return;
        }
        Assert.isTrue(annot.isValid());
        RectF rect = new RectF();
        annot.copyRect(rect);
//        取交集,只扩展批注在屏幕内的部分
        if (!rect.intersect(screenRect)) {
            return;
        }
        expandDirtyRectByRect(rect);
    }



}
