package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: the ad events a listener may override.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
