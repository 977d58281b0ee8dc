/*
 * Tests for the plug-ins the open live room installs: the group services and exit notice, the
 * lesson-recommend panel, the assistant's online line in chat, the AI go-back action and the
 * teacher's praise. Each test opens a room whose init data holds one room-info item, group 5 and
 * the assistant's name, and closes it afterwards. send is shared with RoomPluginsMixTest. It
 * dispatches with the next id from the static counter and then idles the main looper, so handlers
 * posted to the main thread have run when it returns.
 */
package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.course_ai.actions.AiGobackRoomAction;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.mix.change.banxue.IBanxueChangeRoomComponentService;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service.LessonRecommendComponentServiceImpl;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.common.LiveRoomState;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The room's plug-ins, installed by the open live room, answer their signals and the page's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsTest {
    private static final long COURSE = 11L;
    private static final long LESSON = 22L;
    private ActivityController<LiveRoomActivity> room;
    private ViewGroup root;
    /** Signal ids stay unique across the tests, as the room drops a repeated one. */
    private static long msgId = 9100;

    @Before
    public void openRoom() {
        TeachingInitroom initRoom = new TeachingInitroom();
        TeachingInitroom.RoomInfoItem item = new TeachingInitroom.RoomInfoItem();
        // The room-info item carries liveRoomId 76, and the student's group and assistant are set
        // before the room opens, since the room reads its init data when it opens.
        item.liveRoomId = 76;
        initRoom.roomInfo.add(item);
        initRoom.studentInfo.groupInfos.groupId = 5;
        initRoom.studentInfo.assistantInfo.assistantName = "Ms Li";
        room = OpenedRoom.open(COURSE, LESSON, initRoom);
        root = room.get().findViewById(android.R.id.content);
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
    }

    @Test
    public void openingTheRoomInstallsItsGroupServicesAndTheExitNoticeClosesTheRoom() {
        // The service manager's context is this test's activity, so the services found below
        // belong to this room.
        assertSame(room.get(), ComponentServiceManager.getInstance().getContext());
        assertNotNull(ComponentServiceManager.getInstance().getService(LessonRecommendComponentServiceImpl.class));
        assertNotNull(ComponentServiceManager.getInstance().getService(IBanxueChangeRoomComponentService.class));

        send(38001, "{\"content\":\"Class is over\",\"noticeType\":1}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The notice's positive button finishes the room with result code 8713, the same code the
        // go-back leave checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
        assertEquals(8713, shadowOf(room.get()).getResultCode());
    }

    @Test
    public void lessonRecommendOpensOnItsSignalAndClosesOnTheNext() {
        // A recommend signal with only a URL shows no button.
        send(51006, "{\"webBudelData\":{\"url\":\"https://example.invalid/recommend\"}}");
        assertNull(root.findViewById(R.id.recommend_btn));

        // With display sizes and a btnTitle entry whose gradId is "*", the entry's btnTitle
        // becomes the panel title and the dialog opens.
        send(51006, "{\"webBudelData\":{\"url\":\"https://example.invalid/recommend\",\"display\":{\"width\":0.4,\"height\":1},"
                + "\"btnTitle\":[{\"gradId\":\"*\",\"btnTitle\":\"More lessons\"}]}}");
        TextView title = root.findViewById(R.id.recommend_title);
        assertEquals("More lessons", title.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Signal 51007 removes the button and dismisses the dialog.
        send(51007, "{}");
        assertNull(root.findViewById(R.id.recommend_btn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void assistantComingOnlineIsAnnouncedInTheChatOnce() {
        List<String> chat = new ArrayList<>();
        // The chat reader listens on 83210 and keeps each sendContent. Its shouldDelay returns
        // false, so the dispatcher hands it messages at once.
        SignalConsumer chatReader = new SignalConsumer() {
            @Override
            public int[] getRegisterCode() {
                return new int[]{83210};
            }

            @Override
            public boolean shouldDelay(int signNo) {
                return false;
            }

            @Override
            public void consumeMessage(int signNo, JSONObject data) {
                chat.add(data.optString("sendContent"));
            }
        };
        SignalMessageDispatcher.getInstance().addConsumer(chatReader);

        // Three signals go out: an online signal whose push holds "&amp;", a second online signal,
        // and an offline one. Only the first yields a chat line, and the entity in it reads as
        // "&".
        send(37011, "{\"onlineStatus\":1,\"onlinePush\":\"Ms Li is here &amp; ready\"}");
        send(37011, "{\"onlineStatus\":1,\"onlinePush\":\"Ms Li is here\"}");
        send(37011, "{\"onlineStatus\":0}");

        assertEquals(1, chat.size());
        assertEquals("Ms Li is here & ready", chat.get(0));
        SignalMessageDispatcher.getInstance().removeConsumer(chatReader);
    }

    @Test
    public void goBackActionAsksAndLeavingClosesTheRoomWithItsLesson() throws Exception {
        // The action runs with an empty JSON object and an AdInfo named "back", and only shows the
        // dialog; the room keeps running until a button is pressed.
        new AiGobackRoomAction().onAction(room.get(), new JSONObject(), new HybridWebView.AdInfo("back", null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(room.get().isFinishing());

        // The negative button is the leave choice. It finishes with code 8713, puts the lesson id
        // in the result intent under "live_class_lesson_id", and resets LiveRoomState.lessonId to
        // -1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
        assertEquals(8713, shadowOf(room.get()).getResultCode());
        assertEquals(LESSON, shadowOf(room.get()).getResultIntent().getLongExtra("live_class_lesson_id", 0));
        assertEquals(-1, LiveRoomState.lessonId);
    }

    @Test
    public void teacherPraiseSignalShowsThePraiseOverTheRoom() throws InterruptedException {
        // Signing in gives the praise its name "u".
        SignedInUser.signIn();
        // The praise signal waits for the video's delay; the room's own setting turns it off.
        SignalMessageDispatcher.getInstance().setDelaySeconds(-1, false, "test");
        try {
            send(36001, "{\"content\":\"Well done\",\"type\":1}");
            TextView tip = null;
            // The held signal leaves on the delay timer's next tick.
            for (int i = 0; i < 200 && tip == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                tip = root.findViewById(R.id.mix_plugin_result_praise_tv);
            }
            assertEquals("u was praised by the teacher", tip.getText().toString());
        } finally {
            // The delay goes back to 5 seconds and the user signs out even when the test fails, so
            // other tests meet the usual delay.
            SignalMessageDispatcher.getInstance().setDelaySeconds(5, false, "test");
            SignedInUser.signOut();
        }
    }

    /** Sends the signal to the room's dispatcher with an id that no test has used. */
    static void send(int signNo, String data) {
        // Each call takes a fresh msg_id, so a signal number sent twice, as 51006 and 37011 are,
        // is still handled both times.
        LcsModel signal = new LcsModel();
        signal.sign_no = signNo;
        signal.data = data;
        signal.msg_id = msgId++;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
