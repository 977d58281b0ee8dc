/*
 * Goes from the index page to the settings page and exercises two of its rows under Robolectric,
 * with a loopback host that answers every path with an empty object. The index page is set up
 * signed in, every activity it started by itself is drained, and then a native jump action for the
 * moresetting URL must start the settings activity, which the test builds from that intent. The
 * eye-protection row is found by its title, and its switch must flip the stored flag from false to
 * true. The clear-cache row is found by its string-resource tag, and confirming its dialog must
 * delete a file placed in the cache dir.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.flutter.action.common.NativePageJumpAction;
import com.syronix.common.datastorage.DataStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The me page's settings link opens the settings page, whose eye-protection switch is kept and whose clear-cache row empties the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SettingsPageTest {
    @After
    public void signOut() {
        // Sign-in is static state, so signing out keeps it from reaching other tests.
        SignedInUser.signOut();
    }

    @Test
    public void settingsLinkOpensThePageAndItsRowsWork() throws Exception {
        LaunchInitializer.initialize();
        // Each test's application is a new process: its launch (which tracks the top screen) runs again.
        BaseApplication.HAS_INIT = false;
        LoopbackHost host = new LoopbackHost(path -> "{}");
        SignedInUser.signIn();
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pops started intents until the queue is empty, so the next intent read belongs to the
        // jump.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the index page started by itself
        }
        // Runs the jump action directly with the index page as its context.
        new NativePageJumpAction().execute(index.get(), new JSONObject("{\"jump_url\":\"native://go/moresetting\"}"), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserMoreSettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<UserMoreSettingActivity> settings = Robolectric.buildActivity(UserMoreSettingActivity.class, started).setup();
        ViewGroup table = settings.get().findViewById(R.id.user_general_info_layout);

        assertFalse(DataStorage.getBoolean(LiveCommonPreference.IS_EYE_PROTECTION_MODE));
        // rowTitled matches the row by its visible title, and the click goes to the switch inside
        // that row.
        rowTitled(table, settings.get().getString(R.string.user_eye_protection)).findViewById(R.id.switch_button).performClick();
        assertTrue(DataStorage.getBoolean(LiveCommonPreference.IS_EYE_PROTECTION_MODE));

        File junk = new File(settings.get().getCacheDir(), "junk.txt");
        Files.write(junk.toPath(), new byte[100]);
        // The cache row is picked by the resource id stored as its tag; every child carrying that
        // tag is clicked.
        for (int i = 0; i < table.getChildCount(); i++) {
            if (Integer.valueOf(R.string.user_logcat_cache).equals(table.getChildAt(i).getTag())) {
                table.getChildAt(i).performClick();
            }
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collectButtons(confirm.getWindow().getDecorView(), buttons);
        // The last button in the dialog's tree order is taken as the confirm button.
        buttons.get(buttons.size() - 1).performClick();
        // Deletion may finish off the main thread, so it is polled up to 400 times, with the main
        // looper idled between 25 ms sleeps.
        for (int i = 0; i < 400 && junk.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(junk.exists());
        settings.close();
        index.close();
        host.stop();
    }

    /**
     * Returns the first row whose title view's text equals the title; rows with no title view are
     * skipped, and when nothing matches the test fails with the title in the message.
     */
    private static View rowTitled(ViewGroup table, String title) {
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView text = table.getChildAt(i).findViewById(zyb.okhttp.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return table.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Adds every Button under the view to the list, the root first, in depth-first order.
     */
    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
