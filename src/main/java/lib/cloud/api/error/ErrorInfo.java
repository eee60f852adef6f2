package lib.cloud.api.error;

/** A failure reported by a cloud drive call. */
public class ErrorInfo extends RuntimeException {
    public ErrorInfo(String message) {
        super(message);
    }

    public ErrorInfo(String message, Throwable cause) {
        super(message, cause);
    }
}
