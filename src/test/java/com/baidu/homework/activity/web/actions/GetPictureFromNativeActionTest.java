package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A page's getPictureFromNative: the album's answer comes back to the action, and leaving it tells the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GetPictureFromNativeActionTest {
    @Test
    public void leavingTheAlbumReachesTheActionAndThePageGetsStatusMinusOne() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        page.getApplication().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        web.send("getPictureFromNative", "{\"channel\":2}");
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        String answer = web.answer();
        assertTrue(answer, answer.contains("window.cb({\"status\":-1,\"pid\":\"\"})"));
        web.close();
    }
}
