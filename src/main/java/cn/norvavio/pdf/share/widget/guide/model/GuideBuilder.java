/*
 * Holds the settings of one guide: position with offsets, style, show and hide animations, a view
 * binder and the list of highlight items. It also collects the tips those items carry. setPosition
 * and setStyle return the builder for chaining; the other fields are only read here.
 */
package cn.norvavio.pdf.share.widget.guide.model;

import android.view.animation.Animation;

import cn.norvavio.pdf.share.widget.guide.listener.ViewBinder;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    private Animation hideAnimation;
    /**
     * getItems returns this same list object, so callers add highlight items through it.
     */
    private List<HighlightItem> items = new ArrayList();
    private int[] offsets;
    private int position;
    private Animation showAnimation;
    private ViewBinder viewBinder;

    private int style;

    private boolean dismissible = true;

    public static GuideBuilder create() {
        return new GuideBuilder();
    }

    /**
     * The varargs array is stored as passed; calling with no offsets stores an empty array, not
     * null.
     */
    public GuideBuilder setPosition(int position, int... offsets) {
        this.position = position;
        this.offsets = offsets;
        return this;
    }

    public int[] getOffsets() {
        return this.offsets;
    }

    public Animation getShowAnimation() {
        return this.showAnimation;
    }

    public Animation getHideAnimation() {
        return this.hideAnimation;
    }

    public List<HighlightItem> getItems() {
        return this.items;
    }

    public int getPosition() {
        return this.position;
    }

    public ViewBinder getViewBinder() {
        return this.viewBinder;
    }

    /**
     * Skips items with no config and configs with no tip, so the result can be shorter than the
     * item list, or empty.
     */
    public List<GuideTip> getTargetViews() {
        List<GuideTip> targetViews = new ArrayList<>();
        for (HighlightItem item : items) {
            HighlightConfig config = item.getConfig();
            if (config != null) {
                GuideTip tip = config.viewBinder;
                if (tip != null) {
                    targetViews.add(tip);
                }
            }
        }
        return targetViews;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public GuideBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getStyle() {
        return style;
    }
}
