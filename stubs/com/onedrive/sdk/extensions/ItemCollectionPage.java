/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.extensions;

import java.util.ArrayList;
import java.util.List;

/** One page of a folder's children. */
public class ItemCollectionPage {
    private final List<Item> currentPage = new ArrayList<>();

    public List<Item> getCurrentPage() {
        return currentPage;
    }
}
