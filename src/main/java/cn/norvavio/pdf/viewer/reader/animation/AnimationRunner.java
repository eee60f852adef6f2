/*
 * Runs queued TimedAnimation objects one at a time on the main looper through one shared instance.
 * enqueue adds to the queue and starts the head only when nothing is running. processQueue starts
 * the next animation and posts the runner. run then steps the current animation once per posted
 * pass, reposting itself until the animation reports finished, and then moves on to the queue.
 */
package cn.norvavio.pdf.viewer.reader.animation;

import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

import java.util.LinkedList;

public class AnimationRunner extends ReaderComponent implements Runnable {

    private static AnimationRunner instance = new AnimationRunner();

    public static AnimationRunner getInstance() {
        return instance;
    }

    private LinkedList<TimedAnimation> queue = new LinkedList<>();
    private TimedAnimation current;
    private Handler handler;

    private AnimationRunner() {
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Polls the queue until one animation starts; a refused animation is finished and dropped right away.
     */
    private void processQueue() {
        if (queue.isEmpty()) {
            current = null;
            return;
        }

        TimedAnimation anim;
        // A refused animation is finished while its started flag is false, so its listener hears
        // started false. If every queued animation refuses, current ends as null.
        while (!queue.isEmpty()) {
            anim = current = queue.poll();
            // The loop stops after a successful start, so current stays the animation that started.
            if (anim.start()) {
                handler.post(this);
                return;
            } else {
                current.finish();
                current = null;
            }
        }
    }

    /**
     * 如果当前无动画在运行，将队列首个动画设为当前动画
     */
    private void advanceIfIdle() {
        // While the current animation is still running, new entries wait. run calls processQueue
        // itself once it sees that animation has finished.
        if (current != null && !current.isFinished()) {
            return;
        }
        processQueue();
    }

    /**
     * 将动画加入队列
     * @param animation 要加入队列的动画
     */
    public void enqueue(TimedAnimation animation) {
        queue.add(animation);
        advanceIfIdle();
    }

    @Override
    protected void onDetach() {
        current = null;
        queue.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isScrolling() {
        if (current == null) {
            return false;
        }
        return !current.isFinished() && (current instanceof ScrollAnimation);
    }


    @Override
    public void run() {
        if (current == null) {
            return;
        }

        // When step makes the animation finish, this pass still reposts. The following pass then
        // starts the next queued animation.
        if (!current.isFinished()) {
            current.step();
            handler.post(this);
        } else {
            processQueue();
        }
    }
}
