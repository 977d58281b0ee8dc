/*
 * A loopback host serves three signals, 501 and 502 at 10000 and 503 at 20000, and the AI room
 * opens with a catalogue whose last two entries point at 501 and 502. A receiver registered on the
 * dispatcher for SIG_NO records each carried-out interactid. Each test drives AiInteractManager by
 * player time, catalogue click, reload, or a close from the page or dependent service, then checks
 * that record. The dispatcher is a shared singleton, so teardown unregisters the receiver,
 * restores its delay to 5 and releases it.
 */
package com.dradenor.course_ai.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.course_ai.LiveAiProcessActivity;
import com.dradenor.yike.mvp.container.base.action.ContainerAction;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalReceiver;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.ai.IAiDependService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI room's signal driver: the lesson's interaction signals are carried out by the video's
 * place, one question of a group at a time, and the catalogue starts a group at the picked question.
 * The courseware page closes its question (the next one follows) and unlocks catalogue entries.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInteractManagerTest {
    /**
     * Signal number the receivers listen on; every served signal carries it.
     */
    private static final int SIG_NO = 39901;
    /**
     * interactid values in delivery order; -1 marks a signal whose data did not parse as JSON.
     */
    private final List<Long> carriedOut = new ArrayList<>();
    private final List<Boolean> unlocked = new ArrayList<>();
    private final SignalReceiver receiver = (model, signNo) -> carriedOut.add(interactOf(model));
    private ActivityController<LiveAiProcessActivity> room;
    private LoopbackHost host;
    /**
     * The catalogue entry for 502, held so tests can click it and check its flags on the very
     * object the room holds.
     */
    private LiveAiRoomInfo.VideoDirectoryItem second;

    @Before
    public void openRoom() throws Exception {
        // Only paths ending in signallist get signals; all others get an empty object. Signals 1
        // and 2 share time 10000, so they form one group of two questions.
        host = new LoopbackHost(path -> path.endsWith("/signallist") ? "{\"signalList\":["
                + signal(1, 10000, 501) + "," + signal(2, 10000, 502) + "," + signal(3, 20000, 503) + "]}" : "{}");
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        info.roomInfo.courseId = 7L;
        info.roomInfo.lessonId = 8L;
        info.videoDirectory.add(entry(0, 1, 0));
        info.videoDirectory.add(entry(10000, 2, 501));
        second = entry(10000, 2, 502);
        info.videoDirectory.add(second);
        room = OpenedRoom.openAi(7L, 8L, info);
        // Registration at SIG_NO must follow setDelaySeconds so that signals are carried out
        // without the production delay.
        SignalMessageDispatcher.getInstance().init(null);
        SignalMessageDispatcher.getInstance().setDelaySeconds(-1, false, "test");
        SignalMessageDispatcher.getInstance().registerReceiver(SIG_NO, false, receiver);
        // The room's fragment has installed the signal driver, which loads the lesson's signals.
        for (int i = 0; i < 500 && AISignalDirectoryManager.interactTimes().length < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        SignalMessageDispatcher.getInstance().unregisterReceiver(SIG_NO, receiver);
        SignalMessageDispatcher.getInstance().setDelaySeconds(5, false, "test");
        SignalMessageDispatcher.getInstance().release();
        ComponentServiceManager.getInstance().release();
        room.close();
        host.stop();
    }

    @Test
    public void theVideosPlaceCarriesOutItsGroupOneQuestionAtATimeAndDropsAGroupThatComesMeanwhile() {
        // 5000 is before the first signal time, so nothing is carried out and no answer is in
        // progress.
        AiInteractManager.dispatchFromPlayer(5000);
        assertFalse(AiInteractManager.isAnswering());

        // At 10000 only the group's first question, 501, is sent; 502 waits for it to close.
        AiInteractManager.dispatchFromPlayer(10000);
        assertEquals(List.of(501L), carriedOut);
        assertTrue(AiInteractManager.isAnswering());
        // In the cached copy, index 1 is the catalogue entry for 501, and it is now marked
        // executed.
        assertTrue(RoomInfoCache.INSTANCE.getRoomInfo(7L, 8L).videoDirectory.get(1).isExecute);

        // 503's group at 20000 arrives while 501 is open and is dropped, not queued, so the record
        // stays the same.
        AiInteractManager.dispatchFromPlayer(20000);
        assertEquals(List.of(501L), carriedOut);

        // Closing 501 and then asking for the next interact sends 502, the group's second
        // question, and lights its catalogue entry.
        AiInteractManager.interactClosed(501);
        AiInteractManager.doNextInteract();
        assertEquals(List.of(501L, 502L), carriedOut);
        assertEquals(LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES, second.isLight);
    }

    @Test
    public void aCatalogueClickStartsTheGroupAtThePickedQuestionAndAReloadSendsItAgain() {
        // Clicking 502's entry starts the group there, skipping 501. Only the picked entry is lit,
        // while index 1 (501) stays unlit.
        AiInteractManager.catalogClick(second);
        assertEquals(List.of(502L), carriedOut);
        assertEquals(LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES, second.isLight);
        assertEquals(LiveAiRoomInfo.VideoDirectoryItem.LIGHT_NO, RoomInfoCache.INSTANCE.getRoomInfo(7L, 8L).videoDirectory.get(1).isLight);

        // Reloading sends the current question again, so 502 is recorded twice.
        AiInteractManager.reloadSignal();
        assertEquals(List.of(502L, 502L), carriedOut);
    }

    @Test
    public void thePageClosingItsContainerMovesOnToTheGroupsNextQuestion() throws Exception {
        AiInteractManager.dispatchFromPlayer(10000);
        // The action needs only a container object to act on; its page is about:blank.
        ContainerViewWebImpl container = new ContainerViewWebImpl(new ContainerInfo("H5_INTERACT_ID_2", room.get(), null), "about:blank");
        // As the container hands its page's call on.
        ((ContainerAction) HybridActionManager.getInstance().getWebAction(new HybridWebView(room.get()), "aiClosedContainer"))
                .onContainerAction(room.get(), new JSONObject().put("interactId", 501), container);
        // The container close for 501 moves straight on to 502 without a separate doNextInteract
        // call.
        assertEquals(List.of(501L, 502L), carriedOut);
    }

    @Test
    public void aClosedUnityBuildMovesOnToTheGroupsNextQuestion() {
        AiInteractManager.dispatchFromPlayer(10000);
        // As the Unity build plug-in hands its close on to the room.
        ServiceManager.getInstance().getService(IAiDependService.class).doNextInteract(501);
        // The dependent service's close for 501 moves on to 502 in the same way.
        assertEquals(List.of(501L, 502L), carriedOut);
    }

    @Test
    public void thePageUnlocksAnEntryWhichTheCatalogueShowsAndItsSignalCarries() throws Exception {
        HybridWebView page = new HybridWebView(room.get());
        // The unlock changes the catalogue entry object itself, and the view model's live
        // directory list must contain that same object.
        HybridActionManager.getInstance().getWebAction(page, "aiInteractiveUnlock")
                .onAction(room.get(), new JSONObject().put("interactId", 502), new HybridWebView.AdInfo("cb", page));
        assertEquals(LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE, second.isUnlock);
        assertTrue(AiViewModel.get(room.get()).getDirectoryListLiveData().getValue().contains(second));

        // A second receiver on SIG_NO records whether each carried-out signal's data says
        // isUnLocked 1. The click below then shows that the unlock travels with the signal.
        SignalMessageDispatcher.getInstance().registerReceiver(SIG_NO, false, (model, signNo) -> unlocked.add(model.data.contains("\"isUnLocked\":1")));
        AiInteractManager.catalogClick(second);
        // The click sends exactly one signal, for 502, and its data carries the unlocked flag.
        assertEquals(List.of(true), unlocked);
    }

    /**
     * Builds one signal whose data field is itself a JSON string, hence the escaped quotes. sig_id
     * is 88000 plus id, so id 2 gives 88002.
     */
    private static String signal(int id, long at, long interactId) {
        return "{\"sig_no\":" + SIG_NO + ",\"sig_id\":" + (88000 + id) + ",\"t\":" + at
                + ",\"data\":\"{\\\"interactid\\\":" + interactId + "}\"}";
    }

    private static LiveAiRoomInfo.VideoDirectoryItem entry(long at, int anchorType, long interactId) {
        LiveAiRoomInfo.VideoDirectoryItem item = new LiveAiRoomInfo.VideoDirectoryItem();
        item.startTime = at;
        item.anchorType = anchorType;
        item.interactId = interactId;
        return item;
    }

    /**
     * Reads interactid from the signal's data string, and returns -1 if the data is not JSON.
     */
    private static long interactOf(LcsModel model) {
        try {
            return new JSONObject(model.data).optLong("interactid");
        } catch (Exception e) {
            return -1;
        }
    }
}
