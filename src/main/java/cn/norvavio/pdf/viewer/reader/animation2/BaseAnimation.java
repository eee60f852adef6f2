/*
 * Base for time-driven animations that keeps a duration, a start time, a reusable Transformation
 * and a finished flag. Callers restart it with a timestamp; subclasses fill the transformation and
 * call finish(true), which tells the listener. end() forces that finish.
 */
package cn.norvavio.pdf.viewer.reader.animation2;

import android.os.SystemClock;
import android.view.animation.Transformation;

public abstract class BaseAnimation {
    protected int duration = 150;
    protected long startTime = SystemClock.currentThreadTimeMillis();
    protected Transformation transformation = new Transformation();
    protected boolean finished;
    protected OnAnimationEndListener listener;

    public void setListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void restart(long time) {
        this.startTime = time;
        this.finished = false;
        transformation.clear();
    }

    public void finish(boolean finish) {
        // Once finished, later calls do nothing until restart clears the flag, so the listener
        // fires at most once per run.
        if (finished) {
            return;
        }
        finished = finish;
        if (finished && listener != null) {
            listener.onEnd();
        }
    }

    public void end() {
        finish(true);
    }

    public interface OnAnimationEndListener {
        void onEnd();
    }
}
