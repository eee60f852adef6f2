/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.extensions;

/** Set on an item that is a folder. */
public class Folder {
    public Integer childCount;
}
