/*
 * Lays out a single-page view that keeps three pages in the inherited pages array, in slots 0, 1
 * and 2 for previous, current and next. Each page has a viewRect, the area it takes in view space,
 * and a bitmapRect, the page content fitted inside that area. layoutPage places the current page
 * and sets the neighbours beside it. scrollBy and zoomAt move or scale all slots together through
 * the shared matrix field, and updatePageLocation then refits each bitmapRect. Horizontal moves
 * are clamped against the neighbour pages, vertical moves against the current page, and zoom is
 * kept between 1 and 6.
 */
package cn.norvavio.pdf.viewer.reader.layout2;

import android.graphics.Matrix;
import android.graphics.RectF;
import app.util.AppLog;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

public abstract class SinglePageCache extends PageLayout {
	protected int pageMode = 1;
	private final static String TAG = null;
	/**
	 * Zoom source read only by layoutPage when event is 3; while it is null, that event falls
	 * through to the plain fit-to-viewport branch.
	 */
	protected ZoomParams viewport;

	public SinglePageCache() {
		super();
	}
	
	/**
	 * A positive dx moves content rightward and shows the previous page. With a neighbour, the
	 * move stops once that neighbour's left edge reaches the viewport's left edge, so it lands
	 * exactly in place. Example: previous left -1005, viewport left 0, dx 1200 gives 1005.
	 */
	public float clampDeltaX(float dx) {
		if (dx == 0)
			return dx;

		RectF bounds;
		if (dx > 0) {
			PageItem prevPage = getPrevPage();
			if (prevPage == null) {
				if (getCurrentPage().viewRect.left >= this.viewRect.left) {
					// There is no neighbour past the edge, so the drag is damped to 40% and capped
					// so the page edge never crosses the far side of the viewport.
					dx *= 0.4f;
					if ((getCurrentPage().viewRect.left + dx) > this.viewRect.right) {
						dx = this.viewRect.right - getCurrentPage().viewRect.left;
					}
				}

				return dx;
			}

			bounds = prevPage.viewRect;
			if (bounds.left + dx > this.viewRect.left) {
				return this.viewRect.left - bounds.left;
			}
		} else {
			PageItem nextPage = getNextPage();
			if (nextPage == null) {
				if (getCurrentPage().viewRect.right <= this.viewRect.right) {
					dx *= 0.4f;
					if ((getCurrentPage().viewRect.right + dx) < this.viewRect.left) {
						dx = this.viewRect.left - getCurrentPage().viewRect.right;
					}
				}
				return dx;
			}
			bounds = nextPage.viewRect;
			if (bounds.right + dx < this.viewRect.right) {
				return this.viewRect.right - bounds.right;
			}
		}

		return dx;
	}
	
