package com.google.ads.mediation.admob;

/* Stand-in for the AdMob mediation adapter: the key under which AdRequest carries AdMob's extras. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
