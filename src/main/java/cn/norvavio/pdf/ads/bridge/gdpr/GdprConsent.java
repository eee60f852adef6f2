/*
 * Stores and reads GDPR consent for each ad network, and records whether the user appears to be in
 * the EEA. Google consent is kept by the consent SDK's ConsentInformation. Facebook and S2S
 * consent are stored as strings through PreferenceUtil and mapped back to ConsentStatus on read,
 * and no other AdSource has stored consent. updateLocation first migrates an older Facebook
 * preference, then asks the consent SDK for the user's location and caches the answer under
 * "gdpr_area" for isGdprArea.
 */
package cn.norvavio.pdf.ads.bridge.gdpr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.util.PreferenceUtil;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class GdprConsent {
    /**
     * A null source throws NullPointerException from the switch. Sources other than GOOGLE,
     * FACEBOOK and S2S are ignored.
     */
    public static void setConsentStatus(Context context, AdSource source, ConsentStatus status) {
        switch (source) {
            case GOOGLE:
                ConsentInformation.getInstance(context).setConsentStatus(status);
                break;
            case FACEBOOK:
                saveConsentStatus(context, "facebook_gdpr_state", status);
                break;
            case S2S:
                saveConsentStatus(context, "s2s_gdpr_state", status);
            default:
                break;
        }
    }

    /**
     * True if any one of the three networks has no recorded choice. Evaluation stops at the first
     * UNKNOWN it finds.
     */
    public static boolean hasUnknownConsent(Context context) {
        return getConsentStatus(context, AdSource.GOOGLE) == ConsentStatus.UNKNOWN ||
                getConsentStatus(context, AdSource.FACEBOOK) == ConsentStatus.UNKNOWN ||
                getConsentStatus(context, AdSource.S2S) == ConsentStatus.UNKNOWN;
    }

    /**
     * Runs once. When "ad_pref_version" is 0, it sets the version to 1 and copies the Facebook
     * consent string from the "ad_sdk_pref" file into PreferenceUtil storage, where
     * loadConsentStatus looks for it. A missing old value copies "", which later loads as UNKNOWN.
     */
    private static void migrateOldVersionPref(Context context) {
        final int version = PreferenceUtil.getInt(context, "ad_pref_version", 0);
        if (version == 0) {
            AdLog.error("GDPR", "Gdpr [updateOldVersionPref] start");
            PreferenceUtil.putInt(context, "ad_pref_version", 1);
            SharedPreferences sharedPreferences = context.getSharedPreferences("ad_sdk_pref",
                    Context.MODE_PRIVATE);
            String value = sharedPreferences.getString("facebook_gdpr_state", "");
            PreferenceUtil.putString(context, "facebook_gdpr_state", value);
        }
    }

    /**
     * Only PERSONALIZED counts: NON_PERSONALIZED and UNKNOWN both give false.
     */
    public static boolean isPersonalized(Context context, AdSource source) {
        return GdprConsent.getConsentStatus(context, source) == ConsentStatus.PERSONALIZED;
    }

    /**
     * 支持 s2s、google、facebook
     */
    public static ConsentStatus getConsentStatus(Context context, AdSource source) {
        // Starts at UNKNOWN, so sources with no stored consent, such as BD or TT, report UNKNOWN.
        ConsentStatus status = ConsentStatus.UNKNOWN;
        switch (source) {
            case GOOGLE:
                status = ConsentInformation.getInstance(context).getConsentStatus();
                break;
            case FACEBOOK:
                status = loadConsentStatus(context, "facebook_gdpr_state");
                break;
            case S2S:
                status = loadConsentStatus(context, "s2s_gdpr_state");
            default:
                break;
        }
        return status;
    }

    /**
     * Returns without any request when context is null or googleId is empty. The result arrives
     * later through the listener, and until onConsentInfoUpdated runs, isGdprArea keeps its
     * earlier value.
     */
    public static void updateLocation(final Context context, String googleId) {
        if (context == null || TextUtils.isEmpty(googleId)) {
            return;
        }
        migrateOldVersionPref(context);
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {googleId};

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Stores true both inside the EEA and when the location is unknown, because this
                // SDK call combines the two cases.
                boolean isEea = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
                PreferenceUtil.putBoolean(context, "gdpr_area", isEea);
                AdLog.info("GDPR", "Gdpr [updateLocationInEeaOrUnknown] onConsentInfoUpdated, isEea is " + isEea);
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                // Nothing is stored on failure, so any earlier "gdpr_area" value, or the default,
                // stays in effect.
                AdLog.error("GDPR", "Gdpr [updateLocationInEeaOrUnknown] onFailedToUpdateConsentInfo");
            }
        });
    }

    /**
     * UNKNOWN is written as an empty string, which loadConsentStatus maps back to UNKNOWN, so a
     * stored choice can be cleared. A null status throws NullPointerException from the switch.
     */
    private static void saveConsentStatus(Context context, String prefKey, ConsentStatus status) {
        switch (status) {
            case UNKNOWN:
                PreferenceUtil.putString(context, prefKey, "");
                break;
            case NON_PERSONALIZED:
                PreferenceUtil.putString(context, prefKey, "non_personalized");
                break;
            case PERSONALIZED:
                PreferenceUtil.putString(context, prefKey, "personalized");
                break;
        }
    }

    /**
     * Any string other than the two known values, including "" and a missing key, reads as
     * UNKNOWN.
     */
    private static ConsentStatus loadConsentStatus(Context context, String prefKey) {
        String stateString = PreferenceUtil.getString(context, prefKey, "");

        if ("personalized".equals(stateString)) {
            return ConsentStatus.PERSONALIZED;
        } else if ("non_personalized".equals(stateString)) {
            return ConsentStatus.NON_PERSONALIZED;
        } else {
            return ConsentStatus.UNKNOWN;
        }
    }

    /**
     * Defaults to true when no location result has been stored, so the user counts as inside the
     * GDPR area until the consent SDK reports otherwise.
     */
    public static boolean isGdprArea(Context context) {
        return PreferenceUtil.getBoolean(context, "gdpr_area", true);
    }
}
