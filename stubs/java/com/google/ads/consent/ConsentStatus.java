package com.google.ads.consent;

/**
 * Stand-in for the ad service's consent status, which is not served here.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
