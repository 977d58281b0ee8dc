package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.activity.ChooseVideoAgainActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.lib_deer_function.R;
import com.baidu.homework.router2.UrlRouter;

import org.json.JSONObject;
import java.net.URLEncoder;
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
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        ActivityController<LiveCacheHybridActivity> page = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        String params = new JSONObject().put("maxDuration", 60).put("extra", new JSONObject().put("uniqueId", "u1")).toString();

        page.get().getWebView().handleAction("media_chooseVideo", params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog storage = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collectButtons(storage.getWindow().getDecorView(), buttons);
        buttons.get(buttons.size() - 1).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(11111, settings.requestCode);

        shadowOf(page.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(page.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        page.get().getWebView().handleAction("media_chooseVideo", params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(111, album.requestCode);

        shadowOf(page.get()).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(java.io.File.createTempFile("notes", ".txt"))));
        Intent again = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ChooseVideoAgainActivity.class.getName(), again.getComponent().getClassName());
        ActivityController<ChooseVideoAgainActivity> screen = Robolectric.buildActivity(ChooseVideoAgainActivity.class, again).setup();
        assertTrue(((TextView) screen.get().findViewById(R.id.show_content_text)).getText().toString().contains("不支持该视频格式"));
        screen.close();
        page.close();
        from.close();
    }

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
