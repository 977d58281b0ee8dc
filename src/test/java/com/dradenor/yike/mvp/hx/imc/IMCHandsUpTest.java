/*
 * Robolectric tests of hands-up marks in an open IMC room. Setup signs a user in, gives both the
 * cached init data and the room info room id 53, opens the room, and keeps the hands-up mark of
 * student 5's group seat. `send` dispatches a hands-up signal with a JSON payload and drains the
 * main looper. The tests then check when that mark is visible: for a matching signal, for a
 * mismatched room or lesson, and for the student's own hand.
 */
package com.dradenor.yike.mvp.hx.imc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUpParser;
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUpServiceI;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The IMC room's hands-up in an open room: a hand's signal and the student's own hand show on the student's group seat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IMCHandsUpTest {
    private static final long COURSE = 51L;
    private static final long LESSON = 52L;
    /**
     * Signals match this room only when their "liveRoomId" is 53 and their "lessonId" is 52.
     */
    private static final long ROOM = 53L;
    /**
     * Static, so each dispatched signal gets its own message id across the tests of this class.
     */
    private static long msgId = 15300;
    private ActivityController<LiveRoomActivity> room;
    private View handsUp;

    @Before
    public void openRoom() {
        SignedInUser.signIn();
        TeachingInitroom initRoom = new TeachingInitroom();
        TeachingInitroom.RoomInfoItem item = new TeachingInitroom.RoomInfoItem();
        item.liveRoomId = ROOM;
        initRoom.roomInfo.add(item);
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = ROOM;
        // The cached init data and the opened room both carry room id 53.
        InitCache.getInstance().storeValue(COURSE, LESSON, init);
        room = OpenedRoom.open(COURSE, LESSON, initRoom);
        // Held from the first room. The last test opens a second room and still checks this view.
        handsUp = handsUpOf(5);
    }

    /** The hands-up mark on the group seat of the student with this uid, as the room seats them. */
    private static View handsUpOf(long uid) {
        // The mark is the last child of the seat view that the group students service returns for
        // the uid.
        ViewGroup seat = (ViewGroup) ComponentServiceManager.getInstance().getService(IGroupStudentsComponentService.class)
                .queryUserAvatarView(uid);
        return seat.getChildAt(seat.getChildCount() - 1);
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
        SignedInUser.signOut();
    }

    @Test
    public void aStudentsHandShowsOnTheirGroupSeatForAWhile() {
        send("{\"studentUid\":5,\"liveRoomId\":53,\"lessonId\":52}");
        assertEquals(View.VISIBLE, handsUp.getVisibility());

        // After three seconds of looper time the mark is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, handsUp.getVisibility());
    }

    @Test
    public void aHandOfAnotherRoomOrLessonShowsNothing() {
        // Room 54 with the right lesson, then room 53 with lesson 9: neither shows the mark.
        send("{\"studentUid\":5,\"liveRoomId\":54,\"lessonId\":52}");
        send("{\"studentUid\":5,\"liveRoomId\":53,\"lessonId\":9}");
        assertEquals(View.GONE, handsUp.getVisibility());
    }

    @Test
    public void theOwnHandShowsWithoutARoomCheckUntilTheRoomCloses() {
        IMCHandsUpServiceI service = ComponentServiceManager.getInstance().getService(IMCHandsUpServiceI.class);
        // The student's own hand is shown by a direct call, without any signal or room check.
        service.showHandsUpNativeLottie(5);
        assertEquals(View.VISIBLE, handsUp.getVisibility());
        // Lets the own-hand mark finish hiding before the room is replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        room.pause().stop().destroy();
        // The new room is built straight from its intent and is closed by `closeRoom`. The held
        // mark belongs to the destroyed room, and neither the own-hand call nor a matching signal
        // makes it visible again.
        room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), COURSE, LESSON)).setup();
        service.showHandsUpNativeLottie(5);
        send("{\"studentUid\":5,\"liveRoomId\":53,\"lessonId\":52}");
        assertEquals(View.GONE, handsUp.getVisibility());
    }

    private static void send(String data) {
        LcsModel signal = new LcsModel();
        // Every signal sent here uses the IMC hands-up sign number.
        signal.sign_no = IMCHandsUpParser.IMC_HANDS_UP;
        signal.data = data;
        signal.msg_id = msgId++;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
