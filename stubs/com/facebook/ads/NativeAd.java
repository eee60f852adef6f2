package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
public class NativeAd extends NativeAdBase {
    public enum AdCreativeType {
        UNKNOWN, IMAGE, VIDEO, CAROUSEL
    }

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public AdCreativeType getAdCreativeType() {
        return AdCreativeType.UNKNOWN;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}
