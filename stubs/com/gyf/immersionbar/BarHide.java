package com.gyf.immersionbar;

/** Stand-in for ImmersionBar's BarHide (see ImmersionBar): which bars hideBar would hide. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
