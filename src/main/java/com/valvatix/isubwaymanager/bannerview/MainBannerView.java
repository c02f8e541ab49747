/*
 * Hosts the AdFit banner and decides, on a repeating Handler loop, whether it is shown. initView
 * starts the loop from the constructor. Each pass runs checkBannerView and schedules the next one
 * after 30 seconds while a banner is showing, or 5 seconds while none is. Each
 * "LOCAL_BROAD_CASTING_BANNER_LOAD" broadcast also runs a pass at once. isLoopFlag gates the loop,
 * and detaching from the window stops it and unregisters the receiver that the constructor
 * registered.
 */
package com.valvatix.isubwaymanager.bannerview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvatix.isubwaymanager.R;

public class MainBannerView extends RelativeLayout {
    /**
     * These codes are stored in iBannerType; checkBannerView only ever assigns the not-shown and
     * AdFit values.
     */
    private static final int BannerViewToNot = 0;
    private static final int BannerViewToAdfit = 101;
    private static final int BannerViewToAdmob = 102;
    
    /**
     * Delays in milliseconds: 30,000 between checks once a banner shows, 5,000 while retrying.
     */
    private static final int CHECK_BANNER_TIME_VALUE = 30 * 1000;
    private static final int CHECK_BANNER_RETRY_VALUE = 5 * 1000;
    
    private AdfitBannerView adfitView = null;
    
    /**
     * Handler() binds to the looper of the thread running the constructor, so scheduled passes and
     * visibility changes run on that thread.
     */
    private Handler mHandler = new Handler();
    private boolean isLoopFlag = false;
    private boolean isBannerFlag = false;
    private int iBannerType = BannerViewToNot;
    
    private Runnable mMyTask = new Runnable() {
        @Override
        public void run() {
            onLoopAction();
        }
    };
    
    public MainBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        
        // Registration comes after initView has started the loop, so the first check runs before
        // any broadcast can arrive; onDetachedFromWindow undoes it.
        context.registerReceiver(localBroadcastReceiver, new IntentFilter("LOCAL_BROAD_CASTING_BANNER_LOAD"));
    }
    
    BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast runs a check at once and, while the loop is on, posts one more
            // delayed pass.
            onLoopAction();
        }
     };
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.main_banner_view, this, false);
        addView(view);
        
        // adfitView must be found here, before startLoopAction, because the first check reads its
        // isBannerFlag.
        adfitView = view.findViewById(R.id.adfitView);
        
        startLoopAction();
    }
    
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        stopLoopAction();
        getContext().unregisterReceiver(localBroadcastReceiver);
    }
    
    public void cmdPause() {
        adfitView.cmdPause();
    }
    
    public void cmdResume() {
        adfitView.cmdResume();
    }
    
    /**
     * When the loop is stopped, it posts nothing more; otherwise it checks the banner and
     * schedules itself again.
     */
    private void onLoopAction() {
        if (isLoopFlag == false) { 
            mHandler.removeCallbacksAndMessages(mMyTask);
        } else {
            checkBannerView();
            
            int iLoopValue = CHECK_BANNER_TIME_VALUE;
            // Example: while adfitView.isBannerFlag is false, checkBannerView leaves isBannerFlag
            // false and the next pass comes in 5 seconds; after a successful load the gap becomes
            // 30 seconds.
            if (isBannerFlag == false) iLoopValue = CHECK_BANNER_RETRY_VALUE;
            mHandler.postDelayed(mMyTask, iLoopValue);
        }
    }
    
    /**
     * Hides the AdFit view first, then shows it and brings it to the front only if its
     * isBannerFlag is true, recording the result in iBannerType and isBannerFlag. The second block
     * repeats the same decision. Net effect: a true flag gives VISIBLE and the AdFit type; a false
     * flag gives GONE and the not-shown type.
     */
    private void checkBannerView() {
        adfitView.setVisibility(View.GONE);
        
        if (!adfitView.isBannerFlag) {
            iBannerType = BannerViewToNot;
            isBannerFlag = false;
        } else {
            isBannerFlag = true;
            
            if (adfitView.isBannerFlag) {
                iBannerType = BannerViewToAdfit;
                adfitView.bringToFront();
                adfitView.setVisibility(View.VISIBLE);
            } else {
                iBannerType = BannerViewToNot;
                isBannerFlag = false;
            }
        }
        
        if (iBannerType == BannerViewToNot || iBannerType == BannerViewToAdfit) {
            if (!adfitView.isBannerFlag) {
                iBannerType = BannerViewToNot;
                isBannerFlag = false;
            } else {
                if (adfitView.isBannerFlag) {
                    iBannerType = BannerViewToAdfit;
                    adfitView.bringToFront();
                    adfitView.setVisibility(View.VISIBLE);
                } else {
                    iBannerType = BannerViewToNot;
                    isBannerFlag = false;
                }
            }
        }
    }
    
    private void startLoopAction() {
        mHandler.removeCallbacksAndMessages(mMyTask);
        // The guard means a second start call while the loop runs does not begin a second chain of
        // passes.
        if (isLoopFlag == false) {
            isLoopFlag = true;
            onLoopAction();
        }
    }
    
    private void stopLoopAction() {
        mHandler.removeCallbacksAndMessages(mMyTask);
        // Clearing the flag also makes any pass that is still pending return without scheduling
        // another.
        isLoopFlag = false;
    }

}
