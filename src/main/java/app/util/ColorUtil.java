package app.util;

public class ColorUtil {
	/**
	 * Ratio 0.5 gives alpha 127, so 0xFF112233 becomes 0x7F112233; a ratio outside 0..1 overflows
	 * into other bits.
	 */
	public static int withAlpha(int color, float ratio) {
		// keep the RGB bits and replace the alpha channel with ratio * 255
		return color & 0xffffff | (int) (ratio * 255.0F) << 24;
	}
}
