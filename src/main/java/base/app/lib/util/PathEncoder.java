package base.app.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A string made safe as a file name. */
public final class PathEncoder {
    private PathEncoder() {
    }

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
