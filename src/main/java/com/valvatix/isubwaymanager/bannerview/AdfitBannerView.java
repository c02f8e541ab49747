/*
 * Wraps an AdFit banner inside a RelativeLayout. The constructor inflates the banner layout, finds
 * the BannerAdView in it, attaches a listener and starts the first load. The listener keeps the
 * public isBannerFlag in step with load results. On a success while the flag is false, it sends a
 * "LOCAL_BROAD_CASTING_BANNER_LOAD" broadcast, which MainBannerView listens for. cmdPause and
 * cmdResume pass pause and resume through to the ad, and detaching from the window destroys the ad
 * view.
 */
package com.valvatix.isubwaymanager.bannerview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvatix.isubwaymanager.R;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

public class AdfitBannerView extends RelativeLayout {
    private static final String LOGTAG = "AdfitBannerView";
    
    private BannerAdView adView = null;
    private Context mContext = null;
    
    /**
     * MainBannerView reads this to decide whether to show the banner; it is false until a load
     * succeeds and is reset to false on any failure.
     */
    public boolean isBannerFlag = false;
    
    public AdfitBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // inflated root becomes this layout's child.
        View view = inflater.inflate(R.layout.banner_view_adfit, this, false);
        addView(view);
        
        initAdFit();
    }
    
    /**
     * Destroys the ad and clears the reference, so later cmdPause or cmdResume calls skip the null
     * check's body instead of touching a destroyed view.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
    
    public void cmdPause() {
        if (adView != null) adView.pause();
    }
    
    public void cmdResume() {
        if (adView != null) adView.resume();
    }
    
    private void initAdFit() {
        // This must run after initView has added the inflated layout, because findViewById
        // searches this view's children.
        adView = (BannerAdView)findViewById(R.id.adview);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setTestMode(false);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailed(int errorCode) {
                Log.d(LOGTAG, "onAdFailed : " + errorCode);
                isBannerFlag = false;
            }

            @Override
            public void onAdClicked() {
                Log.d(LOGTAG, "onAdClicked");
            }

            @Override
            public void onAdLoaded() {
                Log.d(LOGTAG, "onAdLoaded");
                // Only the change from false to true sends a broadcast, so repeated successful
                // refreshes send one broadcast until a failure resets the flag.
                if (isBannerFlag == false) {
                    isBannerFlag = true;
                    Intent broadcastIntent = new Intent("LOCAL_BROAD_CASTING_BANNER_LOAD");
                    broadcastIntent.putExtra("success", true);
                    mContext.sendBroadcast(broadcastIntent);
                }
            }
        });
        adView.loadAd();
    }
}
