/*
 * Runs every registered ExternalAction when a media-unmounted broadcast arrives and ignores all
 * other actions. The listener list is static, so it is shared by every receiver instance and kept
 * for the life of the process. Listeners are compared with equals, both to refuse a duplicate and
 * to remove one, and they run in the order they were added.
 */
package cn.norvavio.pdf.share.external;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppLog;

import cn.norvavio.pdf.share.external.action.ExternalAction;

import java.util.ArrayList;
import java.util.List;

public class ExternalBroadcastManager extends BroadcastReceiver {
    public static final String TAG = ExternalBroadcastManager.class.getSimpleName();
    private static List<ExternalAction> listeners = new ArrayList<>();

    public static boolean addListener(ExternalAction listener) {
        // The contains check comes first, so adding a listener that is already present leaves the
        // list unchanged and returns false.
        boolean added = !listeners.contains(listener) && listeners.add(listener);
        return added;
    }

    public static boolean removeListener(ExternalAction listener) {
        return listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.d(TAG, "ExternalBroadcast:" + action);
        if (action != null) {
            int index = -1;
            // The hash case only selects a candidate, and the equals check below confirms it, so
            // only the exact unmount action sets index 0. Any other action, including one with an
            // equal hash, reaches the default branch and does nothing.
            switch (action.hashCode()) {
                case -963871873:
                    if (action.equals("android.intent.action.MEDIA_UNMOUNTED")) {
                        index = 0;
                        break;
                    }
                    break;
            }
            switch (index) {
                case 0:
                    notifyListeners();
                    return;
                default:
                    return;
            }
        }
    }

    private void notifyListeners() {
        for (ExternalAction listener : listeners) {
            listener.run();
        }
    }
}
