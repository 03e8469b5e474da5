/*
 * Chains activity controllers. Each round builds the activity named by the current intent, then
 * polls the main looper for up to about three seconds to see whether it finishes and starts
 * another. The last screen's decor view feeds both the text walk and the bitmap. Native graphics
 * mode makes root.draw put real pixels into the bitmap.
 */
package com.mivovex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start (README "Start"), not a test (surefire's default includes leave it out):
 * starts the server stand-in, runs the manifest's launcher until the app reaches its first
 * screen, prints that screen's visible texts and saves it as target/app-start.png.
 * mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the first activity, so the server is already listening when the app's
        // startup code runs.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // each screen that finishes by itself hands on to the next one it starts
        while (intent != null) {
            // setup() runs create, start, post-create, resume and visible, so the screen is on
            // display before polling begins.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Cleared, so the loop ends unless this screen hands on to another activity.
            intent = null;
            // Up to 30 rounds of 100 ms looper time, about 3 s of simulated time, plus a 20 ms
            // real sleep each, so delayed posts and work on other threads can finish.
            for (int i = 0; i < 30 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // getNextStartedActivity is consulted only for a finishing screen. A screen that
                // stays open ends the loop after the 30 rounds, and so does one that finishes
                // without starting anything.
                intent = screen.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
            }
        }
        // The decor view is the window's top view, so the walk and the image cover the whole
        // window, not only the content view.
        View root = screen.getWindow().getDecorView();
        System.out.println("first screen: " + screen.getClass().getName());
        printTexts(root);
        // ARGB_8888 keeps full colour and alpha, and the bitmap takes the decor view's laid-out
        // size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/app-start.png")) {
            // PNG is lossless and ignores the quality value; the path is relative to the working
            // directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/app-start.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printTexts(View view) {
        // A view counts only if it and its parents are shown and part of it lies on screen; a
        // hidden or clipped group cuts off its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped; EditText is a TextView too, so typed content is printed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
