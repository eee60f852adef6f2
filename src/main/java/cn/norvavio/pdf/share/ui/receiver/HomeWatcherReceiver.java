package cn.norvavio.pdf.share.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS; tells its listener when the reason is the home key.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    private OnHomePressedListener listener;

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && REASON_HOME_KEY.equals(intent.getStringExtra(EXTRA_REASON)) && listener != null) {
            listener.onHomePressed();
        }
    }
}
