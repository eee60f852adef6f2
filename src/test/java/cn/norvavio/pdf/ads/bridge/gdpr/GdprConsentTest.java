package cn.norvavio.pdf.ads.bridge.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.nativead.ui.BigCardNativeAdView;

import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The splash's GDPR consent: what it stores when the user agrees, and the one-time migration. */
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
}
