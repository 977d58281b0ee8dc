/*
 * Drives MicPlugin with teacher signals on a live room that has a running StreamPlayer, and checks
 * the hands-up view, the mic session and the player's state after each signal. setUp builds the
 * activity, a loopback host that answers every request with success, and a plugin whose callback
 * puts its views in the room layout and hands back the stream address. Each test sends signals
 * through signal(), which also flushes the main looper, so every assertion sees the effect of the
 * signal before it. tearDown releases the plugin before closing the activity and stops the host
 * last.
 */
package com.syronix.airclass.live.plugin.mic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.streamplayer.StreamPlayer;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.mic.common.MicCallback;
import com.syronix.airclass.live.plugin.mic.common.MicParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The mic plug-in follows the teacher's signals: hands up, the mic offer, muting and hanging up. */
@RunWith(RobolectricTestRunner.class)
public class MicPluginTest {
    /**
     * The callback returns this address, and the hang-up test expects the player to be back on it.
     */
    private static final String STREAM_URL = "rtmp://room/live";
    private ActivityController<LiveBaseActivity> controller;
    private LoopbackHost host;
    private StreamPlayer streamPlayer;
    private MicPlugin plugin;

    @Before
    public void setUp() throws Exception {
        LaunchInitializer.initialize();
        // Every request path gets errNo 0 with empty data, so the plugin's network calls succeed
        // without a server.
        host = new LoopbackHost(path -> "{\"errNo\":0,\"data\":{}}");
        controller = Robolectric.buildActivity(LiveBaseActivity.class).setup();
        LiveBaseActivity activity = controller.get();
        FrameLayout room = new FrameLayout(activity);
        activity.setContentView(room);
        streamPlayer = new StreamPlayer(activity, room, null);
        // The player is live before any signal, so the tests can see it stop when the mic connects
        // and play again after hang-up.
        streamPlayer.startLive(STREAM_URL);
        MicParams params = new MicParams(activity, 11L, 22L, PluginType.LIVE_LESSON);
        params.userId = 33L;
        // With the privilege set, the raised-hand path can reach the offer; the refusal test
        // differs only in never clicking the button.
        params.hasMicPrivilege = true;
        params.streamPlayer = streamPlayer;
        // The callback adds the hands view to the room and returns the room as the member-view
        // parent, so the tests can read those views.
        plugin = new MicPlugin(params, new MicCallback() {
            public void addSplitScreenHandsView(View view) { room.addView(view); }
            public FrameLayout getMicMemberViewParentView() { return room; }
            public int getPrivilegeInfo() { return 1; }
            public void privilegeChange(int privilege) { }
            public void finishMic(String sessionId) { }
            public void closeLowestLevel(boolean close) { }
            public String getStreamUrl() { return STREAM_URL; }
            public boolean judgeIsLogout() { return false; }
            public int getLessonStatus() { return 1; }
        });
    }

    @After
    public void tearDown() {
        plugin.release();
        controller.close();
        host.stop();
    }

    /**
     * msg_id reuses the signal number, so the signals sent within one test never share an id;
     * idling the main looper runs the work the plugin posts before the caller asserts.
     */
    private void signal(int signNo, String data) {
        LcsModel model = new LcsModel();
        model.sign_no = signNo;
        model.msg_id = signNo;
        model.data = data;
        plugin.onSignMessage(model);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the button by position: the second child of the hands-up view's first child. Changing
     * that layout order breaks every test that clicks it.
     */
    private TextView handsButton() {
        ViewGroup column = (ViewGroup) plugin.getHandsUpView().getChildAt(0);
        return (TextView) column.getChildAt(1);
    }

    @Test
    public void aRaisedHandTakesTheTeachersOfferAndGoesBackToTheLiveStreamOnHangUp() {
        // Signal 15008 with a teacher uid is what makes the hands-up view visible.
        signal(15008, "{\"teacherUid\":\"9\"}");
        assertEquals(View.VISIBLE, plugin.getHandsUpView().getVisibility());

        // Raising the hand is what gives the plugin a mic session id; the offer below is accepted
        // only after this.
        handsButton().performClick();
        assertNotNull(plugin.getMicSessionId());

        // fromUid 9 matches the teacherUid sent with 15008.
        signal(15003, "{\"\":\"v=0\",\"fromUid\":\"9\"}");
        assertTrue(streamPlayer.isOnMic());
        // On mic, the live stream stops playing.
        assertFalse(streamPlayer.isPlaying());

        // Signal 15018 is answered with a toast while the student is on mic.
        signal(15018, "{}");
        assertEquals("老师禁言中，请稍后", ShadowToast.getTextOfLatestToast());

        // Signal 15007 ends the mic and restores the stream from the callback's address.
        signal(15007, "{}");
        assertFalse(streamPlayer.isOnMic());
        assertTrue(streamPlayer.isPlaying());
        assertEquals(STREAM_URL, streamPlayer.getUrl());
    }

    @Test
    public void anOfferWithoutARaisedHandIsRefusedAndTheEndOfHandsUpHidesTheButton() {
        signal(15008, "{\"teacherUid\":\"9\"}");

        // The hand was never raised, so the same offer leaves the player off mic.
        signal(15003, "{\"\":\"v=0\",\"fromUid\":\"9\"}");
        assertFalse(streamPlayer.isOnMic());

        // Signal 15009 hides the hands-up view with GONE.
        signal(15009, "{}");
        assertEquals(View.GONE, plugin.getHandsUpView().getVisibility());
    }
}
