package request;

/** What a failed pay or account request reports to its callback. */
public class PayErrorInfo {
    private final String message;

    public PayErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PayErrorInfo{" + message + "}";
    }
}
