package cn.norvavio.pdf.picture.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * A ViewPager whose dragging state can be set by subclasses (ZoomViewPager hands a drag back to
 * the pager after an edge pull).
 */
public class ScanViewPager extends ViewPager {
    public ScanViewPager(Context context) {
        super(context);
    }

    public ScanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setIsBeingDragged(boolean dragged) {
        try {
            Field field = ViewPager.class.getDeclaredField("mIsBeingDragged");
            field.setAccessible(true);
            field.setBoolean(this, dragged);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
