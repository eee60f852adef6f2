package base.app.core.exception;

import app.exception.DiskFullException;

/** Thrown when a write fails because the device has no space left. */
public class NoSpaceLeftException extends RuntimeException {
    public NoSpaceLeftException() {
        super("No space left on device");
    }

    public static boolean isNoSpaceLeftException(Throwable error) {
        return DiskFullException.isNoSpaceLeftException(error);
    }
}
