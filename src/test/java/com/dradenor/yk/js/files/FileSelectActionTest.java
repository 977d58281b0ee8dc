package com.dradenor.yk.js.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

/** A page's selectFile: the audio file picked in the file chooser reaches the action, which tells the page about it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FileSelectActionTest {
    @Test
    public void pickedAudioFileReachesThePage() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        Uri audio = Uri.parse("content://test.audio/voice.mp3");
        shadowOf(page.getContentResolver()).registerInputStream(audio, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));

        // a limit of 2 bytes: the 4-byte file is answered as too large (code 3), with its size
        web.send("selectFile", "{\"fileLimitSize\":2}");
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(audio));
        shadowOf(Looper.getMainLooper()).idle();

        String answer = web.answer();
        assertTrue(answer, answer.contains("\"code\":3") && answer.contains("\"fileSize\":4"));
        web.close();
    }
}
