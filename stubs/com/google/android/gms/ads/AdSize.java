package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: the banner size.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
