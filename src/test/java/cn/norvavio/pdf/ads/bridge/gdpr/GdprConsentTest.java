package cn.norvavio.pdf.ads.bridge.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.norvavio.pdf.ads.aggregation.BaseAggregationLoader;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.nativead.ui.BigCardNativeAdView;

import com.google.ads.consent.ConsentStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The splash's GDPR consent: what it stores when the user agrees, and the one-time migration; also
 * the ads it governs (the native ad view, the aggregation loader).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdprConsentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void agreeingForAllSourcesEndsUnknownConsent() {
        assertTrue(GdprConsent.hasUnknownConsent(context));
        // What SplashActivity's onAgree stores.
        GdprConsent.setConsentStatus(context, AdSource.GOOGLE, ConsentStatus.PERSONALIZED);
        GdprConsent.setConsentStatus(context, AdSource.FACEBOOK, ConsentStatus.PERSONALIZED);
        assertTrue(GdprConsent.hasUnknownConsent(context));
        GdprConsent.setConsentStatus(context, AdSource.S2S, ConsentStatus.NON_PERSONALIZED);

        assertFalse(GdprConsent.hasUnknownConsent(context));
        assertTrue(GdprConsent.isPersonalized(context, AdSource.FACEBOOK));
        assertEquals(ConsentStatus.NON_PERSONALIZED, GdprConsent.getConsentStatus(context, AdSource.S2S));
    }

    @Test
    public void locationUpdateMigratesOldFacebookConsentOnce() {
        context.getSharedPreferences("ad_sdk_pref", Context.MODE_PRIVATE).edit()
                .putString("facebook_gdpr_state", "non_personalized").commit();
        GdprConsent.updateLocation(context, "pub-1");
        assertEquals(ConsentStatus.NON_PERSONALIZED, GdprConsent.getConsentStatus(context, AdSource.FACEBOOK));

        // Already migrated: a later old value is not copied again.
        context.getSharedPreferences("ad_sdk_pref", Context.MODE_PRIVATE).edit()
                .putString("facebook_gdpr_state", "personalized").commit();
        GdprConsent.updateLocation(context, "pub-1");
        assertEquals(ConsentStatus.NON_PERSONALIZED, GdprConsent.getConsentStatus(context, AdSource.FACEBOOK));
        // The consent server cannot be reached, so the user stays inside the GDPR area.
        assertTrue(GdprConsent.isGdprArea(context));
    }

    @Test
    public void nativeAdViewRendersBeforeAnAdIsBound() {
        BigCardNativeAdView view = new BigCardNativeAdView(context);
        FrameLayout container = new FrameLayout(context);
        view.renderInto(container, null);
        assertEquals(1, container.getChildCount());
        assertSame(view.getNativeAdViewLayout(), container.getChildAt(0));
    }

    @Test
    public void aggregationLoaderBusyStartKeepsTheRunningLoad() {
        OneSourceLoader loader = new OneSourceLoader();
        loader.start();
        // A second start while the first is loading is turned down with 60006 ...
        loader.start();
        // ... and the running load's result still arrives.
        loader.sourceLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(60006), loader.failures);
        assertEquals(1, loader.delivered.size());
    }

    /** An aggregation over one source that never loads by itself. */
    private static class OneSourceLoader extends BaseAggregationLoader<AdUnit> implements AdUnit {
        final List<Integer> failures = new ArrayList<>();
        final List<AdUnit> delivered = new ArrayList<>();

        void start() { startLoader(null, false, false, true, 3); }
        void sourceLoaded() { notifyLoadSuccess(this, 60000); }

        @Override protected List<AdUnit> createAdSources() { return new ArrayList<AdUnit>(Collections.singletonList(this)); }
        @Override protected void onAggregationLoadedSuccess(boolean cacheOnly, boolean preload, List<AdUnit> loadedAds) { delivered.addAll(loadedAds); }
        @Override protected void onAggregationLoadedFailure(boolean cacheOnly, boolean preload, int errorCode) { failures.add(errorCode); }
        @Override protected int getGroupSize() { return 1; }
        @Override protected long getFirstPriorityDelay() { return 1000; }
        @Override protected long getTimeoutDelay() { return 5000; }
        @Override protected String getTag() { return "test"; }
        @Override public String getPlacementId() { return "1"; }
        @Override protected void onAdLoadFinished(AdUnit source, int errCode) { }
        @Override public boolean isLoaded() { return false; }
        @Override public String getAdUnitId() { return "1"; }
        @Override public String getNetworkName() { return "test"; }
        @Override public AdSource getSource() { return AdSource.S2S; }
        @Override public boolean isExpired() { return true; }
        @Override public int getPriority() { return 1; }
        @Override public void show(Activity context, int priority) { }
    }
}
