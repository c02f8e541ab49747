/*
 * Shows the intro layout for half a second, then opens MainActivity with a fade transition and
 * closes itself; the delayed start runs through a Handler on the main thread, and onDestroy clears
 * that Handler's queue.
 */
package com.valvatix.isubwaymanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class AppIntroActivity extends Activity {
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // SplashScreen
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        handler = new Handler();
        // The Runnable is posted rather than run directly, so the splash layout is drawn and stays
        // visible for the 500 ms delay.
        handler.postDelayed(new splashhandler(), 500);
    } // onCreate

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash cancels the pending start of MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

    class splashhandler implements Runnable {
        public void run() {
            Intent i = new Intent();
            i.setClass(AppIntroActivity.this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing here takes the splash off the back stack, so pressing Back in MainActivity
            // does not return to it.
            finish();
        }
    } // splashhandler
}
