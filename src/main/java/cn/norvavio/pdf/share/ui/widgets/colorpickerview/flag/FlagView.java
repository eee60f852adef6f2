/*
 * Base class for a RelativeLayout flag whose display-mode handling is left to subclasses. show and
 * hide only change visibility, and hide uses GONE, so a hidden flag takes no layout space.
 */
package cn.norvavio.pdf.share.ui.widgets.colorpickerview.flag;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class FlagView extends RelativeLayout {

    /**
     * 设置flag显示模式
     *
     * @param flagDisplayMode flag显示模式
     */
    public abstract void setFlagDisplayMode(FlagDisplayMode flagDisplayMode);

    /**
     * 显示flag
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏flag
     */
    public void hide() {
        setVisibility(GONE);
    }

    protected FlagView(Context context) {
        super(context);
    }
}
