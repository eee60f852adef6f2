/*
 * Inflates a tip layout and places it in a FrameLayout parent beside the highlighted target.
 * createView inflates layoutId and lets subclasses alter the view through onViewCreated. It then
 * computes gravity and margins from the target's bounds and the side named in gravity.
 * adjustMargins may tweak them before they are added to the view's existing margins. target,
 * layoutId and gravity must be set before createView runs.
 */
package cn.norvavio.pdf.share.widget.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.ui.guide.core.GuideItem;

public class GuideTip {

    /**
     * Gravity and margins computed for one tip; every field starts at zero.
     */
    public static class MarginInfo {
        public int bottomMargin;
        public int gravity;
        public int leftMargin;
        public int rightMargin;
        public int topMargin;

        public String toString() {
            return "MarginInfo{leftMargin=" + this.leftMargin + ", topMargin=" + this.topMargin + ", rightMargin=" + this.rightMargin + ", bottomMargin=" + this.bottomMargin + ", gravity=" + this.gravity + '}';
        }
    }

    public int gravity;
    public int layoutId;
    public int offset;
    public HighlightItem target;

    protected void onViewCreated(View view, GuideItem item) {
    }

    /**
     * Hook that runs after computeMargins and before the values are applied, so changes made to
     * marginInfo here take effect.
     */
    protected void adjustMargins(MarginInfo marginInfo, ViewGroup parent, View view) {
    }

    public final View createView(ViewGroup parent, GuideItem item) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        onViewCreated(view, item);
        // The cast needs FrameLayout.LayoutParams; inflating with a parent and attach set to false
        // builds the params from that parent, so parent must be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        MarginInfo marginInfo = computeMargins(this.gravity, parent, view);
        adjustMargins(marginInfo, parent, view);
        lp.gravity = marginInfo.gravity;
        // Margins are added rather than replaced, so margins declared in the layout file act as
        // extra spacing.
        lp.leftMargin += marginInfo.leftMargin;
        lp.topMargin += marginInfo.topMargin;
        lp.rightMargin += marginInfo.rightMargin;
        lp.bottomMargin += marginInfo.bottomMargin;
        view.setLayoutParams(lp);
        return view;
    }

    private MarginInfo computeMargins(int gravity, ViewGroup parent, View view) {
        MarginInfo marginInfo = new MarginInfo();
        RectF bounds = this.target.getBounds(parent);
        // gravity names the side of the target where the tip goes; any value other than the four
        // sides leaves every margin and the gravity at zero.
        switch (gravity) {
            case Gravity.LEFT:
                // For the left side the tip is anchored to the parent's right edge, and its right
                // margin runs from the target's left edge to that edge plus offset: a parent 1080
                // wide, a target left of 300 and an offset of 20 give 1080 - 300 + 20 = 800.
                marginInfo.gravity = Gravity.RIGHT;
                marginInfo.rightMargin = (int) (((float) parent.getWidth()) - bounds.left + ((float) this.offset));
                marginInfo.topMargin = (int) bounds.top;
                break;
            case Gravity.RIGHT:
                // Gravity stays 0 here, so the view is placed from the parent's top left and the
                // left margin alone puts it offset pixels past the target's right edge.
                marginInfo.leftMargin = (int) (bounds.right + ((float) this.offset));
                marginInfo.topMargin = (int) bounds.top;
                break;
            case Gravity.TOP:
                marginInfo.gravity = Gravity.BOTTOM;
                // Mirrors the left case vertically: with a parent 1920 high, a target top of 1500
                // and an offset of 20, the bottom margin is 1920 - 1500 + 20 = 440.
                marginInfo.bottomMargin = (int) (((float) parent.getHeight()) - bounds.top + ((float) this.offset));
                marginInfo.leftMargin = (int) bounds.left;
                break;
            case Gravity.BOTTOM:
                marginInfo.topMargin = (int) (bounds.bottom + ((float) this.offset));
                marginInfo.leftMargin = (int) bounds.left;
                break;
        }
        return marginInfo;
    }
}
