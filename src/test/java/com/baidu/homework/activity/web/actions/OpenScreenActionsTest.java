/*
 * Checks that actions sent to a hybrid page start the right activity with the right extras. Before
 * each test, a loopback host that answers {} to every path is started, the session is logged in
 * and a page is opened; after the test, these are undone. The send helper posts an action and
 * returns the next activity the page started, failing if there is none.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.activity.web.VideoPlayActivity;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.yike.study.coursetable.MyCourseTableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A hybrid page opens another page, a video, or the user's study screens by an action's name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OpenScreenActionsTest {
    private LoopbackHost host;
    private OpenedWebPage web;

    @Before
    public void openPage() throws Exception {
        host = new LoopbackHost(path -> "{}");
        UserInfoSession.getInstance().login();
        web = OpenedWebPage.open();
    }

    @After
    public void close() {
        web.close();
        host.stop();
        // Undoes the login from openPage so the next test does not inherit it.
        LoginManager.getInstance().logout(false);
    }

    @Test
    public void openWebPagerOpensTheLinkInANewPage() {
        Intent next = send("openWebPager", "{\"url\":\"https://www.syronix.com/static/next.html\"}");
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        // The link may travel in the intent's data or in its extras, so both are joined into one
        // string and searched for the file name.
        String target = next.getDataString() + " " + next.getExtras();
        assertTrue(target, target.contains("next.html"));
    }

    @Test
    public void videoActionsPlayThePagesVideo() {
        Intent video = send("playLiveVideo", "{\"videoUrl\":\"http://127.0.0.1/a.mp4\",\"title\":\"Intro\"}");
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // playLiveVideo's videoUrl and title arrive as the INPUT_URL and INPUT_TITLE extras;
        // zbkPlayVideo maps videoUrl the same way.
        assertEquals("http://127.0.0.1/a.mp4", video.getStringExtra("INPUT_URL"));
        assertEquals("Intro", video.getStringExtra("INPUT_TITLE"));
        video = send("zbkPlayVideo", "{\"videoUrl\":\"http://127.0.0.1/b.mp4\"}");
        assertEquals("http://127.0.0.1/b.mp4", video.getStringExtra("INPUT_URL"));

        // playPureVideo takes sourceUrl and videoName instead, and it opens PlayActivity.
        Intent pure = send("playPureVideo", "{\"sourceUrl\":\"http://127.0.0.1/c.mp4\",\"videoName\":\"Lesson 3\"}");
        assertEquals(PlayActivity.class.getName(), pure.getComponent().getClassName());
        assertEquals("http://127.0.0.1/c.mp4", pure.getStringExtra(PlayActivity.INPUT_SOURCE_URL));
        assertEquals("Lesson 3", pure.getStringExtra(PlayActivity.INPUT_VIDEO_NAME));
    }

    @Test
    public void studyActionsOpenTheTimetableAndTheCourseList() {
        Intent table = send("gotoMyCourseTable", "{\"isTomorrow\":1,\"from\":\"web\"}");
        assertEquals(MyCourseTableActivity.class.getName(), table.getComponent().getClassName());
        // isTomorrow 1 in the JSON arrives as a boolean extra of true.
        assertTrue(table.getBooleanExtra("isTomorrow", false));
        Intent courses = send("goToMyCourseList", "{}");
        assertEquals(IndexActivity.class.getName(), courses.getComponent().getClassName());
        // The default of -1 makes a missing tab extra fail rather than pass as 0.
        assertEquals(0, courses.getIntExtra("INPUT_TAB_INDEX", -1));
    }

    private Intent send(String action, String params) {
        web.send(action, params);
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees only what the latest action started.
        Intent next = shadowOf(web.page).getNextStartedActivity();
        assertTrue(action + " opened nothing", next != null);
        return next;
    }
}
