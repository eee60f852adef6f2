/*
 * Scrolls a ContinuousLayout by the centering offset it reports when the animation starts, spread
 * over duration with an ease-out curve.
 */
package cn.norvavio.pdf.viewer.reader.animation;

import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;

public class ScrollAnimation extends TimedAnimation {

    ContinuousLayout reader;
    /**
     * 总的Y方向滚动量
     */
    private float deltaY;
    /**
     * 总的X方向滚动量
     */
    private float deltaX;
    /**
     * 已经应用了的Y方向滚动量
     */
    private float appliedY;
    /**
     * 已经应用了的X方向滚动量
     */
    private float appliedX;
    /**
     * 动画是否处于激活状态
     */
    private boolean active = true;

    public ScrollAnimation(ContinuousLayout reader) {
        this.reader = reader;
    }

    @Override
    protected boolean canStart() {
        // The offsets are read once here, so the total distance to scroll is fixed at start. If
        // both are zero, the start is refused.
        deltaY = reader.getCenteringOffsetY();
        deltaX = reader.getCenteringOffsetX();
        return (deltaY != 0 || deltaX != 0);
    }

    @Override
    protected void update(long time) {
        float progress = 1.0f * (time - startTime) / duration;
        if (progress >= 1) {
            active = false;
            progress = 1;
        }

        float easedProgress = easeOutQuad(progress);
        // Only the part not yet applied is translated each frame, so the moves add up to exactly
        // the totals. With deltaY 100, eased values of 0.75 and then 1 give moves of 75 and then
        // 25; progress is clamped to 1 after duration, so the last frame lands on the full offset.
        float scrollDeltaX = deltaX * easedProgress - appliedX;
        float scrollDeltaY = deltaY * easedProgress - appliedY;
        appliedX = deltaX * easedProgress;
        appliedY = deltaY * easedProgress;
        reader.translate(scrollDeltaX, scrollDeltaY);

        if (!active) {
            finish();
        }

    }
}
