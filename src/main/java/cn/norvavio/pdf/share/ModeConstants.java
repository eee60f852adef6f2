package cn.norvavio.pdf.share;

/**
 * Values are set in a static block, not as constant initializers, so they are not inlined into
 * callers at compile time.
 */
public class ModeConstants {
    public static final int MODE_FIRST;
    public static final int MODE_SECOND;
    public static final int MODE_THIRD;

    static {
        MODE_FIRST = 0;
        MODE_SECOND = 6;
        MODE_THIRD = 11;
    }
}
