package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the ad service's consent information, which is not served here. It holds the
 * status it is given and answers an update with it; where the request comes from is not known.
 */
public class ConsentInformation {

    private static ConsentInformation instance;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void addTestDevice(String deviceId) {
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(consentStatus);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
