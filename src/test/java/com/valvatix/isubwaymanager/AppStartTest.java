/*
 * Runs the launch path in order, with each step relying on the state the one before leaves. The
 * launcher intent opens the intro screen, and after a short wait the intro starts the main screen
 * and finishes itself. The main screen is then built from that intent, and its area data and map
 * image are checked. The window is drawn into a bitmap and saved as target/main_screen.png.
 * Finally, destroying the screen is checked to drop the banner broadcast receiver.
 */
package com.valvatix.isubwaymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.subwaymapview.MapImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher intent does and writes target/main_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreenWithTheAreaDataAndMap() throws Exception {
        // The intent comes from the package manager, so the test starts whatever the manifest
        // declares as the launcher entry.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valvatix.isubwaymanager");
        Activity intro = Robolectric.buildActivity(AppIntroActivity.class, launcher).setup().get();

        // Advancing the paused main looper by 500 ms lets the intro's posted or delayed hand-off
        // run. Without it, getNextStartedActivity returns null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // Building from the captured intent, rather than a fresh one, keeps whatever extras the
        // intro put on it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertEquals(26, AppDataManager.shared().getArrStationInfoListAll().size());
        // A timetable file that fails to copy (this data has none for line 3) is not left behind.
        assertFalse(main.getDatabasePath("SubwayTime01_03.sqlite").exists());

        MapImageView mapView = main.findViewById(R.id.mapImageView);
        // Running the map's image work inline on the test thread lets the load finish inside the
        // idle-and-draw loop below.
        mapView.setExecutor(Runnable::run);
        mapView.resetMapImage();
        View decor = main.getWindow().getDecorView();
        // The bitmap matches the decor view, whose size follows the configured 360 by 640 dp
        // screen at xhdpi, that is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The map loads its image only while drawn, so each round runs what the previous draw
        // posted and then draws again.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            decor.draw(new Canvas(bitmap));
        }
        assertTrue(mapView.isImageLoaded());
        assertEquals(5000, mapView.getSWidth());
        assertEquals(View.GONE, main.findViewById(R.id.adfitView).getVisibility());

        // The relative path resolves against the test's working directory, and mkdirs does nothing
        // if the folder already exists.
        File target = new File("target");
        target.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(target, "main_screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Closing the main screen unregisters the banner's broadcast receiver.
        Intent bannerLoad = new Intent("LOCAL_BROAD_CASTING_BANNER_LOAD");
        // Asserting the receiver exists before destroy shows that the later assertFalse comes from
        // teardown, not from a receiver that was never registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(bannerLoad));
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(bannerLoad));
    }
}