	/**
	 * A page whose rotation equals currentIndex is treated as the current page and sized by event;
	 * any other page is placed beside the current one at that page's size.
	 */
	protected void layoutPage(PageItem page, int event) {
		if (page == null) {
			return;
		}

		if (page.rotation == this.currentIndex) {
			Matrix matrix;
			RectF vw;
			float dx;
			float dy;
			
			if (event == 3 && viewport != null) {
				float viewWidth = page.width * viewport.getScale();
				float viewHeight = page.height * viewport.getScale();
				page.scale = viewport.getScale();
				page.bitmapRect.set(viewport.getOffsetX(), viewport.getOffsetY(), viewport.getOffsetX() + viewWidth, viewport.getOffsetY() + viewHeight);
				fitPageToBounds(page);
				this.centerAndClamp(page);
			} else if (event == 2) {
				// Reuses an earlier bitmap placement when one exists; otherwise the page is fitted
				// to the whole viewport.
				if (page.scale > 0 && !page.bitmapRect.isEmpty()) {
					fitPageToBounds(page);
					centerAndClamp(page);
				} else {
					page.viewRect.set(this.viewRect);
					updatePageLocation(page);
				}
			} else if (event == 4 && this.zoom > 1.0f) {
				// Enlarges the viewport rectangle by zoom around the origin. The fitted bitmap is
				// then centred on each axis where it is smaller than the viewport, and otherwise
				// aligned to the viewport's left or top edge.
				matrix = this.matrix;
				matrix.reset();
				matrix.postScale(zoom, zoom);
				vw = new RectF();
				matrix.mapRect(vw, this.viewRect);

				page.viewRect.set(vw);
				updatePageLocation(page);

				dx = 0;
				dy = 0;
				if (page.bitmapRect.width() <= this.viewRect.width()) {
					dx = this.viewRect.centerX() - page.bitmapRect.width() / 2 - page.bitmapRect.left;
				} else {
					dx = this.viewRect.left - page.bitmapRect.left;
				}

				if (page.bitmapRect.height() <= this.viewRect.height()) {
					dy = this.viewRect.centerY() - page.bitmapRect.height() / 2 - page.bitmapRect.top;
				} else {
					dy = this.viewRect.top - page.bitmapRect.top;
				}

				if (dx != 0 || dy != 0) {
					matrix.reset();
					matrix.postTranslate(dx, dy);
					matrix.mapRect(page.viewRect);
					matrix.mapRect(page.bitmapRect);
				}
			} else {
				page.viewRect.set(this.viewRect);
				updatePageLocation(page);
			}
			// zoom always follows the current page's width relative to the viewport after layout,
			// so a later constrainZoom works from that value.
			this.zoom = page.viewRect.width() / this.viewRect.width();
		} else {
			PageItem curPage = this.getCurrentPage();
			if (curPage == null) {
				AppLog.error(TAG, "Trying to load another page when Curpage is empty");
				return;
			}
			float dx = 0;
			// The gap between pages grows with zoom. At zoom 1 and a current page spanning 0 to
			// 1000, the previous page goes to -1005 to -5 and the next page to 1005 to 2005.
			float width = this.zoom * 5.0f;
			RectF vw = curPage.viewRect;

			if (page.rotation == this.currentIndex - 1) {
				// PREVIOUS PAGE
				dx = vw.left - vw.width() - width;
			} else if (page.rotation == this.currentIndex + 1) {
				// NEXT PAGE
				dx = vw.right + width;
			}
			page.viewRect.set(dx, vw.top, dx + vw.width(), vw.bottom);
			updatePageLocation(page);
		}
	}

	/**
	 * Builds a viewRect with the viewport's aspect ratio around the bitmap, keeping the bitmap's
	 * side that meets the viewport first. Example: a 1000x2000 viewport and a 500x500 page keep
	 * the bitmap width w and give a height of 2w.
	 */
	protected void fitPageToBounds(PageItem page) {
		if (page.bitmapRect.isEmpty() || page.width <= 0 || page.height <= 0) {
			AppLog.error(TAG, "SglPageCache update the location of the page when bitmapRect is empty");
			return;
		}

		float w;
		float h;

		if (viewRect.width() / page.width > viewRect.height() / page.height) {
			h = page.bitmapRect.height();
			w = h * viewRect.width() / viewRect.height();
		} else {
			w = page.bitmapRect.width();
			h = w * viewRect.height() / viewRect.width();
		}

		float left = page.bitmapRect.centerX() - w / 2.0f;
		float top = page.bitmapRect.centerY() - h / 2.0f;
		page.viewRect.set(left, top, left + w, top + h);
	}
	
	/**
	 * Fits the whole page into its viewRect at the largest scale that keeps its aspect ratio,
	 * centred. Example: a 1000x2000 viewRect and a 500x500 page give scale 2 and a 1000x1000
	 * bitmap centred vertically.
	 */
	protected void updatePageLocation(PageItem page) {
		if (page.viewRect.isEmpty() || page.width <= 0 || page.height <= 0) {
			AppLog.error(TAG, "SglPageCache update the location of the bitmap when pageViewRect is empty");
			return;
		}
		page.scale = Math.min(page.viewRect.width() / page.width, page.viewRect.height() / page.height);
		RectF bounds = new RectF(0, 0, page.width, page.height);
		Matrix matrix = this.matrix;
		matrix.reset();
		matrix.postTranslate(-bounds.centerX(), -bounds.centerY());
		matrix.postScale(page.scale, page.scale);
		matrix.postTranslate(page.viewRect.centerX(), page.viewRect.centerY());
		matrix.mapRect(page.bitmapRect, bounds);
	}
	
