package com.facebook.applinks;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's AppLinkData (facebook-applinks, not served): no Facebook server
 * can be asked, so there is never a deferred app link and the handler gets null, as the real one
 * does when none exists.
 */
public class AppLinkData {

    private AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(null);
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
