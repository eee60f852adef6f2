package cn.norvavio.pdf.share.ui.guide.core;

import android.app.Activity;

import cn.norvavio.pdf.share.widget.guide.listener.GuideStateListener;
import cn.norvavio.pdf.share.widget.guide.model.GuideBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the pages of a guide for an activity; show() lays them over its content one after the
 * other. A guide with a label is shown once per label unless alwaysShow is set.
 */
public class GuideOverlay {
    final Activity activity;
    final List<GuideBuilder> pages = new ArrayList<>();
    String label;
    boolean alwaysShow;
    GuideStateListener stateListener;

    public GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    public GuideOverlay setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideOverlay alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideOverlay addGuidePage(GuideBuilder page) {
        pages.add(page);
        return this;
    }

    public GuideOverlay setOnGuideChangedListener(GuideStateListener listener) {
        this.stateListener = listener;
        return this;
    }

    public GuideItem show() {
        GuideItem item = new GuideItem(this);
        item.show();
        return item;
    }
}
