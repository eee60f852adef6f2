package cn.norvavio.moffice.pdf.core.hit;

import android.graphics.RectF;

/**
 *
 * The base class of hit items
 *
 */
public abstract class HitItem {

	private boolean hidden;

	protected RectF bounds;

	public RectF getBounds() {
		return bounds;
	}

	public boolean isHidden() {
		return hidden;
	}

}
