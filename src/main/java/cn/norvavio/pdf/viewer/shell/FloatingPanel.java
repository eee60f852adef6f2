/*
 * Manages one lazily built view that a subclass creates and that is added to or removed from a
 * LinearLayout parent. getView builds and caches the view on first use. attachView adds it once at
 * full width. dismiss removes it, optionally after a fade, and drops the cache so the next getView
 * builds a new view.
 */
package cn.norvavio.pdf.viewer.shell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class FloatingPanel {
    private LayoutInflater inflater;
    private LinearLayout parentLayout;
    private View panelView;

    public FloatingPanel(LinearLayout parentLayout) {
        this.parentLayout = parentLayout;
        inflater = LayoutInflater.from(parentLayout.getContext());
    }

    /**
     * Called from getView only when no view is cached.
     */
    protected abstract View createView(LayoutInflater inflater, LinearLayout parent);

    public void attachView() {
        final View view = getView();
        // The parent check stops a second attachView, or a call during a fade-out, from adding the
        // same view twice.
        if (view != null && view.getParent() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parentLayout.addView(view, params);
        }
    }

    public View getView() {
        if (panelView == null) {
            panelView = this.createView(inflater, parentLayout);
        }
        return panelView;
    }

    public void dismiss(boolean animated) {
        if (panelView != null) {
            // The fade starts from full opacity. Until it ends panelView stays set, so getView
            // keeps returning the fading view.
            if (animated) {
                panelView.setAlpha(1f);
                panelView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // With the field cleared, the next getView calls createView again.
                        parentLayout.removeView(panelView);
                        panelView = null;
                    }
                }).start();
            } else {
                parentLayout.removeView(panelView);
                panelView = null;
            }
        }
    }
}
