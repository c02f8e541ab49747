package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.adfit.ads.AdListener;

/**
 * Stand-in for the Kakao AdFit SDK, which is not served here: a plain view that serves no ad. A
 * load reports "no ad" to the listener on the main thread.
 */
public class BannerAdView extends View {

    public static final int ERROR_CODE_NO_AD = 302;

    private AdListener adListener = null;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClientId(String clientId) {
    }

    public void setTestMode(boolean testMode) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailed(ERROR_CODE_NO_AD);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
