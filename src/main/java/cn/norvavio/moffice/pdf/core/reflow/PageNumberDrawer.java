/*
 * Prepares an anti-aliased, right-aligned paint at TEXT_SIZE and keeps a text baseline. The
 * constructor derives a default from a scaled offset plus the font's bottom metric, and
 * setTextBaseline replaces it with the bottom value it is given.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import android.graphics.Paint;

import cn.norvavio.moffice.pdf.core.util.CoreUtils;

/**
 * <h3>带位置的页码</h3>
 */
public class PageNumberDrawer {

    public static final float TEXT_SIZE = CoreUtils.scale(13);

    private Paint textPaint;
    private float textBaseline;

    static {
        CoreUtils.getClassName(PageNumberDrawer.class);
    }

    public PageNumberDrawer(int totalPageNum) {
        CoreUtils.scale(20);
        textBaseline = CoreUtils.scale(12);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.RIGHT);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textBaseline += fm.bottom;
    }

    public void setTextBaseline(float marginRight, float marginBottom) {
        textBaseline = marginBottom;
    }

}
