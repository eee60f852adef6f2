package cn.norvavio.pdf.ads.bridge.device;

import android.content.Context;

import java.util.Locale;

/**
 * The UI language sent with ad requests, as a BCP 47 tag such as "en-US".
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /** The debug flag of the callers does not change the tag. */
    public static String getLanguageTag(Context context, boolean debug) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }
}
