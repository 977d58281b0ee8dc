package com.work.debugplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The debug panel, once switched on, shows the user and the time over the screen. */
@RunWith(RobolectricTestRunner.class)
public class DebugPluginTest {
    @Test
    public void panelShowsTheUserOverTheScreenWhileDebugIsOn() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        DebugPlugin plugin = DebugPlugin.getInstance();
        plugin.setDebug(true);
        plugin.setPageVisible(true);
        plugin.initPlugin(controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        TextView info = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("uid:0\n"));

        plugin.setDebug(false);
        assertEquals(0, content.getChildCount());
        controller.close();
    }
}
