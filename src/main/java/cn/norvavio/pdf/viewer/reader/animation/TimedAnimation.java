/*
 * Base class for animations driven by AnimationRunner. start records the start time and asks
 * canStart, step passes the current animation clock to update, and finish marks the animation done
 * and tells the listener once.
 */
package cn.norvavio.pdf.viewer.reader.animation;

import android.view.animation.AnimationUtils;

public abstract class TimedAnimation {

    protected long startTime;
    private boolean started;
    private AnimationListener mAnimationListener;
    protected int duration;
    /**
     * 动画未运行或已结束时为true
     */
    private boolean finished = true;

    public TimedAnimation() {
        duration = 200;
    }

    static float easeOutQuad(float progress) {
        // For example, progress 0.5 gives 1 - 0.25 = 0.75, so motion slows toward the end.
        return (float) (1.0 - Math.pow(1.0f - progress, 2.0));
    }

    /**
     * 按给定时间更新动画帧
     */
    protected abstract void update(long time);

    /**
     * 检查动画运行条件
     * @return 是否可以开始，如果返回false则动画不会执行
     */
    protected boolean canStart() {
        return true;
    }

    public boolean isFinished() {

        return finished;
    }

    final void step() {
        this.update(AnimationUtils.currentAnimationTimeMillis());
    }

    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (mAnimationListener != null) {
            mAnimationListener.onFinished(started, false);
        }
    }

    final boolean start() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        // finished is cleared before canStart runs, so a refused start can still be finished and
        // reported with started false.
        finished = false;
        started = canStart();
        return started;
    }

}
