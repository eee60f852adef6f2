/*
 * Callback for when a GuideItem is shown and when it is dismissed.
 */
package cn.norvavio.pdf.share.widget.guide.listener;

import cn.norvavio.pdf.share.ui.guide.core.GuideItem;

public interface GuideStateListener {
    void onDismiss(GuideItem guideItem);

    void onShow(GuideItem guideItem);
}
