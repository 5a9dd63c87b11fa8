/*
 * Starts a local API server and points the app at it, builds the activity named by -Dscreen from a
 * VIEW Intent that carries -Duri and one string extra per -Dextra.* property, then waits for loads
 * to finish and can scroll to the end. It prints a header line, the visible texts in tree order
 * and any activity started next, then writes the decor view as a PNG. The server is stopped in
 * finally even when a step throws.
 */
package com.meituan.flavor.food;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start (README): builds the screen's activity from an Intent carrying the URI,
 * against the API stand-in, lets the loads finish, prints the texts on screen and writes a screenshot.
 * Run only by name: bash build.sh test -Dtest=ScreenLaunch -Dscreen=CLASS -Duri=URI [-Dextra.NAME=VALUE] [-Dscroll=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLaunch {

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start();
        // Set before the activity is built, so every request the screen makes goes to this server.
        System.setProperty("food.api.server", server.baseUrl());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("uri", "")));
            intent.setClassName("com.meituan.flavor.food", System.getProperty("screen"));
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("extra.")) {
                    // substring(6) drops the six-character "extra." prefix, so -Dextra.brandId=1
                    // becomes the String extra "brandId" = "1"; every extra is a String.
                    intent.putExtra(name.substring(6), System.getProperty(name));
                }
            }
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(System.getProperty("screen")).asSubclass(Activity.class);
            // setup() runs the lifecycle through create, start and resume, so the first loads are
            // already under way.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            Loads.settle();
            if (Boolean.getBoolean("scroll")) {
                Loads.scrollToEnd(activity.getWindow().getDecorView());
                // A second settle lets the loads that scrolling set off, such as a next page,
                // finish before the texts are read.
                Loads.settle();
            }
            View root = activity.getWindow().getDecorView();
            // "(finished)" marks a screen that called finish() while starting, for example on a
            // missing parameter.
            System.out.println("== " + cls.getSimpleName() + " " + intent.getData() + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(root);
            // peek leaves the Intent queued; only the first started activity is printed.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                System.out.println("== started: " + next);
            }
            File out = new File("target/screens/" + cls.getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            // createBitmap rejects a zero width or height, so a view with no size still gives a
            // 1x1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first in child order; a view that is not VISIBLE hides its whole
     * subtree, and empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
