/*
 * Alpha animation that interpolates linearly from a start to an end alpha over the duration,
 * finishing once the elapsed time reaches it.
 */
package cn.norvavio.pdf.viewer.reader.animation2;

import android.view.animation.Transformation;

public class FadeAnimation extends BaseAnimation {
    private float startAlpha;
    private float endAlpha;

    public FadeAnimation(float startAlpha, float endAlpha) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        transformation.setTransformationType(Transformation.TYPE_ALPHA);
    }

    public void advance(long time) {
        // Example: with duration 500 and 250 ms elapsed, scale is 0.5, so a fade from 1 to 0 gives
        // alpha 0.5.
        float scale = (time - this.startTime) * 1.0f / duration;
        if (scale >= 1.0f) {
            scale = 1.0f;
        }
        float curAlpha = startAlpha + (endAlpha - startAlpha) * scale;
        transformation.setAlpha(curAlpha);
        if (scale == 1.0f) {
            finish(true);
        }
    }

    @Override
    public void end() {
        transformation.setAlpha(endAlpha);
        super.end();
    }
}
