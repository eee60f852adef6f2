package cn.norvavio.pdf.ads.bridge.util.device;

import android.content.Context;

import java.io.IOException;

/**
 * Reads the Google advertising id. It comes from Google Play services, which this build does not
 * have, so the lookup fails and the ad requests go without it.
 */
public final class AdvertisingIdFetcher {

    private AdvertisingIdFetcher() {
    }

    public static Info getAdvertisingInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available");
    }

    /** An advertising id and the user's limit-ad-tracking choice. */
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
