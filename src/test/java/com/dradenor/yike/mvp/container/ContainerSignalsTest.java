/*
 * Robolectric tests showing how courseware signals, dispatched through the global signal
 * dispatcher inside an open live room, open, change and close containers in the container manager.
 * `send` wraps a sign number and JSON payload in an LcsModel, dispatches it and drains the main
 * looper, so each assertion sees the signal's full effect. Consumers installed by a test are kept
 * in a list and unregistered in teardown before the manager is released and the room closed. The
 * last two tests cover signal delivery itself: a signal held while no room is open, and recovered
 * signals that are filtered by lesson and put in order.
 */
package com.dradenor.yike.mvp.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.consumer.AbsContainerSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.H5CocosSharkSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.RecordH5SignalConsumer;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.service.InteractSignalsRecoverService;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalData;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room's courseware signals reach the container layer's consumers through its interceptor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ContainerSignalsTest {
    private static final long COURSE = 31L;
    private static final long LESSON = 32L;
    /**
     * Static, so message ids stay distinct over every signal sent in this class, across tests.
     */
    private static long msgId = 9700;
    private ActivityController<LiveRoomActivity> room;
    /**
     * Consumers installed by the current test, kept only so that teardown can unregister them.
     */
    private final List<AbsContainerSignalConsumer> consumers = new ArrayList<>();

    @Before
    public void openRoom() {
        TeachingInitroom initRoom = new TeachingInitroom();
        // The room is opened with one default room info entry.
        initRoom.roomInfo.add(new TeachingInitroom.RoomInfoItem());
        room = OpenedRoom.open(COURSE, LESSON, initRoom);
    }

    @After
    public void closeRoom() {
        // Consumers are unregistered first, then the manager is released and the room closed, so
        // that no consumer outlives the room it was registered for.
        for (AbsContainerSignalConsumer consumer : consumers) {
            consumer.unregister();
        }
        ContainerManager.getInstance().release();
        OpenedRoom.close(room);
    }

    private <T extends AbsContainerSignalConsumer> T install(T consumer) {
        consumer.register();
        consumers.add(consumer);
        return consumer;
    }

    static void send(int signNo, String data) {
        LcsModel signal = new LcsModel();
        signal.sign_no = signNo;
        signal.data = data;
        signal.msg_id = msgId++;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        // Dispatch finishes on the main looper, so it is drained before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatOnWallOpensItsContainerAndClosesIt() {
        // Container ids here are "containerId_", a feature name, "_#_", then the sign number the
        // signal arrived on.
        String chat = "containerId_chatOnWall_#_34203";
        send(34203, "{\"a\":\"ChatOnWall_add\",\"p\":{},\"c\":{\"pg\":\"p1\"}}");
        assertNotNull(ContainerManager.getInstance().obtainAppContainer(chat));

        // "deleteAll" for the same page removes the container that "add" created.
        send(34203, "{\"a\":\"ChatOnWall_deleteAll\",\"c\":{\"pg\":\"p1\"}}");
        assertNull(ContainerManager.getInstance().obtainAppContainer(chat));
    }

    /**
     * Each shown container's view is tagged with its container id inside the manager's content
     * view.
     */
    private static View shown(String containerId) {
        return ContainerManager.getInstance().getContent().findViewWithTag(containerId);
    }

    @Test
    public void answerWallShowsTheAnswersAndMarksAndTurnsTheSelectedOne() {
        String wall = "containerId_answerOnWall_#_34204";
        // Starts the wall with two answers, then selects student 2 and rotates that student's
        // answer by 90 degrees.
        send(34204, "{\"a\":\"Answer_on_wall_start\",\"p\":{\"answer_list\":[{\"studentUid\":1},{\"studentUid\":2}]}}");
        send(34204, "{\"a\":\"Answer_selected\",\"p\":{\"studentUid\":2}}");
        send(34204, "{\"a\":\"Answer_selected_rotate\",\"p\":{\"studentUid\":2,\"rotate\":\"90\"}}");
        ViewGroup answers = (ViewGroup) shown(wall);
        assertEquals(2, answers.getChildCount());
        // Each answer view is tagged with its student uid as a Long, and only the selected one
        // takes the rotation.
        View second = answers.findViewWithTag(2L);
        assertEquals(90f, second.getRotation(), 0f);
        assertEquals(0f, answers.findViewWithTag(1L).getRotation(), 0f);
        // The selected answer's background colour differs from the unselected one's.
        int selected = ((ColorDrawable) second.getBackground()).getColor();
        assert selected != ((ColorDrawable) answers.findViewWithTag(1L).getBackground()).getColor();

        // The end action removes the wall's container and its view.
        send(34204, "{\"a\":\"Answer_on_wall_end\"}");
        assertNull(ContainerManager.getInstance().obtainAppContainer(wall));
        assertNull(shown(wall));
    }

    @Test
    public void writingPadOpensForTheQuizAndClosesOnItsEnd() {
        String pad = "containerId_drawPadOnWall_#_34211";
        // s=1 opens the pad. Its view's content description is the last path segment of "u", here
        // "quiz-in-class".
        send(34211, "{\"a\":\"Wall\",\"p\":{\"s\":1,\"d\":\"{}\",\"u\":\"https://example.invalid/quiz-in-class?isPicture=1\"}}");
        assertEquals("quiz-in-class", shown(pad).getContentDescription());

        // s=0 closes the pad again.
        send(34211, "{\"a\":\"Wall\",\"p\":{\"s\":0}}");
        assertNull(ContainerManager.getInstance().obtainAppContainer(pad));
    }

    @Test
    public void cocosQuestionRaisesTheLectureContainerUntilTheInteractionHides() {
        // The consumer below is given the same id, so it acts on this container.
        CocosNaMixAppContainer lecture = new CocosNaMixAppContainer(ContainerManager.getInstance(), "COCOS_LECTURE_ID_1", null);
        install(new H5CocosSharkSignalConsumer(ContainerManager.getInstance(), "COCOS_LECTURE_ID_1"));
        // A question on 34200 raises the lecture container to the interact level, and signal 35005
        // returns it to the default level.
        send(34200, "{\"a\":\"Hdkt_sendQuestion\"}");
        assertSame(ContainerLevel.LEVEL_INTERACT_COCOS, lecture.getContainerLevel());
        send(35005, "{}");
        assertSame(ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, lecture.getContainerLevel());
    }

    @Test
    public void recordedLessonsCreateSignalBuildsItsContainerAndShowsItAtTheLectureLevel() {
        List<CocosNaMixAppContainer> built = new ArrayList<>();
        RecordH5SignalConsumer lesson = install(new RecordH5SignalConsumer(ContainerManager.getInstance(), "h5Lecture",
                AppParser.getH5InteractAppInfo(), (manager, id) -> {
                    CocosNaMixAppContainer container = new CocosNaMixAppContainer(manager, id, null);
                    built.add(container);
                    return container;
                }));
        // An empty signal is enough to make the consumer build its container and register it under
        // "h5Lecture".
        lesson.injectCreate(new LcsModel());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, built.size());
        assertSame(built.get(0), ContainerManager.getInstance().obtainAppContainer("h5Lecture"));
        assertSame(ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, built.get(0).getContainerLevel());
    }

    /** Reads the "n" of each lesson-state signal (31009) that reaches it. */
    private static SignalConsumer reader(List<Long> received) {
        return new SignalConsumer() {
            @Override
            public int[] getRegisterCode() {
                return new int[]{31009};
            }

            @Override
            public boolean shouldDelay(int signNo) {
                return false;
            }

            @Override
            public void consumeMessage(int signNo, JSONObject data) {
                received.add(data.optLong("n"));
            }
        };
    }

    @Test
    public void aSignalHeldWhileNoRoomWasOpenReachesOnlyTheNextRoom() {
        // The signal is sent after the room closes. A reader added before the first reopen
        // receives it, while the second reopen, with a second reader added, brings nothing more,
        // so the list holds a single 1.
        List<Long> received = new ArrayList<>();
        OpenedRoom.close(room);
        send(31009, "{\"n\":1}");
        SignalMessageDispatcher.getInstance().addConsumer(reader(received));
        room = OpenedRoom.open(COURSE, LESSON, new TeachingInitroom());
        OpenedRoom.close(room);
        SignalMessageDispatcher.getInstance().addConsumer(reader(received));
        room = OpenedRoom.open(COURSE, LESSON, new TeachingInitroom());
        assertEquals(Arrays.asList(1L), received);
    }

    @Test
    public void recoveredSignalsOfTheLessonReachTheRoomOldestFirst() {
        List<Long> received = new ArrayList<>();
        SignalConsumer reader = reader(received);
        SignalMessageDispatcher.getInstance().addConsumer(reader);
        InteractSignalsRecoverService service = ARouter.getInstance().navigation(InteractSignalsRecoverService.class);
        // Items 12 and 11 belong to LESSON and item 13 to the next lesson. Only 11 and 12 arrive,
        // in packId order, so another lesson's items are dropped.
        service.interactSignalsRecover(room.get(), LESSON, 3L, Arrays.asList(item(12, LESSON), item(11, LESSON), item(13, LESSON + 1)));
        shadowOf(Looper.getMainLooper()).idle();
        // Removed before teardown so that the reader does not stay on the global dispatcher.
        SignalMessageDispatcher.getInstance().removeConsumer(reader);
        assertEquals(Arrays.asList(11L, 12L), received);
    }

    private static SignalItemBase item(long packId, long lessonId) {
        SignalItemBase item = new SignalItemBase();
        item.packId = packId;
        item.data = new SignalData();
        item.data.sig_no = 31009;
        item.data.lessonId = lessonId;
        // The payload's "n" equals the packId, so each received value names the item it came from.
        item.data.data = "{\"n\":" + packId + "}";
        return item;
    }
}
