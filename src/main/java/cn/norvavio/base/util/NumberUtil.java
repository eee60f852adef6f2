package cn.norvavio.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number parsing and division for display. */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** The value of the text, or the fallback when it is empty or not a number. */
    public static int parseInt(CharSequence text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** value / divisor rounded to two decimals, without trailing zeros: (1536, 1024) gives "1.5". */
    public static String divide(long value, int divisor) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
