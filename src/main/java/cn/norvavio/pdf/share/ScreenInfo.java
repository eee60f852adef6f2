/*
 * Caches screen metrics in static fields so code without an activity at hand can read them.
 * initScreen fills them from an activity. While the pixel scale is negative, or the width, height,
 * dp unit or sp unit is not positive, it reposts itself on the main thread every 200 ms until all
 * checks pass. Until the first pass, readers see the field defaults: tablet true and zeros for
 * sizes and units.
 */
package cn.norvavio.pdf.share;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

public class ScreenInfo {
    private static boolean tablet = true;
    private static float scale = 0.0F;
    private static int widthPx = 0;
    private static int heightPx = 0;
    private static float dpUnit = 0.0F;
    private static float spUnit = 0.0F;
    public static boolean isReady = false;

    public ScreenInfo() {
    }

    public static void initScreen(final Activity activity) {
        DisplayUtils.resetCache();
        tablet = DisplayUtils.isTablet(activity);
        int rotation = activity.getResources().getConfiguration().orientation;
        scale = DisplayUtils.getPixelsPerDp(activity);
        boolean criticalError = false;
        // A scale of exactly 0 is accepted; only a negative value counts as a failure.
        if (scale < 0.0F) {
            criticalError = true;
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPx = DisplayUtils.getScreenWidth(activity);
        heightPx = DisplayUtils.getScreenHeight(activity);
        if (widthPx <= 0 || heightPx <= 0) {
            criticalError = true;
        }

        int statusBarHeightPx = DisplayUtils.getStatusBarHeight(activity);
        int actionBarHeightPx = DisplayUtils.getActionBarHeight(activity);
        DisplayUtils.getNavigationBarHeight(activity);
        DisplayUtils.getCutoutHeight(activity);
        // Pixels per dp and per sp.
        dpUnit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, dm);
        spUnit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.0F, dm);
        if (dpUnit <= 0.0F || spUnit <= 0.0F) {
            criticalError = true;
        }

        if (criticalError) {
            // metrics not ready yet, try again shortly
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                public void run() {
                    // Keeps a reference to the activity for as long as the retries continue.
                    ScreenInfo.initScreen(activity);
                }
            }, 200L);
        }

    }

    public static int getHeightPx() {
        return heightPx;
    }

    public static int getWidthPx() {
        return widthPx;
    }

    public static boolean isTablet() {
        return tablet;
    }

    public static boolean isPhone() {
        return !tablet;
    }

    public static void setWidthPx(int w) {
        // Manual override; the next initScreen call replaces it.
        widthPx = w;
    }

    public static void setHeightPx(int h) {
        heightPx = h;
    }

    public static float getDpUnit() {
        return dpUnit;
    }
}
