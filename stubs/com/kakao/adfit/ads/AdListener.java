package com.kakao.adfit.ads;

/**
 * Stand-in for the Kakao AdFit SDK, which is not served here: the banner events.
 */
public interface AdListener {

    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
