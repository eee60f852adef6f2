/*
 * Sends app events through the Facebook SDK from one eagerly built instance. initAppLinks sets SDK
 * debug logging and requests deferred app link data. reportPayInfo builds a three-field bundle and
 * logs it through a cached AppEventsLogger.
 */
package cn.norvavio.pdf.share.analytics.facebook;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.share.BaseApplication;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.FacebookSdk;

import java.lang.ref.SoftReference;

import base.common.core.DebugConfig;
import app.util.AppLog;

public final class FacebookTracker {

    public static FacebookTracker INSTANCE = new FacebookTracker();
    private final String TAG = FacebookTracker.class.getSimpleName();
    /**
     * Held through a soft reference, so the garbage collector may clear the logger under memory
     * pressure; getAppEventsLogger rebuilds it when that happens.
     */
    private SoftReference<AppEventsLogger> appEventsLogger;

    private FacebookTracker() {
    }

    public void initAppLinks(Context context) {

        // Debug logging is on in every build where DebugConfig.release is false.
        FacebookSdk.setIsDebugEnabled(!DebugConfig.release);

        // The fetch completes asynchronously; the callback only writes a debug line and does not
        // use the returned link data.
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                AppLog.debug(TAG,
                        "Applink data fetch...");
            }
        });
    }

    /**
     * Builds the logger from the application instance rather than a caller context. It stores a
     * fresh soft reference whenever the old one is missing or cleared.
     */
    private AppEventsLogger getAppEventsLogger() {
        AppEventsLogger logger = appEventsLogger == null ? null : appEventsLogger.get();
        if (logger == null) {
            logger = AppEventsLogger.newLogger(BaseApplication.getInstance());
            appEventsLogger = new SoftReference<>(logger);
        }
        return logger;
    }

    public void reportPayInfo(String userId, boolean authState, boolean vipState) {
        // TextUtils.isEmpty is true for both null and "", so no event is sent without a user id.
        if (TextUtils.isEmpty(userId)) {
            AppLog.warn(TAG, "UserId is empty");
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("pay_status", authState);
            bundle.putBoolean("subscription_status", vipState);
            bundle.putString("user_id", userId);
            getAppEventsLogger().logEvent("wps_pdf_editor_pay_info", bundle);
        }
    }
}
