/*
 * Routes a pure-playback link from a plain activity, catches the intent the router starts, and
 * opens PlayActivity with that intent to check what it shows. The link's three query values are
 * each checked on the page: sourceUrl against the video URI, videoName against the title, and
 * currentTime against the video position. Both activities are closed at the end.
 */
package com.syronix.airclass.live.playback.pureplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pure playback link opens the player on the routed source, from its start time, with its title. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    @Test
    public void playbackLinkPlaysTheSourceFromItsStartTime() {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/purityplayback?sourceUrl="
                + "http%3A%2F%2F127.0.0.1%2Fv.mp4&videoName=Lesson%203&currentTime=12"));
        // The router only queues the start on the source activity, so the intent is read from its
        // shadow rather than from a running PlayActivity.
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());

        // Building the page from the captured intent passes it the extras the router wrote, so the
        // checks below test the whole link-to-screen path.
        ActivityController<PlayActivity> page = Robolectric.buildActivity(PlayActivity.class, started).setup();
        VideoView video = page.get().findViewById(R.id.live_pure_play_video);
        assertEquals("Lesson 3", ((TextView) page.get().findViewById(R.id.live_pure_play_title)).getText().toString());
        assertEquals("http://127.0.0.1/v.mp4", shadowOf(video).getVideoURIString());
        // The link gives currentTime=12 and the position is in milliseconds: 12 × 1000 = 12_000.
        assertEquals(12_000, video.getCurrentPosition());
        page.close();
        from.close();
    }
}
