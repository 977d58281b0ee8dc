/*
 * Opens a web page with a logged-in session, sends playLiveVideo with a video URL, and builds the
 * video screen from the intent the page started. It seeks the video view to 30 s and fires the
 * seek bar's start and stop tracking callbacks without any progress change. The position must
 * still be 30000 ms. Afterwards the test closes the screen and the page, stops the host and logs
 * out.
 */
package com.baidu.homework.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.VideoView;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.common.login.LoginManager;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A page's video plays in the video screen; its seek bar moves the playback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VideoPlayActivityTest {
    @Test
    public void touchingTheThumbWithoutMovingKeepsThePlace() throws Exception {
        // Answers every path with {}.
        LoopbackHost host = new LoopbackHost(path -> "{}");
        UserInfoSession.getInstance().login();
        OpenedWebPage web = OpenedWebPage.open();
        web.send("playLiveVideo", "{\"videoUrl\":\"http://127.0.0.1/a.mp4\"}");
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(web.page).getNextStartedActivity()).setup();
        VideoView video = controller.get().findViewById(R.id.videoview);
        SeekBar bar = controller.get().findViewById(R.id.mediacontroller_seekbar);
        // played up to 0:30
        video.seekTo(30000);

        SeekBar.OnSeekBarChangeListener touch = shadowOf(bar).getOnSeekBarChangeListener();
        touch.onStartTrackingTouch(bar);
        // Start followed by stop with no progress change between them stands for a touch that does
        // not move the thumb.
        touch.onStopTrackingTouch(bar);

        assertEquals(30000, video.getCurrentPosition());
        controller.close();
        web.close();
        host.stop();
        // Undoes the login above so later tests do not start signed in.
        LoginManager.getInstance().logout(false);
    }
}
