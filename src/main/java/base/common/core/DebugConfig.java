package base.common.core;

/** Build flags of the release build: debugging, tracing and test switches are off. */
public final class DebugConfig {
    public static final boolean DEBUG = false;
    public static final boolean debug = false;
    public static final boolean enabled = false;
    public static final boolean ENABLED = false;
    public static final boolean VERBOSE = false;
    public static final boolean TRACE = false;
    public static final boolean IS_OPEN = false;
    public static final boolean RELEASE_TEST = false;
    public static final boolean isRelease = true;
    public static final boolean release = true;
    public static final boolean RELEASE = true;
    public static final boolean RELEASED = true;
    public static final boolean defaultOffline = false;
    public static final boolean defaultPreview = false;

    private DebugConfig() {
    }
}
