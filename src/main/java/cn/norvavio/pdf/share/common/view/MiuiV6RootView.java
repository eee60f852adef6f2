/*
 * LinearLayout root that turns on fits-system-windows handling as soon as it is built and lets a
 * listener take over inset handling. When the listener declines, the default inset padding is
 * applied and the top padding is then cleared.
 */
package cn.norvavio.pdf.share.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MiuiV6RootView extends LinearLayout {
    private OnApplyWindowInsetsListener customInsetsListener;

    public interface OnApplyWindowInsetsListener {
        boolean onApplyWindowInsets(View view, Rect insets);
    }


    public MiuiV6RootView(Context context) {
        super(context);
        enableFitsSystemWindows();
    }

    public MiuiV6RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableFitsSystemWindows();
    }

    public MiuiV6RootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enableFitsSystemWindows();
    }

    public void enableFitsSystemWindows() {
        try {
            // Looked up on View by reflection and invoked with true; any reflection failure is
            // ignored and leaves the setting unchanged.
            Method method = View.class.getDeclaredMethod("setFitsSystemWindows", boolean.class);
            method.setAccessible(true);
            method.invoke(this, true);
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (IllegalArgumentException ignored) {
        } catch (InvocationTargetException ignored) {
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (null != customInsetsListener) {
            // A listener that returns true consumes the insets and skips the default padding
            // entirely.
            if (customInsetsListener.onApplyWindowInsets(this, insets)) {
                return true;
            }
        }
        boolean ret = super.fitSystemWindows(insets);

        // Keeps the left, right and bottom padding from the default handling but sets the top to
        // 0, so content is not pushed down by the top inset.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        return ret;
    }

    public void setCustomOnApplyWindowInsetsListener(OnApplyWindowInsetsListener listener) {
        customInsetsListener = listener;
    }
}
