package cn.norvavio.pdf.share.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * A push notification starts the app with its payload, the route to open, in a string extra.
 * This turns such a launch into an intent for the screen that handles the push.
 */
public final class PushIntentHelper {

    private PushIntentHelper() {
    }

    /** The intent for target carrying the launch's extras, or null when the launch has no payload under key. */
    public static Intent getPushIntent(Context context, String key, Class<?> target) {
        if (!(context instanceof Activity) || ((Activity) context).getIntent() == null) {
            return null;
        }
        Intent launch = ((Activity) context).getIntent();
        if (TextUtils.isEmpty(launch.getStringExtra(key))) {
            return null;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(launch);
        return intent;
    }
}
