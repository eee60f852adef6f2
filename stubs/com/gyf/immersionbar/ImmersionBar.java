package com.gyf.immersionbar;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Stand-in for ImmersionBar 3.x (com.gyf.immersionbar): the served build is AndroidX-only, so this
 * is a plain fluent no-op with the members the app calls. It changes no system bar.
 */
public final class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    public ImmersionBar reset() {
        return this;
    }

    public ImmersionBar barColor(int color) {
        return this;
    }

    public ImmersionBar navigationBarColor(int color) {
        return this;
    }

    public ImmersionBar autoDarkModeEnable(boolean enable, float alpha) {
        return this;
    }

    public ImmersionBar autoNavigationBarDarkModeEnable(boolean enable) {
        return this;
    }

    public ImmersionBar autoNavigationBarDarkModeEnable(boolean enable, float alpha) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        return this;
    }

    public ImmersionBar titleBar(View view) {
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        return this;
    }

    public void init() {
    }
}
