package app.exception;

import java.io.IOException;

/** An IOException caused by a full disk. */
public class DiskFullException extends IOException {
    public DiskFullException(IOException cause) {
        super(cause.getMessage(), cause);
    }

    /** True if the error, or one of its causes, says the device has no space left (ENOSPC). */
    public static boolean isNoSpaceLeftException(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            String message = t.getMessage();
            if (message != null && (message.contains("ENOSPC") || message.contains("No space left"))) {
                return true;
            }
        }
        return false;
    }
}
