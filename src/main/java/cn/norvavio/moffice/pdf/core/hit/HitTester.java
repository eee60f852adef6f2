package cn.norvavio.moffice.pdf.core.hit;

import java.util.ArrayList;

/**
 *
 * Hit test
 *
 */
public class HitTester {

	private ArrayList<HitItem> items;

	/**
	 * Test hit.
	 * Items are tested in list order; the first visible item containing the point wins.
	 *
	 * @param x The x coordinate of the point being tested for containment.
	 * @param y The y coordinate of the point being tested for containment.
	 * @return The hit item at (x, y)
	 */
	public HitItem hitTest(float x, float y) {
		if (items == null) {
			return null;
		}
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			HitItem item = items.get(i);
			// Null and hidden items are skipped; bounds must be non-null for visible items.
			if (item != null && !item.isHidden() && item.getBounds().contains(x, y)) {
				return item;
			}
		}
		return null;
	}

}
