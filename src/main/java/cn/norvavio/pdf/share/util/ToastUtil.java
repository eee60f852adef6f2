/*
 * Shows short or long toasts as centred white text on a drawable background. Each request cancels
 * any pending or visible toast, then posts a ToastTask to the main-thread handler. When the task
 * runs, it builds the view and shows the Toast. The static toast and toastTask fields hold the
 * last shown toast and the last posted task, which lets a newer request cancel an older one.
 */
package cn.norvavio.pdf.share.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import base.util.debug.assertion.Assert;
import cn.norvavio.pdf.share.R;

public class ToastUtil {
    /**
     * Reused for the next message only when replace is true. Every public method passes false, so
     * each message gets a new Toast.
     */
    private static Toast toast;
    private static ToastTask toastTask;

    private static void postToast(Context context, String msg, int toastLength, boolean clearBefore) {
        Assert.checkNotNull(context);
        cancelToast();
        ToastTask task = new ToastTask();
        // Keeps the application context, so the posted task holds no reference to the caller's
        // Activity. The cast requires getApplicationContext to return an Application.
        task.application = (Application) context.getApplicationContext();
        task.text = msg;
        task.duration = toastLength;
        task.replace = clearBefore;
        toastTask = task;
        MainThreadHandler.getInstance().post(task);
    }

    private static void showToast(Context context, String msg, int toastLength, boolean clearBefore) {
        Toast tmpToast;
        if (toast == null || !clearBefore) {
            tmpToast = new Toast(context);
            toast = tmpToast;
        } else {
            tmpToast = toast;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // -1 is 0xFFFFFFFF, which is opaque white.
        view.setTextColor(-1);
        view.setText(msg);
        view.setBackgroundResource(R.drawable.public_toast_bg);
        tmpToast.setGravity(Gravity.CENTER, 0, 0);
        tmpToast.setView(view);
        tmpToast.setDuration(toastLength);
        tmpToast.show();
    }

    public static void cancelToast() {
        MainThreadHandler.getInstance().removeCallback(toastTask);
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showLong(Context context, int resId) {
        Resources resources = context.getResources();
        // Durations 1 and 0 are the values of Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
        postToast(context, resources.getString(resId), 1, false);
    }

    public static void showLong(Context context, String text) {
        postToast(context, text, 1, false);
    }

    public static void showShort(Context context, int resId) {
        Resources resources = context.getResources();
        postToast(context, resources.getString(resId), 0, false);
    }

    public static void showShort(Context context, String text) {
        postToast(context, text, 0, false);
    }

    private static class ToastTask implements Runnable {
        Application application;
        boolean replace;
        String text;
        int duration;

        private ToastTask() {
        }

        @Override
        public void run() {
            showToast(this.application, this.text, this.duration, this.replace);
        }
    }
}
