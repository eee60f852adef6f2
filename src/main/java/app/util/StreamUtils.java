package app.util;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams, ignoring failures. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
