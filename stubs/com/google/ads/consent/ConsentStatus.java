package com.google.ads.consent;

/** Stand-in for the Google Consent SDK's consent status (not served by the Maven registry). */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
