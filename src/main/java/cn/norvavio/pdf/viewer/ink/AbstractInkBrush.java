/*
 * Shared base for ink brushes holding a context, width and alpha; both setters store the value and
 * then call onParamsChanged, an empty hook that subclasses can override to react, while drawing
 * and touch handling are left to subclasses.
 */
package cn.norvavio.pdf.viewer.ink;

import android.content.Context;

public abstract class AbstractInkBrush
        implements InkBrush
{
    protected Context context;

    protected int alpha;

    protected int width;

    public AbstractInkBrush(Context context)
    {
        this.context = context;
    }

    @Override
    public void setWidth(int width)
    {
        this.width = width;
        onParamsChanged();
    }

    @Override
    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
        onParamsChanged();
    }

    @Override
    public void reset()
    {

    }

    public void onParamsChanged()
    {
    }
}
