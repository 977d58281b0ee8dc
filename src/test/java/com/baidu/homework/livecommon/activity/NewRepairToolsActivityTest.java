/*
 * Writes a 3000-byte file into the cache directory, opens the repair tools screen through its
 * ARouter path, and checks that the cache size line is not 0K. It then clicks clear cache,
 * confirms in the dialog, waits for the file to vanish, and reopens the screen from the same
 * intent to see the line read 0K.
 */
package com.baidu.homework.livecommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework_livecommon.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The repair tools' clear-cache empties the cache that their size line measures, so it stays empty at the next open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class NewRepairToolsActivityTest {
    @Test
    public void clearingEmptiesTheMeasuredCache() throws Exception {
        LaunchInitializer.initialize();
        // A plain activity serves as the starting screen, whose started intents Robolectric
        // records.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        File junk = new File(from.get().getCacheDir(), "pages/junk.txt");
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[3000]);
        ARouter.getInstance().build("/common/feedback/repairTools").navigation(from.get());
        // Navigation only records the start, so the tools screen is built by hand from that
        // intent.
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<NewRepairToolsActivity> tools = Robolectric.buildActivity(NewRepairToolsActivity.class, started).setup();
        assertFalse("0K".equals(sizeLine(tools)));

        tools.get().findViewById(R.id.repair_clear_cache).performClick();
        // Clicks button2 in the dialog opened by the clear-cache click; the test expects this
        // button to go ahead with the clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.iknow_alert_dialog_button2).performClick();
        // Deletion may finish later, so the loop runs main-looper tasks and sleeps 25 ms, up to
        // 400 times, until the file is gone.
        for (int i = 0; i < 400 && junk.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(junk.exists());
        tools.close();
        // Reopening from the same intent makes the screen measure the cache afresh.
        tools = Robolectric.buildActivity(NewRepairToolsActivity.class, started).setup();
        assertEquals("0K", sizeLine(tools));
        tools.close();
        from.close();
    }

    /**
     * The size line fills in after setup, so this waits up to 400 rounds of 25 ms for non-empty
     * text. It returns whatever the line holds then, which may still be empty.
     */
    private static String sizeLine(ActivityController<NewRepairToolsActivity> tools) throws InterruptedException {
        TextView size = tools.get().findViewById(R.id.repair_cache_size);
        for (int i = 0; i < 400 && size.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return size.getText().toString();
    }
}
