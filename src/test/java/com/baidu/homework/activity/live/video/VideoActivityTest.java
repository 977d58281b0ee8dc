/*
 * Runs VideoActivity against a loopback host that answers the videoinfo path with one course and
 * every other path with an empty object. One test builds the activity for tag 7 and block 3 and
 * polls until the expand panel fills. It then checks that the request carried tagId=7 and that the
 * course name is shown. The other test fires the video view's prepared listener twice, showing
 * that the guide is added on the first prepare and, once tapped away, not added again.
 */
package com.baidu.homework.activity.live.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A banner's video: the recommended course of its tag and block is asked for and shown beside it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Created in start() and stopped in stop(), so each test gets its own server.
     */
    private LoopbackHost host;

    @Before
    public void start() throws Exception {
        LaunchInitializer.initialize();
        // Only the videoinfo path gets a course with a name; any other path answers {}.
        host = new LoopbackHost(path -> path.equals("/goods/na/course/videoinfo")
                ? "{\"skuInfo\":{\"skuName\":\"Spring course\",\"skuDetailUrl\":\"zyb://none\"}}" : "{}");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void bannerVideoShowsItsRecommendedCourse() throws Exception {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, VideoActivity.createRecommendCourseIntent(
                RuntimeEnvironment.getApplication(), "file:///none.mp4", 7, 3, "", "")).setup();
        Activity activity = controller.get();
        // Polls up to 400 times, 25 ms apart (about 10 s), idling the looper on each pass because
        // the answer arrives off the main thread and is shown through it; stops early once the
        // panel has a child.
        for (int i = 0; i < 400 && ((ViewGroup) activity.findViewById(R.id.video_recommend_view_expand)).getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Recorded requests keep their query strings, so the path is matched by prefix and the tag
        // by substring; the full list becomes the failure message.
        assertTrue(host.requests.toString(), host.requests.stream().anyMatch(r -> r.startsWith("/goods/na/course/videoinfo") && r.contains("tagId=7")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_recommend_view_shrink).getVisibility());
        ViewGroup panel = activity.findViewById(R.id.video_recommend_view_expand);
        assertEquals("Spring course", ((TextView) panel.getChildAt(0)).getText().toString());
        controller.close();
    }

    @Test
    public void aDismissedGuideIsNotShownAgainWhenTheVideoIsPreparedAgain() {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, VideoActivity.createRecommendCourseIntent(
                RuntimeEnvironment.getApplication(), "file:///none.mp4", 7, 3, "", "")).setup();
        MediaPlayer.OnPreparedListener prepared = shadowOf((VideoView) controller.get().findViewById(R.id.videoview)).getOnPreparedListener();
        ViewGroup container = controller.get().findViewById(R.id.contrainer);
        // The first prepare adds the guide as the container's only child.
        prepared.onPrepared(new MediaPlayer());
        assertEquals(1, container.getChildCount());
        // A down touch at (1, 1) on the guide dismisses it.
        container.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        prepared.onPrepared(new MediaPlayer());
        // The second prepare must not bring the dismissed guide back.
        assertEquals(0, container.getChildCount());
        controller.close();
    }
}
