package cn.norvavio.pdf.share.push;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that hands a push payload to its screen; null when there is no payload.
 */
public final class PushIntentBuilder {

    private PushIntentBuilder() {
    }

    public static Intent build(Context context, String key, Class<?> target) {
        return PushIntentHelper.getPushIntent(context, key, target);
    }
}
