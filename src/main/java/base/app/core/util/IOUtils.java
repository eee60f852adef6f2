package base.app.core.util;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams, ignoring failures. */
public final class IOUtils {
    private IOUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
