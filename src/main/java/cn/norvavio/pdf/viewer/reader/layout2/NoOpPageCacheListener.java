/*
 * Implements every PageLayoutListener callback as an empty method, so it can be registered
 * wherever a listener is required and all layout, scroll, page and bitmap events are ignored.
 */
package cn.norvavio.pdf.viewer.reader.layout2;

public class NoOpPageCacheListener implements PageLayoutListener {

	public NoOpPageCacheListener() {

	}

	@Override
	public void onScroll(float dx, float dy) {
	}

	@Override
	public void onScrollRect(float scaleX, float scaleY, float pivotX, float pivotY) {

	}

	@Override
	public void onPageAdded(PageItem page) {

	}

	@Override
	public void onPageRemoved(PageItem page) {

	}

	@Override
	public void onPageReplaced(PageItem page) {

	}

	@Override
	public void onLayoutChanged() {

	}

	@Override
	public void onPageMoved() {

	}

	@Override
	public void onLayoutReset() {

	}

	@Override
	public void onPageResized() {
	}

	@Override
	public void onBitmapReady() {
	}

}
