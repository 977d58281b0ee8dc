/*
 * Drives the app from its launcher activity onward under Robolectric. The test resolves the
 * launcher from the package manager and builds and sets up each activity in turn. It advances the
 * main looper's clock so delayed work runs, then follows whatever activity the last screen
 * started. For each screen it gathers visible text with collectTexts, prints it and draws the
 * decor view into a PNG. The walk ends after four screens or when nothing more starts; the test
 * then expects the init activity first and at least one screen after it.
 */
package com.syronix.airclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): does the host's part and no more. It starts the LAUNCHER
 * activity that the manifest names, lets the app go on by itself, prints each activity that
 * shows with its text, and writes a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowMMKV.class)
public class AppStartTest {
    @Test
    public void launcherShowsThenHandsOnToLoginOrIndex() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device's clock is well past the login's one-second double-tap guard at start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Granted on the shadow application before any screen starts, so the app's checks for this
        // permission find it granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity gives null when no activity of this package answers MAIN/LAUNCHER, and
        // the next line would then throw; the test relies on the manifest naming one.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        List<String> shown = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        // A null intent means nothing was started, so the walk ends; the cap of four keeps a
        // screen that restarts itself from looping forever. Example: init starts login and login
        // starts nothing, so two screens are recorded.
        for (int step = 0; intent != null && intent.getComponent() != null && step < 4; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Four seconds of shadow clock lets timers posted by the new screen run, such as a
            // delay before handing on to the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Showing " + type.getName() + ": " + texts);
            shown.add(type.getName());
            // createBitmap throws on a zero width or height, so a decor view that was never sized
            // still gets a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The step prefix keeps files in the order shown and keeps two visits to the same
            // activity apart, e.g. 0-InitActivity.png.
            try (FileOutputStream out = new FileOutputStream(new File(dir, step + "-" + type.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The shadow application queues every started intent; this takes the oldest one, or
            // null when none is left.
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.baidu.homework.activity.init.InitActivity", shown.get(0));
        assertTrue(shown.toString(), shown.size() > 1);
    }

    /**
     * Walks the tree depth first, parents before children. A view that isn't VISIBLE is skipped
     * with its whole subtree, and empty TextViews add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
