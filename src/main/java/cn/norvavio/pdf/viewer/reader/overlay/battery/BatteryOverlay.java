/*
 * Draws a small battery gauge and the clock time near the bottom-left of the reader canvas.
 * Attaching creates and registers a BatteryTimeTracker, which keeps the level and time text
 * current and invalidates the view when either changes. Detaching unregisters the tracker and
 * drops it. Each draw reads its position from the renderer's layout matrix, its colour from the
 * reader background theme, and the level and text from the tracker.
 */
package cn.norvavio.pdf.viewer.reader.overlay.battery;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.PageNumberDrawer;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.ServiceHolder;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.overlay.DrawableOverlay;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public class BatteryOverlay implements DrawableOverlay {

    private BatteryTimeTracker tracker;
    private Paint textPaint;
    private Paint fillPaint;
    private Paint strokePaint;
    private int topHeight;
    private int topWidth;
    private int bodyHeight;
    private int bodyWidth;
    private int padding;
    private float offsetX = dp(20);
    private float offsetY = dp(12);
    private int strokeWidth = 2;

    private PDFRenderView_Logic logic;

    public BatteryOverlay(PDFRenderView_Logic logic) {
        this.logic = logic;
        initResources();
    }

    private void initResources() {
        Resources res = logic.getResources();
        topHeight = res.getDimensionPixelSize(R.dimen.public_battery_top_height);
        topWidth = res.getDimensionPixelSize(R.dimen.public_battery_top_width);
        bodyHeight = res.getDimensionPixelSize(R.dimen.public_battery_height);
        // The outline is stroked, so the body loses one stroke width at top and bottom: a 20 px
        // dimension with the 2 px stroke leaves 16.
        bodyHeight -= strokeWidth * 2;
        bodyWidth = res.getDimensionPixelSize(R.dimen.public_battery_width);
        padding = res.getDimensionPixelSize(R.dimen.public_battery_padding);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(PageNumberDrawer.TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // Raises the starting bottom offset by the font's descent below the baseline; drawBattery
        // replaces both offsets through setOffset before reading them.
        offsetY += textPaint.getFontMetrics().bottom;
    }

    @Override
    public void onAttach(PageRenderer renderer) {
        // The tracker is dropped on detach, so each attach after a detach builds a new one; the
        // invalidate forces a first paint that includes the gauge.
        if (tracker == null) {
            tracker = new BatteryTimeTracker(logic);
        }
        tracker.register();
        logic.invalidate();
    }

    @Override
    public void onDetach(PageRenderer renderer) {
        if (tracker != null) {
            tracker.unregister();
        }
        tracker = null;
        logic.invalidate();
    }

    @Override
    public void draw(Object data, Canvas canvas, Rect rect) {
        drawBattery(canvas);
    }

    private void drawBattery(Canvas canvas) {
        float[] values = ((PageController) logic.getBaseLogic()).getRenderer().getLayoutParams().getMatrix();
        // The first matrix entry becomes the left offset, and 0.4 of the fourth entry becomes the
        // distance from the canvas bottom.
        setOffset(values[0], values[3] * 0.4f);
        ColorTheme colorTheme = ReaderStateManager.getInstance().getReaderSettings().getBackground();
        // Text, cap and outline share the theme's font colour at alpha 180.
        int color = colorTheme.alpha(180, colorTheme.getFontColor());
        textPaint.setColor(color);
        fillPaint.setColor(color);
        strokePaint.setColor(color);

        int startX = (int) offsetX;
        // Puts the body's bottom edge, startY + bodyHeight, one stroke width below the text
        // baseline, which is drawn later at canvas height minus offsetY.
        int startY = (int) (canvas.getHeight() - bodyHeight + strokeWidth - offsetY);
        //top
        RectF rect = new RectF(startX, (float) (startY + bodyHeight / 2.0 - topHeight / 2.0), startX + topWidth, (float) (startY + bodyHeight / 2.0 + topHeight / 2.0));
        // The cap sits left of the body, centred on it vertically, with a corner radius of half a
        // stroke; integer division makes that 1 for the 2 px stroke.
        canvas.drawRoundRect(rect, strokeWidth / 2, strokeWidth / 2, fillPaint);
        startX += topWidth;
        //中间
        rect.set(startX, startY, startX + bodyWidth, startY + bodyHeight);
        canvas.drawRoundRect(rect, strokeWidth, strokeWidth, strokePaint);
        //填满电池
        int left = startX + strokeWidth;
        int right = startX + bodyWidth - strokeWidth;
        float width = right - left;
        int level = tracker.getBatteryLevel();
        // The level is in tenths, so 0 (under 10 percent, or no reading yet) draws no fill. The
        // fill is anchored to the right: level 7 means 70 percent, so with a 40 px interior it
        // starts 12 px in and covers the right 28 px.
        if (level != 0) {
            float batteryLevel = level * 10; //电量百分比
            rect.set(left + width * (100 - batteryLevel) / 100f, startY + strokeWidth, right, startY + bodyHeight - strokeWidth);
            canvas.drawRect(rect, fillPaint);
        }
        startX = (int) offsetX;
        startY = (int) (canvas.getHeight() - offsetY);
        // The time text starts padding pixels right of the whole gauge.
        startX += bodyWidth + topWidth + padding;
        canvas.drawText(tracker.getTimeText(), startX, startY, textPaint);

    }

    private static float dp(int dpValue) {
        return (0.5f + android.content.res.Resources.getSystem().getDisplayMetrics().density * dpValue);
    }

    /**
     * Nothing is drawn through this path; the gauge comes only from the data-driven draw.
     */
    @Override
    public void draw(Canvas canvas, Rect visibleRect) {

    }

    private void setOffset(float offsetScreenX, float offsetScreenY) {
        this.offsetX = offsetScreenX;
        this.offsetY = offsetScreenY;
    }
}
