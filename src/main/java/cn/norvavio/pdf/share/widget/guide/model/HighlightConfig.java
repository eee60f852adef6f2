package cn.norvavio.pdf.share.widget.guide.model;

import android.view.View;

import cn.norvavio.pdf.share.widget.guide.listener.OverlayDrawer;

/**
 * Per-item settings for a highlight: a click listener, an overlay drawer and the GuideTip held in
 * viewBinder, any of which may be null.
 */
public class HighlightConfig {
    public View.OnClickListener clickListener;
    public OverlayDrawer drawer;
    public GuideTip viewBinder;
}
