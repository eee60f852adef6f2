package com.facebook.ads;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
public enum CacheFlag {
    NONE, ICON, IMAGE, VIDEO, ALL
}
