/*
 * Callback that binds a View to the data of a GuideItem.
 */
package cn.norvavio.pdf.share.widget.guide.listener;

import android.view.View;

import cn.norvavio.pdf.share.ui.guide.core.GuideItem;

public interface ViewBinder {
    void bind(View view, GuideItem guideItem);
}
