/*
 * Wraps an AdMob banner. The constructor initializes the Mobile Ads SDK, inflates the banner
 * layout, creates a standard-size AdView inside the adMobView container, requests an ad and
 * attaches a listener. The listener keeps isBannerFlag in step with load outcomes and sends the
 * same "LOCAL_BROAD_CASTING_BANNER_LOAD" broadcast as the AdFit banner. The success extra is true
 * when a load turns the flag from false to true, and false on every failure. Pause, resume and
 * destroy are passed to the AdView just as in AdfitBannerView.
 */
package com.valvatix.isubwaymanager.bannerview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvatix.isubwaymanager.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AdmobBannerView extends RelativeLayout {
    private static final String LOGTAG = "AdfitBannerView";
    
    /**
     * These static IDs are public and mutable; ADMOB_BANNER_ID is read only when initBannerView
     * first creates the AdView, so a change affects only views built afterwards.
     */
    public static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    
    private Context mContext = null;
    private AdView mAdView = null;
    
    /**
     * Starts true, unlike the AdFit view, so the first successful load sends no broadcast; a load
     * broadcast happens only after a failure has set the flag to false.
     */
    public boolean isBannerFlag = true;
    
    public AdmobBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
        // Runs before initView so the SDK is initialized before the AdView is built and asked to
        // load.
        MobileAds.initialize(mContext);
        
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.banner_view_admob, this, false);
        addView(view);
        
        initBannerView();
    }
    
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }
    
    public void cmdPause() {
        if (mAdView != null) mAdView.pause();
    }
    
    public void cmdResume() {
        if (mAdView != null) mAdView.resume();
    }
    
    private void initBannerView() {
        // The cast below requires the adMobView element to be a RelativeLayout; any other type
        // throws ClassCastException.
        View view = findViewById(R.id.adMobView);
        
        // The null check stops a second call from adding another AdView to the container.
        if (mAdView == null) {
            mAdView = new AdView(mContext);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(ADMOB_BANNER_ID);
            ((RelativeLayout)view).addView(mAdView);
        }
        
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isBannerFlag == false) {
                    isBannerFlag = true;
                    Intent broadcastIntent = new Intent("LOCAL_BROAD_CASTING_BANNER_LOAD");
                    broadcastIntent.putExtra("success", true);
                    mContext.sendBroadcast(broadcastIntent);
                }
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed() {}
            
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // Every failure broadcasts with success false, even repeated failures, so each
                // failed load triggers a pass of MainBannerView's loop.
                isBannerFlag = false;
                Intent broadcastIntent = new Intent("LOCAL_BROAD_CASTING_BANNER_LOAD");
                broadcastIntent.putExtra("success", false);
                mContext.sendBroadcast(broadcastIntent);
            }
        });
    }
}
