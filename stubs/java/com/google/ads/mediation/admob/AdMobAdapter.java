package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad service's adapter class, which is not served here; requests name it for
 * their extras.
 */
public class AdMobAdapter {
}
