package cn.norvavio.pdf.share;

import android.content.Context;

/**
 * Holds the application context for the shared code; BaseApplication.initialize sets it.
 */
public final class AppInitializer {

    private static Context appContext;

    private AppInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }
}
