/*
 * Holds four crop ratios for a page plus the isOddEvenSmmy flag, with defaults of 0, 1, 0 and 1
 * for left, right, top and bottom that hasCliped treats as no crop. It is Serializable so a ratio
 * set can be stored or passed along whole.
 */
package cn.norvavio.pdf.viewer.clip;

import java.io.Serializable;

public final class ClipRatio implements Serializable {
    /**
     * Left and top default to 0, and right and bottom default to 1. A different value in any of
     * the four makes hasCliped return true.
     */
    public float mLeftRatio = 0f;
    public float mRightRatio = 1f;
    public float mTopRatio = 0f;
    public float mBottomRatio = 1f;
    public boolean isOddEvenSmmy = false;

    public float getButtomRatio() {
        return mBottomRatio;
    }

    public float getLeftRatio() {
        return mLeftRatio;
    }

    public float getRightRatio() {
        return mRightRatio;
    }

    public float getTopRatio() {
        return mTopRatio;
    }

    /**
     * Uses exact float comparison, so a right ratio of 0.9999f still counts as clipped. For
     * example, a left ratio of 0.1 with the other three at their defaults returns true.
     */
    public boolean hasCliped() {
        if (mLeftRatio != 0f || mRightRatio != 1f || mTopRatio != 0f || mBottomRatio != 1f) {
            return true;
        }
        return false;
    }

    public boolean isOddEvenSmmy() {
        return isOddEvenSmmy;
    }

    public void setButtomRatio(float buttomRatio) {
        this.mBottomRatio = buttomRatio;
    }

    public void setLeftRatio(float leftRatio) {
        this.mLeftRatio = leftRatio;
    }

    public void setOddEvenSmmy(boolean odd) {
        this.isOddEvenSmmy = odd;
    }

    public void setRatio(float ratioLeft, float ratioRight, float ratioTop, float ratioBottom,
                         boolean odd) {
        this.mLeftRatio = ratioLeft;
        this.mRightRatio = ratioRight;
        this.mTopRatio = ratioTop;
        this.mBottomRatio = ratioBottom;
        this.isOddEvenSmmy = odd;
    }

    /**
     * Copies all five values, the flag included, so this instance matches the source afterwards. A
     * null source throws NullPointerException.
     */
    public void setRatio(ClipRatio clipRatio) {
        this.mLeftRatio = clipRatio.getLeftRatio();
        this.mRightRatio = clipRatio.getRightRatio();
        this.mTopRatio = clipRatio.getTopRatio();
        this.mBottomRatio = clipRatio.getButtomRatio();
        this.isOddEvenSmmy = clipRatio.isOddEvenSmmy;
    }

    public void setRightRatio(float rightRatio) {
        this.mRightRatio = rightRatio;
    }

    public void setTopRatio(float topRatio) {
        this.mTopRatio = topRatio;
    }
}
