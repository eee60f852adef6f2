/*
 * Root LinearLayout that turns on fitsSystemWindows through reflection from each constructor and
 * lets an optional handler take over system window insets. When there is no handler, or the
 * handler declines, the default handling runs and the top padding is cleared afterwards.
 */
package cn.norvavio.pdf.share.common.bean;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MiuiV6RootView extends LinearLayout {

    public MiuiV6RootView(Context context) {
        super(context);
        enableFitSystemWindows();
    }

    public MiuiV6RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableFitSystemWindows();
    }

    public MiuiV6RootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableFitSystemWindows();
    }

    /**
     * Any of the four reflection failures is ignored, leaving the view's fits-system-windows
     * setting as it was.
     */
    public void enableFitSystemWindows() {
        try {
            Method setFitsSystemWindows = View.class.getDeclaredMethod("setFitsSystemWindows", boolean.class);
            setFitsSystemWindows.setAccessible(true);
            setFitsSystemWindows.invoke(this, true);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Null until set, and while it is null every inset pass takes the default path.
     */
    private WindowInsetsHandler insetsListener;

    public void setCustomOnApplyWindowInsetsListener(WindowInsetsHandler handler) {
        insetsListener = handler;
    }


    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (insetsListener != null) {
            // A true result skips the default handling, so the view's padding is left unchanged.
            if (insetsListener.apply(this, insets)) {
                return true;
            }
        }

        // Apply the default handling, then drop the top padding it set
        boolean res = super.fitSystemWindows(insets);
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        return res;
    }

    public interface WindowInsetsHandler {
        /**
         * @param insets system window insets
         * @return true if the insets were handled, otherwise they are applied to this view
         */
        boolean apply(View v, Rect insets);
    }
}
