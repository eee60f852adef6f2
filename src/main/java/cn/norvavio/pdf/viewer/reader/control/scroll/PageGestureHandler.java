package cn.norvavio.pdf.viewer.reader.control.scroll;

/**
 * Scroll and zoom handler of the render view for one layout mode. The abstract members are what
 * every handler answers; the others default to doing nothing.
 */
public abstract class PageGestureHandler {
    public abstract float getScale();

    public abstract boolean onScale(float scale, float focusX, float focusY);

    public abstract boolean isFlinging();

    public abstract void onScaleBegin(float focusX, float focusY);

    public abstract boolean isScrolling();

    public abstract boolean zoomTo(float focusX, float focusY, int zoomType);

    public abstract boolean zoom(ZoomAction zoomAction);

    public abstract boolean onScroll(float distanceX, float distanceY, boolean isMoved);

    public abstract boolean isScaling();

    public abstract void onScaleEnd();

    public abstract void cancel();

    public abstract void reset();

    public abstract boolean abort(boolean immediately);

    public abstract void dispose();

    public float getZoom() {
        return getScale();
    }

    public void computeScroll() {
    }

    public void stopScroll() {
        abort(true);
    }

    public void onTouchDown() {
    }

    public void onTouchRelease() {
    }

    public void fling(float velocityX, float velocityY) {
    }

    public void startZoom(ZoomAction action) {
        zoom(action);
    }

    public boolean scrollBy(float dx, float dy, boolean isMove) {
        return false;
    }

    /**
     * Scrolls the content by dx, dy over duration milliseconds.
     */
    public void scrollBy(float dx, float dy, int duration) {
    }

    public boolean scrollPage(boolean toBottom) {
        return false;
    }

    public boolean flipByDirection(boolean next) {
        return false;
    }

    public boolean isFitWidth() {
        return false;
    }

    public float getCurrentOffset() {
        return getScale();
    }

    public float getZoomScale() {
        return getScale();
    }
}
