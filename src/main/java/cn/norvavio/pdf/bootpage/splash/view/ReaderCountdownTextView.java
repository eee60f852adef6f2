/*
 * Text view that counts down a set time and shows the seconds left through the splash_page_skip
 * format string. Owners set the total and the tick interval (or take them from XML), set a
 * listener, then call startCountdown. The listener hears start at once and finish when the timer
 * ends, and pause, resume and cancel pass through to the running timer.
 */
package cn.norvavio.pdf.bootpage.splash.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.share.util.PdfCountDownTimer;

public class ReaderCountdownTextView extends AppCompatTextView {
    /**
     * Total countdown in milliseconds, 5000 unless XML or setTimeCount sets it.
     */
    private long timeCount;
    /**
     * Tick spacing in milliseconds, 1000 by default.
     */
    private long intervalTime;

    private CountdownListener countdownListener;
    private PdfCountDownTimer countdownTimer;

    public ReaderCountdownTextView(Context context) {
        this(context, null);
    }

    /**
     * cancel, pause and resume do nothing before startCountdown, since no timer exists yet.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public void pauseCountdown() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    public void resumeCountdown() {
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    public void startCountdown() {
        // Each call builds a new timer from the current total and interval and replaces the one
        // held in countdownTimer.
        countdownTimer = new PdfCountDownTimer(timeCount, intervalTime);
        countdownTimer.start();
        // A listener must already be set, because it is called without a null check.
        countdownListener.start();
        countdownTimer.setTickListener(new PdfCountDownTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4300 ms left shows 5 and 999 ms shows 1, so the text
                // never reads 0 while the timer runs.
                ReaderCountdownTextView.this.setText(String.format(ReaderCountdownTextView.this.getResources().getString(
                        R.string.splash_page_skip
                ), millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                countdownListener.finish();
            }
        });
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }

    public ReaderCountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Styleable index 0 gives the total and index 1 the interval; missing attributes fall back
        // to 5000 and 1000 ms.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReaderCountdownTextView);
        intervalTime = typedArray.getInteger(1, 1000);
        timeCount = typedArray.getInteger(0, 5000);
        typedArray.recycle();
    }

    public ReaderCountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the XML defaults are always read.
        readAttributes(context, attrs);
    }

    public interface CountdownListener {
        void start();

        void finish();
    }
}
