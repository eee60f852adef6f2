package cn.norvavio.pdf.share.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * PdfCountDownTimer
 * <p>
 * ms > 0
 * 根据interval分解ms，存在误差
 */

public class PdfCountDownTimer {

    private boolean cancelled = false;
    private boolean paused = false;
    private boolean started = false;
    private long stopTimeInFuture;
    private long pauseTime;
    private final long millisInFuture;
    private final long countDownInterval;

    public TickListener tickListener;
    /**
     * All ticks run on the thread that made the timer, under the timer lock; a cancelled or paused
     * timer drops its message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            synchronized (PdfCountDownTimer.this) {
                if (cancelled || paused) {
                    return true;
                }

                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    // There is no message after onFinish, so the countdown ends here.
                    tickListener.onFinish();
                } else {
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    tickListener.onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    handler.sendMessageDelayed(handler.obtainMessage(1), delay);
                }
                return false;
            }
        }
    });

    /**
     * @param millisInFuture  The number of millis in the future from the call
     *                        to {@link #start()} until the countdown is done and {@link TickListener#onFinish()}
     *                        is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link TickListener#onTick(long)} callbacks.
     */
    public PdfCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    /**
     * Pause the countdown.
     */
    public synchronized final void pause() {
        // Pause removes pending ticks; clearing started is what lets resume restart them.
        cancel();

        // remember when paused so resume can shift the stop time
        pauseTime = SystemClock.elapsedRealtime();

        paused = true;
        started = false;
    }

    /**
     * Resume the countdown.
     */
    public synchronized final void resume() {
        paused = false;
        cancelled = false;
        if (!started) {
            // The stop time moves later by the time spent paused, so the remaining time is kept.
            stopTimeInFuture += SystemClock.elapsedRealtime() - pauseTime;
            Log.d("PdfCountDownTimer", "mStopTimeInFuture: " + stopTimeInFuture);
            started = true;
            handler.sendMessage(handler.obtainMessage(MSG));
        }
    }

    /**
     * Start the countdown.
     */
    public synchronized final PdfCountDownTimer start() {
        cancelled = false;
        paused = false;
        started = true;
        // A zero or negative length finishes at once, and the listener must already be set.
        if (millisInFuture <= 0) {
            tickListener.onFinish();
            return this;
        }
        // Uses elapsedRealtime, so changes to the wall clock do not shift the end.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }


    /**
     * Callback fired on regular interval.
     */
    public interface TickListener {

        /**
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        void onFinish();
    }

    private static final int MSG = 1;

    public void setTickListener(TickListener listener) {
        this.tickListener = listener;
    }

}
