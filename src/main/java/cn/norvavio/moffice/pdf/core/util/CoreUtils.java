/*
 * Small static helpers for scaling sizes and preallocating RectF arrays.
 */
package cn.norvavio.moffice.pdf.core.util;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class CoreUtils {
	public static float scale(int size) {
		// For example, size 3 gives 0.5 + 6 = 6.5.
		return 0.5f + size * 2;
	}

	public static String getClassName(Class<?> cls) {
		return null;
	}

	private static List<RectF> rectFs = new ArrayList<RectF>(5);

	public static RectF[] newRectFArray(int num) {
		// num 0 gives an empty array; a negative num throws NegativeArraySizeException.
		RectF[] rectArray = new RectF[num];
		for (int i = 0; i < rectArray.length; i++) {
			rectArray[i] = new RectF();
		}
		return rectArray;
	}
}
