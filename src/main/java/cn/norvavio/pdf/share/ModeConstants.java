package cn.norvavio.pdf.share;

/**
 * Values are set in a static block, not as constant initializers, so they are not inlined into
 * callers at compile time.
 */
public class ModeConstants {
    public static final int MODE_FIRST;
    public static final int MODE_SECOND;
    public static final int MODE_THIRD;
    /** Data binding ids: any field (0), and the variables of the share bindings. */
    public static final int FIELD_CHANGE;
    public static final int DEBUG_VM;
    public static final int ITEM;

    static {
        MODE_FIRST = 0;
        MODE_SECOND = 6;
        MODE_THIRD = 11;
        FIELD_CHANGE = 0;
        DEBUG_VM = 1;
        ITEM = 2;
    }
}