	/**
	 * Empty slots are skipped, and each page's bitmap is refitted after its viewRect moves.
	 */
	protected void translatePages(float dx, float dy) {
		Matrix matrix = this.matrix;
		for (PageItem page : this.pages) {
			if (page == null)
				continue;

			matrix.reset();
			matrix.postTranslate(dx, dy);
			matrix.mapRect(page.viewRect);
			updatePageLocation(page);
		}
	}
	
	/**
	 * Returns true when the page is already within 0.1 px of a centred or edge-aligned position;
	 * otherwise it scrolls, and the clamping in scrollBy may shorten the move.
	 */
	public boolean centerPage() {
		float dx = 0;
		float dy = 0;

		PageItem curPage = getCurrentPage();
		RectF vw = curPage.viewRect;

		if (vw.width() < this.viewRect.width()) {
			dx = viewRect.centerX() - vw.centerX();
		} else if (vw.left > this.viewRect.left) {
			dx = this.viewRect.left - vw.left;
		} else if (vw.right < this.viewRect.right) {
			dx = this.viewRect.right - vw.right;
		}

		if (vw.height() < this.viewRect.height()) {
			dy = this.viewRect.centerY() - vw.centerY();
		} else if (vw.top > this.viewRect.top) {
			dy = this.viewRect.top - vw.top;
		} else if (vw.bottom < this.viewRect.bottom) {
			dy = this.viewRect.bottom - vw.bottom;
		}

		if ((Math.abs(dx) < 0.1f) && (Math.abs(dy) < 0.1f))
			return true;
		return scrollBy(dx, dy);
	}
	
	public boolean goToNextPage() {

		PageItem nextPage = getNextPage();

		if (nextPage == null) {
			return false;
		}
		
		notifyCurrentPage();
		
		setPageRendering(getPrevPage(), false);
		// The index change and the slot shift are done under this object's lock so code
		// synchronized on it sees them together. The page getCurrentPage returns here is put in
		// slot 0, nextPage in slot 1, and a newly created page for currentIndex + 1 in slot 2.
		synchronized (this) {
			this.currentIndex = nextPage.rotation;

			PageItem curPage = getCurrentPage();
			curPage.slot = 0;
			nextPage.slot = 1;
			this.pages[0] = curPage;
			this.pages[1] = nextPage;
			this.pages[2] = createPage(currentIndex + 1);
		}
		notifyPageUpdated();
		return true;
	}
	
