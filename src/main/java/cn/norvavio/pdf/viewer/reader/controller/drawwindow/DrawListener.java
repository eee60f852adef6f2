/*
 * Callback types for region changes: listeners get new and old regions; filters see a region
 * first.
 */
package cn.norvavio.pdf.viewer.reader.controller.drawwindow;

import android.graphics.RectF;

public interface DrawListener {

	/**
	 * region 绘制区域
	 */
	void onDrawChanged(int viewMode, RectF region, RectF oldRegion);

	public interface DrawFilter {
		boolean onFilter(int viewMode, RectF region);
	}
}
