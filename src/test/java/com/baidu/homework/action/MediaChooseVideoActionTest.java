/*
 * Drives media_chooseVideo through its permission path and then its album path. The first call,
 * without storage permission, shows a dialog whose last button starts the settings page for a
 * result. After storage is granted and settings returns, a second call starts the album picker.
 * Returning a text file from the album starts the choose-again screen, whose message is then
 * checked.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.activity.ChooseVideoAgainActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.StartedForResult;
import com.baidu.homework.lib_deer_function.R;

import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page's media_chooseVideo: the first time the storage dialog sends the user to the settings
 * page; with the permission granted there, the album opens, and a picked file that is no video
 * leads to the choose-again screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaChooseVideoActionTest {
    @Test
    public void pageChoosesAVideoAndAFileThatIsNoVideoIsAskedAgain() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        // Both calls send the same parameters: a maximum duration of 60 and an extra with a unique
        // id.
        String params = new JSONObject().put("maxDuration", 60).put("extra", new JSONObject().put("uniqueId", "u1")).toString();

        web.send("media_chooseVideo", params);
        Dialog storage = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collectButtons(storage.getWindow().getDecorView(), buttons);
        // Buttons are gathered in view-tree order, and the test relies on the last of them being
        // the one that leads to settings.
        buttons.get(buttons.size() - 1).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(web.page).getNextStartedActivityForResult();
        assertEquals(11111, settings.requestCode);

        // Permissions are granted before the settings result arrives, so the second call finds
        // them and opens the album rather than the dialog.
        shadowOf(web.page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(web.page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        web.send("media_chooseVideo", params);
        ShadowActivity.IntentForResult album = StartedForResult.await(web.page);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(111, album.requestCode);

        // The picked result is a temporary .txt file, which is no video, so the action starts the
        // choose-again screen instead of answering with a video.
        shadowOf(web.page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(java.io.File.createTempFile("notes", ".txt"))));
        Intent again = shadowOf(web.page).getNextStartedActivity();
        assertEquals(ChooseVideoAgainActivity.class.getName(), again.getComponent().getClassName());
        // The choose-again screen is built from the very intent that was started, so it sees the
        // same extras.
        ActivityController<ChooseVideoAgainActivity> screen = Robolectric.buildActivity(ChooseVideoAgainActivity.class, again).setup();
        assertTrue(((TextView) screen.get().findViewById(R.id.show_content_text)).getText().toString().contains("不支持该视频格式"));
        screen.close();
        web.close();
    }

    /**
     * Walks the view tree depth first, adding a Button before its children and visiting children
     * in index order.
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