	public boolean goToPreviousPage() {
		PageItem prevPage = getPrevPage();

		if (prevPage != null) {
			setPageRendering(getNextPage(), false);
			notifyLayoutType();
			synchronized (this) {
				this.currentIndex = prevPage.rotation;

				PageItem curPage = getCurrentPage();
				// Mirrors goToNextPage: the page returned here goes to slot 2, prevPage to slot 1,
				// and a newly created page for currentIndex - 1 fills slot 0.
				curPage.slot = 2;
				prevPage.slot = 1;
				this.pages[2] = curPage;
				this.pages[1] = prevPage;
				this.pages[0] = createPage(currentIndex - 1);
			}
			notifyScrollEnd();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns false when the constrained factor is about 1, for example when zoom is already at 1
	 * or 6 and the gesture pushes further.
	 */
	public boolean zoomAt(float factor, float cx, float cy) {
		factor = constrainZoom(factor);

		if (GeometryUtils.nearlyEqual(factor, 1))
			return false;

		this.scalePages(factor, cx, cy);
		this.zoom *= factor;
		return true;
	}
	
	/**
	 * Moves below 0.1 px on both axes after clamping are dropped, so no translate or listener
	 * notice happens.
	 */
	public boolean scrollBy(float dx, float dy) {
		dx = this.clampDeltaX(dx);
		dy = this.clampDeltaY(dy, getCurrentPage());

		if ((Math.abs(dx) < 0.1f) && (Math.abs(dy) < 0.1f))
			return false;

		this.translatePages(dx, dy);
		this.notifyScroll(dx, dy);
		return true;
	}
	
	public float clampDeltaY(float dy, PageItem page) {
		if (dy == 0)
			return dy;

		RectF vw = page.viewRect;

		// If the move would open a gap above or below, a page no taller than the viewport is
		// centred vertically; a taller page has its nearer edge snapped to the viewport edge.
		if ((vw.top + dy) > this.viewRect.top || (vw.bottom + dy) < this.viewRect.bottom) {
			if (vw.height() <= this.viewRect.height()) {
				dy = this.viewRect.centerY() - vw.centerY();
			} else if ((vw.top + dy) > this.viewRect.top) {
				dy = this.viewRect.top - vw.top;
			} else {
				dy = this.viewRect.bottom - vw.bottom;
			}
		}

		return dy;
	}
	
	protected void centerAndClamp(PageItem page) {
		float fScale = 1.0f;
		float dx = 0;
		float dy = 0;

		// Keeps the page between 1 and 6 viewport widths. A 500-wide page in a 1000-wide viewport
		// gives scale 0.5 and fScale 2, scaled about the bitmap centre.
		float scale = page.viewRect.width() / viewRect.width();
		if (scale < 1.0f) {
			fScale = 1.0f / scale;
		} else if (scale > 6.0f) {
			fScale = 6.0f / scale;
		}

		if (!GeometryUtils.nearlyEqual(fScale, 1)) {
			matrix.reset();
			matrix.postScale(fScale, fScale, page.bitmapRect.centerX(), page.bitmapRect.centerY());
			matrix.mapRect(page.bitmapRect);
			matrix.mapRect(page.viewRect);
		}

		RectF rcBitmap = page.bitmapRect;
		// After scaling, the bitmap is centred on any axis where it is smaller than the viewport;
		// otherwise any gap at an edge is closed.
		if (rcBitmap.width() < viewRect.width()) {
			dx = viewRect.centerX() - rcBitmap.centerX();
		} else if (rcBitmap.left > viewRect.left) {
			dx = viewRect.left - rcBitmap.left;
		} else if (rcBitmap.right < viewRect.right) {
			dx = viewRect.right - rcBitmap.right;
		}

		if (rcBitmap.height() < viewRect.height()) {
			dy = viewRect.centerY() - rcBitmap.centerY();
		} else if (rcBitmap.top > viewRect.top) {
			dy = viewRect.top - rcBitmap.top;
		} else if (rcBitmap.bottom < viewRect.bottom) {
			dy = viewRect.bottom - rcBitmap.bottom;
		}

		if (!GeometryUtils.nearlyEqual(dx, 0) || !GeometryUtils.nearlyEqual(dy, 0)) {
			matrix.reset();
			matrix.postTranslate(dx, dy);
			matrix.mapRect(page.bitmapRect);
			matrix.mapRect(page.viewRect);
		}
		page.scale = Math.min(page.viewRect.width() / page.width, page.viewRect.height() / page.height);
	}
	
	/**
	 * Scales every slot about (cx, cy) so the pages keep their positions relative to each other,
	 * then tells listeners the scale and pivot.
	 */
	protected void scalePages(float scale, float cx, float cy) {
		Matrix matrix = this.matrix;
		for (PageItem page : this.pages) {
			if (page == null)
				continue;

			matrix.reset();
			matrix.postScale(scale, scale, cx, cy);
			matrix.mapRect(page.viewRect);
			updatePageLocation(page);
		}
		this.notifyScrollRect(scale, scale, cx, cy);
	}
	
	public float constrainZoom(float factor) {
		this.getCurrentPage();

		if ((factor <= 1.0f) && this.zoom <= 1.0f)
			return 1.0f;

		if ((factor >= 1.0f) && this.zoom >= 6.0f)
			return 1.0f;

		// When the product would cross a bound, the returned factor is the one that lands zoom
		// exactly on it. Example: zoom 2 and factor 0.25 give 0.5, which is below 1, so 0.25 / 0.5
		// = 0.5 is returned and 2 × 0.5 = 1.
		float zoom = this.zoom * factor;
		if ((this.zoom >= 1.0f) && (zoom < 1.0f)) {
			factor = 1.0f * factor;
		} else if ((this.zoom <= 6.0f) && (zoom > 6.0f)) {
			factor = 6.0f * factor;
		} else
			return factor;

		return factor / zoom;
	}
}
