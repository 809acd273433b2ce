/*
 * Runs the whole start path in one test, reusing the shared helpers of MainActivityTest for
 * location, the Wi-Fi connection and the splash. The home activity is then built from the very
 * intent the splash started, so the screen opens as it would from the launcher. Native graphics
 * mode lets the view tree render real pixels into the saved image.
 */
package com.tools.wifi.analyse.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.wifi.analyse.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: runs the app from its launcher intent on a simulated Wi-Fi
 * connection ("HomeNet") with rising traffic counters, lets the splash finish, then prints what
 * the home screen shows and saves a PNG of it under the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivityTest.grantLocation();
        MainActivityTest.connectTo("HomeNet");
        ShadowTrafficStats.setTotalRxBytes(1_000_000);
        ShadowTrafficStats.setTotalTxBytes(200_000);
        Intent home = MainActivityTest.runSplash();
        System.out.println("Splash opened: " + home.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Raising the counters after setup and idling one second gives deltas of 350000 received
        // and 42000 sent bytes for the rate readout.
        ShadowTrafficStats.setTotalRxBytes(1_000_000 + 350_000);
        ShadowTrafficStats.setTotalTxBytes(200_000 + 42_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        System.out.println("Home screen shows:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and drawing the root renders the whole
        // window into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The buildDir system property picks the folder, with target under the working directory
        // as the default; an existing home.png there is overwritten.
        File png = new File(System.getProperty("buildDir", "target"), "home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }

    /**
     * Walks the tree depth first and prints each shown TextView that has text, indented two
     * spaces. Buttons count as text views, and hidden or empty text views print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
