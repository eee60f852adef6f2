/*
 * Contract for a tip view with a root, a tappable content area, adjustable bottom padding, and
 * animated show and hide that can run an action afterwards.
 */
package cn.norvavio.pdf.hometips.floatview;

import android.view.View;

public interface FloatView {

    View getView();

    View getContentView();

    void setBottomPadding(String fromSource, String type);

    boolean isAnimating();

    void hide(Runnable action);

    void show();
}
