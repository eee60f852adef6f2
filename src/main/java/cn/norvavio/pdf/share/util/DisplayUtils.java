/*
 * Static helpers that read screen size, density, orientation and system bar heights from
 * WindowManager, Resources and Configuration, and that tint or restyle views and drawables. Three
 * static fields are shared across calls: a DisplayMetrics buffer reused by getDensity and
 * getDisplayHeight, a cached dp-to-pixel factor, and a cached status bar height. resetCache clears
 * both caches so they are recomputed on next use. Several helpers reach non-public platform
 * members through reflection and fall back to false or 0 when the lookup fails.
 */
package cn.norvavio.pdf.share.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * View相关的工具类.
 *
 */
public class DisplayUtils {
    /**
     * Shared buffer that every getDensity and getDisplayHeight call overwrites; each caller reads
     * it straight after filling it.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * -1 means not computed yet; getPixelsPerDp fills it on first use and keeps it until
     * resetCache.
     */
    private static float pixelsPerDp = -1;
    /**
     * 0 means unknown; only a positive height found by getActivityStatusBarHeight is stored here.
     */
    private static int statusBarHeight = 0;

    public static synchronized String getAppName(final Context context) {
        ApplicationInfo applicationInfo;
        try {
            // A labelRes of 0 (a label given as a plain string) makes getString throw; the catch
            // then prints the trace and the method returns null.
            applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int stringId = applicationInfo.labelRes;
            return context.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isKeyboardShown(@NonNull View contentView, Context context) {
        return isKeyboardShownWithPadding(contentView, context, false);
    }

    public static float getDensity(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills the shared buffer from the default display; only its density is read.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

    public static int getScreenHeight(@NonNull Context context) {
        // Real metrics include system decoration on API 17 and above, so this can exceed
        // getDisplayHeight on devices with on-screen bars.
        DisplayMetrics dm = getRealDisplayMetrics(context);
        return dm.heightPixels;
    }

    public static int getScreenWidth(@NonNull Context context) {
        DisplayMetrics dm = getRealDisplayMetrics(context);
        return dm.widthPixels;
    }

    public static float getPixelsPerDp(@NonNull Context context) {
        if (pixelsPerDp <= 0) {
            // Converting 1 dp gives the pixels per dp, i.e. the display density, for example 3.0
            // on a 480 dpi screen. It is computed once, so a density change is not seen until
            // resetCache.
            pixelsPerDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics());
        }
        return pixelsPerDp;
    }

    /**
     * 获取屏幕（包括头部导航栏）可显示高度.
     */
    public static int getDisplayHeight(@NonNull Context context) {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Unlike getScreenHeight, this uses getMetrics rather than getRealMetrics and goes through
        // the shared buffer.
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度.
     */
    public static int getDisplayWidth(@NonNull Context context) {
        // Reads the width directly from the Display instead of from a DisplayMetrics.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the framework has no such dimen, in which case the result
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // There is no check on resourceId, so a missing dimen makes getDimensionPixelSize throw;
        // getNavigationBarHeightOf catches this.
        return resources.getDimensionPixelSize(resourceId);
    }

    public static synchronized String getPackageName(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the real display metrics (including system decoration areas) on API 17 and above,
     * otherwise the metrics of WindowManager#getDefaultDisplay().
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics exists only from API 17; older devices get the metrics with decorations
        // removed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    public static Point getScreenSize(Context context) {
        // These are the Resources metrics, which need not equal the Display's real metrics used by
        // getScreenWidth and getScreenHeight.
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        return new Point(width, height);
    }

    public static int getScreenLayoutSize(Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        // Masking keeps only the size bits, giving one of the SCREENLAYOUT_SIZE_* constants
        // compared by the isXxxScreen methods.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
    }

    public static int getResourcesWidth(@NonNull Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static synchronized String getVersionCode(final Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return String.valueOf(versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failure returns an empty string here, whereas getAppName and getPackageName return null.
        return "";
    }

    public static boolean isLandscape(Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        return Configuration.ORIENTATION_LANDSCAPE == configuration.orientation;
    }

    public static boolean isLargeScreen(Context context) {
        return Configuration.SCREENLAYOUT_SIZE_LARGE == getScreenLayoutSize(context);
    }

    public static boolean isNormalScreen(Context context) {
        return Configuration.SCREENLAYOUT_SIZE_NORMAL == getScreenLayoutSize(context);
    }

    /**
     * 判断设备是否是平板.
     *
     * @return 平板返回 True，手机返回 False
     */
    public static boolean isTablet(@NonNull Context context) {
        // Pixel sizes become dp by dividing by density. For example, 1080x1920 at density 3.0
        // gives 360x640 dp, so 360 < 480 and it is a phone. 1600x2560 at 2.0 gives 800x1280 dp,
        // which is a tablet.
        int width = (int) (getScreenWidth(context) / getDensity(context));
        int height = (int) (getScreenHeight(context) / getDensity(context));
        int minLength;
        int maxLength;

        // Sorting into shorter and longer sides makes the result independent of orientation.
        if (width > height) {
            minLength = height;
            maxLength = width;
        } else {
            minLength = width;
            maxLength = height;
        }

        if (maxLength >= 960 && minLength >= 720) {
            return true;
        } else if (maxLength >= 640 && minLength >= 480) {
            return true;
        }
        return false;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isPortrait(Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isSmallScreen(Context context) {
        return Configuration.SCREENLAYOUT_SIZE_SMALL == getScreenLayoutSize(context);
    }

    public static boolean isXLargeScreen(Context context) {
        return Configuration.SCREENLAYOUT_SIZE_XLARGE == getScreenLayoutSize(context);
    }

    /**
     * Reads the status bar height through the internal com.android.internal.R$dimen class.
     */
    private static int getStatusBarHeightInternal(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds a resource id; its value is parsed back to an int and
            // resolved to pixels. Any failure leaves 0.
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static boolean isKeyboardShownWithPadding(@NonNull View contentView, Context context,
                                                     boolean consumePadding) {

        // Returns false straight away when DeviceUtil reports vivo split mode, skipping the
        // geometry test.
        if (DeviceUtil.isVivo() && DeviceUtil.isVivoSplitMode(context)) {
            return false;
        }

        final int loc[] = new int[2];
        contentView.getLocationInWindow(loc);
        // The view's bottom edge is measured in window coordinates.
        final int bottom = contentView.getHeight() + loc[1];
        int paddingHeight;
        // Subtracting the bottom padding moves the measured edge up and so widens the gap tested
        // below.
        paddingHeight = consumePadding ? bottom - contentView.getPaddingBottom() : bottom;
        // The keyboard counts as shown when the gap below the view exceeds 75 dp. For example, at
        // density 3 the threshold is 225 px, so a display height of 1920 and a bottom of 1200 give
        // a gap of 720 and the result is true.
        return getDisplayHeight(context) - paddingHeight > 75 * getPixelsPerDp(context);
    }

    /**
     * 判断当前是否处于分屏模式.
     */
    public static boolean isInMultiWindowMode(Activity activity) {

        // The method exists only from Nougat; earlier versions report false.
        if (!DeviceUtil.isAtLeastNougat()) {
            return false;
        }
        Method method;
        try {
            // The method is called through reflection; any Throwable, including a failed cast of a
            // null result, yields false.
            method = Activity.class.getDeclaredMethod("isInMultiWindowMode", new Class[0]);
            return (Boolean) method.invoke(activity);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isHardwareAccelerated(@NonNull Canvas canvas) {
        // Before Honeycomb, and whenever lookup or invocation fails, the result is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }
        Method isHardwareAccel = null;
        try {
            isHardwareAccel = Canvas.class.getMethod("isHardwareAccelerated");
            isHardwareAccel.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (isHardwareAccel != null) {
            try {
                return (Boolean) isHardwareAccel.invoke(canvas);
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
        }
        return false;
    }

    public static float getActivityStatusBarHeight(Activity context) {
        // A cached positive height is returned at once; the fallback chain below runs only while
        // the cache is 0.
        int statusHeight = statusBarHeight;
        if (statusHeight <= 0) {
            if (null != context.getWindow().getDecorView()) {
                Rect outRect = new Rect();
                context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                // The top of the visible frame is the status bar's bottom edge when the bar is
                // shown.
                statusHeight = outRect.top;
                if (statusHeight == 0) {
                    context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                    // If the top is 0, the height is taken as the display height minus the visible
                    // frame's bottom.
                    statusHeight = context.getWindow().getWindowManager().getDefaultDisplay().getHeight() -
                            outRect.bottom;
                }
                // 用outRect拿不到statusBarHeight的时候，只能用屏幕的高度减去DecorView测量出来的高度了
                if (statusHeight == 0) {
                    final int decorViewHeight = context.getWindow().getDecorView().getHeight();
                    if (decorViewHeight != 0) {
                        // A decor view height of 0 means the view is not laid out yet, so that
                        // case is skipped to avoid using the full display height.
                        statusHeight = getDisplayHeight(context) - decorViewHeight;
                    }
                }
                // 以上方法实在不行，进行最后的尝试。
                if (statusHeight == 0) {
                    statusHeight = getStatusBarHeightInternal(context);
                }

                // Only a positive result is cached, so a 0 is retried on the next call.
                if (statusHeight > 0) {
                    statusBarHeight = statusHeight;
                }
            } else {
                statusHeight = 0;
            }
        }
        return statusHeight;
    }

    public static boolean isRtl() {
        // Before API 17 layouts are treated as left-to-right.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        return (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL);
    }

    public static void tintImage(@NonNull ImageView imgView, int color) {
        if (imgView.getDrawable() == null) {
            return;
        }
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same resource; wrap enables tinting on older APIs.
        Drawable drawable = DrawableCompat.wrap(imgView.getDrawable().mutate());
        DrawableCompat.setTint(drawable, color);
        imgView.setImageDrawable(drawable);
    }

    public static void tintCompoundDrawables(@NonNull TextView textView, int color) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // getCompoundDrawables returns four slots (start/left, top, end/right, bottom); empty
        // slots are null and are skipped.
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color);
            }
        }
    }

    public static int getActionBarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        // Resolves the theme's actionBarSize attribute into pixels; a theme without it gives 0.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /** The display cutout's top inset; 0 before Android P or when the window has no insets yet. */
    public static int getCutoutHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // getRootWindowInsets is null until the decor view is attached, and the cutout is null on
        // devices without one.
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null || insets.getDisplayCutout() == null) {
            return 0;
        }
        return insets.getDisplayCutout().getSafeInsetTop();
    }

    public static void resetCache() {
        // After this, the next getPixelsPerDp and getActivityStatusBarHeight calls recompute their
        // values.
        statusBarHeight = 0;
        pixelsPerDp = -1;
    }

    public static void tintImageWithColor(@NonNull ImageView imgView, int color) {
        Drawable drawable = DrawableCompat.wrap(imgView.getDrawable().mutate());
        // Here color is a color resource id resolved through getColor, not a color value as in
        // tintImage.
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(imgView.getContext().getResources().getColor(color)));
        imgView.setImageDrawable(drawable);
    }

    public static void tintBackground(@NonNull View view, int color) {
        Drawable background = view.getBackground();
        if (background != null) {
            DrawableCompat.setTint(background, color);
            view.setBackground(background);
        }
    }

    public static void refreshCompoundDrawables(@NonNull TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            // Clearing each drawable's color filter, then invalidating and relayouting, makes the
            // TextView redraw without the earlier tint.
            refreshDrawable(drawable);
        }
        textView.invalidate();
        textView.requestLayout();
    }

    public static void refreshDrawable(@Nullable Drawable drawable) {
        if (drawable != null) {
            DrawableCompat.clearColorFilter(drawable);
        }
    }

    public static int dipToPx(Context context, int dpi) {
        return (int) dipToPxFloat(context, dpi);
    }

    public static float dipToPxFloat(Context context, float dpi) {
        final Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel once dipToPx truncates. For example, 3 dp at
        // density 2.625 gives 7.875 + 0.5 = 8.375, which becomes 8; the float version keeps the
        // 0.5.
        float px = (float) (dpi * metrics.density + 0.5);
        return px;
    }

    public static int getNavigationBarHeightOf(Activity activity) {
        if (!DeviceUtil.isAtLeastLollipop()) {
            // -1 marks "unknown": it is returned before Lollipop, and it remains the value if both
            // lookups below fail.
            return -1;
        }
        int navigationBarHeight = -1;

        try {
            navigationBarHeight = DisplayUtils.getNavigationBarHeight(activity.getApplicationContext());
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        if (navigationBarHeight < 0) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // As a fallback, the height of the framework's navigation bar background view is used
            // when that view exists in the decor.
            View navigationBarBackground = decorView.findViewById(android.R.id.navigationBarBackground);
            if (navigationBarBackground != null) {
                navigationBarHeight = navigationBarBackground.getHeight();
            }
        }
        return navigationBarHeight;
    }

    public static boolean hasSoftKeys(Context windowContext) {
        boolean hasHardwareKey = false;
        boolean hasMenuKey = ViewConfiguration.get(windowContext).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Soft keys are assumed only when the device reports neither a permanent menu key nor a
        // back key.
        if (hasMenuKey || hasBackKey) {
            hasHardwareKey = true;
        }
        return !hasHardwareKey;
    }

    public static void setNavigationBarColorCompat(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setNavigationBarColor to take
            // effect, and translucency is cleared so the color shows as given.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.clearFlags(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setNavigationBarColor(color);
        }
    }

    @SuppressLint("PrivateApi")
    public static void disableHiddenApiWarning() {
        try {
            // This first block only looks up a constructor and makes it accessible; any failure is
            // ignored.
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> packageInfoConstructor = clazz.getDeclaredConstructor(String.class);
            packageInfoConstructor.setAccessible(true);
        } catch (Exception ignore) {
        }

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            // Sets the current ActivityThread's mHiddenApiWarningShown field to true by
            // reflection; every exception is ignored.
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception ignore) {
        }
    }

    public static void setRoundRectBackground(View view, int color, float[] radius) {
        if (view != null) {
            // RoundRectShape reads eight outer radii, as x/y pairs for the four corners starting
            // at top-left; a null view is ignored.
            RoundRectShape rr = new RoundRectShape(radius, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
            shapeDrawable.getPaint().setColor(color);
            view.setBackground(shapeDrawable);
        }
    }
}
