/*
 * Stand-in for the OneDrive SDK for Android (com.onedrive.sdk), which no registry serves. OneDrive
 * sign-in cannot be had here: signing in always fails, so the app stays "not linked".
 */
package com.onedrive.sdk.extensions;

import com.google.gson.JsonObject;

import java.util.Calendar;

/** A file or folder on the drive, as the service returns it. */
public class Item {
    public String id;
    public String name;
    public Long size;
    public Calendar lastModifiedDateTime;
    public Folder folder;
    public File file;
    public ItemCollectionPage children;

    private JsonObject rawObject = new JsonObject();

    /** The item's JSON as the service sent it. */
    public JsonObject getRawObject() {
        return rawObject;
    }
}
