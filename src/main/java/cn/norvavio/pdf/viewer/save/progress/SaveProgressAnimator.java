/*
 * Turns DocumentSaver save events into SaveProgressListener calls and shows a simulated progress
 * from a ValueAnimator whose length depends on the source file size; the saver's own progress is
 * only logged. Success is reported only after both the save has finished and the animation has
 * ended, counted down through pendingCount. A failure or cancel stops the animation and is
 * reported at once. setSrcPath must be called before onStarted, and animator work is posted to the
 * main thread.
 */
package cn.norvavio.pdf.viewer.save.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class SaveProgressAnimator extends SaveProgressBase implements ValueAnimator.AnimatorUpdateListener, DocumentSaver.SaveListener {

    private static final String TAG = SaveProgressAnimator.class.getSimpleName();
    /**
     * Set to 2 in resetState: one count for onSaved and one for onAnimationEnd.
     */
    private AtomicInteger pendingCount;
    private ValueAnimator animator;
    private SaveProgressListener listener;
    private String dstPath;
    private boolean openAfterSave;
    private String srcPath;

    public SaveProgressAnimator(SaveProgressListener listener) {
        this.listener = listener;
    }

    public void setSrcPath(String path) {
        srcPath = path;
    }

    private void cancelAnimation() {
        if (animator == null) {
            return;
        }
        // Removing this listener first keeps the cancel from reaching onAnimationEnd, so a failed
        // or cancelled save does not count down toward success.
        animator.removeListener(this);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        });
    }

    /**
     * 保存完成与动画结束各调用一次, 两次都到达后才分发结果 <br>
     * 如果 {@link #openAfterSave} 则通知保存并打开, 否则只通知保存成功
     */

    private synchronized void notifySuccess() {
        final int flag = pendingCount.decrementAndGet();
        String that = dstPath;
        Log.d(TAG, "dispatchSuccess:  flag " + flag);
        if (flag > 0) {
            if (that != null) {
                // When the save finishes first, jumping to 97% of the duration lets the animation
                // end soon; for example, a 2000 ms run jumps to 1940 ms. When the animation ends
                // first, dstPath is still null and this only waits for onSaved.
                animator.setCurrentPlayTime((long) (animator.getDuration() * 0.97));
            }
            return;
        }
        if (!openAfterSave) {
            listener.onSaved(that);
        } else {
            listener.onSavedAndOpen(that);
        }
    }

    private void resetState() {
        pendingCount = new AtomicInteger(2);
        dstPath = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 这里也不用做特殊的处理, 只需要标记动画结束
        notifySuccess();
        Log.d(TAG, "onAnimationEnd: =========");

    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float current = (float) animation.getAnimatedValue();
        // 动画起点为 2, 在 simulateProgress 中减去
        simulateProgress(current);
    }

    private void startAnimation(long duration) {
        animator = ValueAnimator.ofFloat(2, 100).setDuration(
                duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(this);
        animator.addUpdateListener(this);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });

    }

    @Override
    public void onStarted() {
        File file = new File(srcPath);
        // For example, a 70 MB file gives size 70, so the duration is 1000 × ceil(2.0) = 2000 ms.
        // A 10 MB file gives ceil(0.29) = 1, so 1000 ms, and an empty file gives 0 ms.
        double size = file.length() / 1024.0 / 1024.0;
        // 每 35MB 估算 1 秒动画时长
        long duration = 1000 * (long) Math.ceil(size / 35.0);
        startAnimation(duration);
        // Starts a fresh countdown of 2 and clears the previous dstPath for this save.
        resetState();
        listener.onStart();

    }

    private void simulateProgress(float progress) {
        // 动画起始值为 2, 需要减去这部分差值
        listener.onProgress((int) (progress - 2.0F));
        Log.d(TAG, "simulateProgress: " + progress);
    }

    public void setOpenAfterSave(boolean after) {
        openAfterSave = after;
    }

    @Override
    public void onProgress(float progress) {
        AppLog.info(TAG, "fileSavingProgress: " + progress);
    }

    @Override
    public void onError(int errorCode, String msg) {
        AppLog.info(TAG, "fileSavedEnd: " + msg);
        // An errorCode of 0 is not treated as a failure, so the animation keeps running.
        if (errorCode != 0) {
            cancelAnimation();
            listener.onSaveFailed(errorCode);
        }
    }

    @Override
    public void onCancelled() {
        cancelAnimation();
        listener.onCancelled();
    }

    @Override
    public void onSaved(String path) {
        dstPath = path;
        notifySuccess();
        AppLog.info(TAG, "fileSaved success: " + path);
    }
}
