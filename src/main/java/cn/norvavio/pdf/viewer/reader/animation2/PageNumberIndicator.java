/*
 * Draws a translucent label with the one-based page number near a given point and fades it out
 * after a pause. show() marks it visible and posts a hide task on the main looper. That task waits
 * until 700 ms have passed since the latest show, then restarts a 500 ms fade from alpha 1 to 0.
 * Each draw advances the fade and applies its alpha to background and text, and when the fade
 * finishes onEnd hides the label. The listener's onHidden is called when the fade starts, on each
 * draw during it, and at its end.
 */
package cn.norvavio.pdf.viewer.reader.animation2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.animation.AnimationUtils;

import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class PageNumberIndicator implements BaseAnimation.OnAnimationEndListener {
    private float textSize;
    private int margin;
    private int padding;
    private int horizontalPadding;
    private int cornerRadius;
    private float baseTextSize;
    private boolean visible = false;
    private boolean enabled = true;
    /**
     * Uptime of the latest show(); the hide task measures its 700 ms wait from here.
     */
    private long lastShowTime;
    /**
     * True while hideTask is queued, so repeated show() calls do not post a second copy.
     */
    private boolean hidePending;
    private Rect textBounds = new Rect();
    private RectF backgroundRect = new RectF();
    private Path backgroundPath = new Path();
    private TextPaint textPaint = new TextPaint();
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private FadeAnimation fadeAnimation = null;
    private IndicatorListener listener;
    private Handler handler;
    private StringBuilder textBuilder = new StringBuilder();
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hidePending = false;
            final long uptimeMillis = SystemClock.uptimeMillis();
            // A show() within the last 700 ms pushes the hide back by the remaining time. For
            // example, a show 300 ms ago re-posts the task after 400 ms.
            if (Math.abs(uptimeMillis - lastShowTime) < 700L) {
                handler.postDelayed(this, 700L - Math.abs(uptimeMillis - lastShowTime));
                hidePending = true;
            } else {
                // Restarting clears the finished flag, so the following draws advance the fade.
                fadeAnimation.restart(AnimationUtils.currentAnimationTimeMillis());
                if (listener != null) {
                    listener.onHidden();
                }
            }
        }
    };

    public PageNumberIndicator(PDFRenderView view, IndicatorListener listener) {
        initDimensions(view.getContext());
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        // Fades from full to zero opacity over 500 ms; this object receives its end through onEnd.
        fadeAnimation = new FadeAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setListener(this);
    }

    private boolean isActive() {
        return enabled && visible;
    }

    // Showing the indicator is currently disabled.
    private boolean canShow() {
        return false;
    }

    public void show() {
        if (!enabled) {
            return;
        }

        if (!canShow()) {
            return;
        }

        // Ending the fade may call onEnd, which clears visible, so visible must be set afterwards.
        // A finished fade makes draws fully opaque until the hide task restarts it.
        fadeAnimation.end();
        visible = true;
        lastShowTime = SystemClock.uptimeMillis();
        if (!hidePending) {
            handler.postDelayed(hideTask, 700L);
            hidePending = true;
        }
    }

    /**
     * Converts dp sizes to whole pixels. For example, density 2.0 gives text size 28, margin and
     * padding 20, horizontal padding 24 and corner radius 4.
     */
    private void initDimensions(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        textSize = (int) (14.0f * density);
        padding = margin = (int) (10.0f * density);
        horizontalPadding = (int) (12.0f * density);
        cornerRadius = (int) (2.0f * density);
        baseTextSize = textSize;
    }

    public void draw(Canvas canvas, int pointX, int pointY, int pageIndex) {
        if (!isActive()) {
            return;
        }

        // Recomputed from the base size on each draw, so repeated draws do not keep shrinking it.
        textSize = baseTextSize * 0.8F;
        final int pageCount = DocumentSession.getInstance().getPageCount();
        // Size the label for at least two digits
        int maxDigits = pageCount < 99 ? 88 : pageCount;
        // Measuring one fixed string keeps the label width steady as the page changes. For
        // example, 150 pages measures "151", and under 99 pages it measures "89".
        String maxText = formatPageNumber(maxDigits);
        textBounds.setEmpty();
        Rect bounds = measureText(maxText, textBounds);
        final int measureWidth = bounds.width();
        final int measureHeight = bounds.height();

        // Example: margin and padding 20 give shrink 20, and horizontal padding 24 gives 12. The
        // box then starts 12 px right of pointX, its bottom sits 12 px above pointY, and it is
        // measured width plus 20 wide.
        final int shrink = (margin + padding) >> 1;
        final int halfHorizontal = horizontalPadding >> 1;

        // The measured rect is reused as the label box, which is why its size was copied into
        // locals first.
        bounds.setEmpty();
        bounds.left = pointX + halfHorizontal;
        bounds.top = pointY - measureHeight - halfHorizontal - shrink;
        bounds.right = bounds.left + measureWidth + shrink;
        bounds.bottom = bounds.top + measureHeight + shrink;

        String pageText = formatPageNumber(pageIndex);
        drawLabel(canvas, bounds, pageText, true);
    }

    private String formatPageNumber(int pageIndex) {
        textBuilder.setLength(0);
        textBuilder.append(pageIndex + 1);
        return textBuilder.toString();
    }

    private void drawLabel(Canvas canvas, Rect bounds, String text, boolean loading) {
        float alpha = 1.0f;

        // While the fade runs, alpha comes from the advanced animation; otherwise the label draws
        // fully opaque.
        if (!fadeAnimation.isFinished()) {
            fadeAnimation.advance(AnimationUtils.currentAnimationTimeMillis());
            alpha = fadeAnimation.getTransformation().getAlpha();
            if (listener != null) {
                listener.onHidden();
            }
        }

        canvas.save();

        drawBackground(canvas, bounds, alpha, loading);

        // Set to the label box again because drawBackground only sets it on the rounded branch.
        backgroundRect.set(bounds);

        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setSubpixelText(true);
        textPaint.setMaskFilter(null);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        // Scales the white text's alpha by the fade factor, for example 255 * 0.5 gives 127.
        textPaint.setAlpha((int) (Color.alpha(textPaint.getColor()) * alpha));
        textPaint.getFontMetricsInt(fontMetrics);

        final float textHeight = fontMetrics.bottom - fontMetrics.top;
        final float textCenterX = backgroundRect.left + backgroundRect.width() / 2.0f;
        // Centres the font's top-to-bottom height in the box, then moves up by the descent below
        // the baseline to get the baseline.
        final float textBaseY = backgroundRect.bottom - (backgroundRect.height() - textHeight) / 2.0f - fontMetrics.bottom;

        canvas.drawText(text, textCenterX, textBaseY, textPaint);

        canvas.restore();
    }

    /**
     * Shares textPaint with the text, which is why drawLabel resets the paint's colour, flags and
     * alignment afterwards.
     */
    private void drawBackground(Canvas canvas, Rect bounds, float alpha, boolean loading) {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0x99000000);
        // Semi-transparent black whose alpha 0x99 (153) is multiplied by the fade factor.
        textPaint.setAlpha((int) (Color.alpha(textPaint.getColor()) * alpha));

        if (loading) {
            backgroundRect.set(bounds);
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, textPaint);
        } else {
            // Otherwise draws a box with a point on the right that reaches half the box height
            // beyond the right edge.
            backgroundPath.rewind();
            backgroundPath.setFillType(Path.FillType.WINDING);
            backgroundPath.moveTo(bounds.left, bounds.top);
            backgroundPath.lineTo(bounds.right, bounds.top);
            backgroundPath.lineTo(bounds.right + (bounds.height() >> 1), bounds.centerY());
            backgroundPath.lineTo(bounds.right, bounds.bottom);
            backgroundPath.lineTo(bounds.left, bounds.bottom);
            backgroundPath.lineTo(bounds.left, bounds.top);
            backgroundPath.close();
            canvas.drawPath(backgroundPath, textPaint);
        }
    }

    /**
     * Sets only the size and the anti-alias flag before measuring, then fills outBounds and
     * returns it.
     */
    private Rect measureText(String text, Rect outBounds) {
        textPaint.setTextSize(textSize);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.getTextBounds(text, 0, text.length(), outBounds);
        return outBounds;
    }

    @Override
    public void onEnd() {
        visible = false;
        if (listener != null) {
            listener.onHidden();
        }
    }

    public interface IndicatorListener {
        void onHidden();
    }
}
