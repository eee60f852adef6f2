/*
 * Ties a layout to the draw window. Constructing a layout registers a DrawListener with
 * DrawWindowManager under the key from getLayoutType(), and every draw change goes to
 * updateVisibleRect with refresh false. dispose removes that same listener.
 */
package cn.norvavio.pdf.viewer.reader.layout;

import android.graphics.RectF;

import app.lifecycle.Disposable;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawListener;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;

public abstract class BaseLayout implements Disposable {
    public abstract int getLayoutType();

    private DrawListener listener = new DrawListener() {
        @Override
        public void onDrawChanged(int degree, RectF drawWindowRect, RectF contentBounds) {
            updateVisibleRect(drawWindowRect, false);
        }
    };

    public BaseLayout() {
        // This runs before subclass field initializers, so getLayoutType must return a constant.
        // dispose unregisters with the same key.
        DrawWindowManager.getInstance().addListener(getLayoutType(), listener);
    }

    @Override
    public void dispose() {
        DrawWindowManager.getInstance().removeListener(getLayoutType(), listener);
    }

    public abstract void setVisibleRect(RectF visibleRect);

    public abstract void updateVisibleRect(RectF visibleRect, boolean refresh);
}
