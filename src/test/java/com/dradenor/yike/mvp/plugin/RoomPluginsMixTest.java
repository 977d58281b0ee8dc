/*
 * Robolectric tests that open a live room for each test, build three plug-ins by hand, feed them
 * signals through the shared SignalMessageDispatcher, and check what appears in the activity's
 * content view. The three plug-ins are the banxue notice, the live-test entry and the voice danmu.
 * The shared VideoEnd helper is installed after the room opens, so its starts count tells whether
 * a plug-in let the video play. Signals go out through RoomPluginsTest.send, which takes its ids
 * from that class's static counter. Signals the room holds back are waited on by sendDelayed,
 * which sleeps in real time and drains the main looper until its condition holds.
 */
package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.mix.banxue.BanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryParser;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryPlugin;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.dradenor.yike.mvp.plugin.voicedanmu.VoiceDanmuComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.plugin.H5PluginController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The mixed room's plug-ins (part 2), installed in an open room, answer their signals and the video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsMixTest {
    /**
     * The course and lesson ids reach the room, the preloading cache and each plug-in, so a
     * plug-in finds the data stored under this same pair.
     */
    private static final long COURSE = 41L;
    private static final long LESSON = 42L;
    private ActivityController<LiveRoomActivity> room;
    private ViewGroup root;
    /**
     * A new instance comes with each test instance, so starts counts only the plays made during
     * one test.
     */
    private final RoomPluginsGroupTest.VideoEnd video = new RoomPluginsGroupTest.VideoEnd();

    @Before
    public void openRoom() {
        room = OpenedRoom.open(COURSE, LESSON, new TeachingInitroom());
        // The activity's content frame, where the plug-ins add their views and where find and
        // shownPage search.
        root = room.get().findViewById(android.R.id.content);
        video.install();
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
    }

    @Test
    public void banxueNoticeHoldsThePlayUntilTheCountdownRunsOut() {
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.banxueCountDown = 30;
        // The preloading must be stored before the service is built under the same course and
        // lesson, so the 30-second countdown is in place when install reads it.
        PreloadingCache.getInstance().storeValue(COURSE, LESSON, preloading);
        BanxueClassUnStartComponentService service = new BanxueClassUnStartComponentService(ComponentServiceManager.getComponentService(), COURSE, LESSON);
        service.install();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(service.isClassStartTime());

        // Idling the main looper advances its clock, so 29 seconds pass without real waiting and
        // the notice still holds the play at zero starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(notice.isShowing());
        assertEquals(0, video.starts);

        // The 30th second ends the countdown, which both closes the notice and starts the video
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(notice.isShowing());
        assertEquals(1, video.starts);
    }

    @Test
    public void liveTestShowsItsPageThenTheResultAndAHandedInTestReopensOnItsResult() throws Exception {
        LiveTestEntryPlugin plugin = LiveTestEntryPlugin.newLiveTestEntryPlugin(new LiveTestInfo(room.get(), LESSON),
                new LiveTestRequest(), new H5PluginController(room.get(), true));
        LiveTestEntryParser parser = new LiveTestEntryParser(plugin);
        parser.setId(COURSE, LESSON);
        // The parser receives signals from the process-wide dispatcher, so it is removed in the
        // finally block and later tests stay unaffected.
        SignalMessageDispatcher.getInstance().addConsumer(parser);
        SignalMessageDispatcher.getInstance().setDelaySeconds(-1, true, "test");
        // One payload with interactId 77 and both URLs serves every opening signal below.
        String open = "{\"interactId\":77,\"classTestUrl\":\"https://exam.invalid/test\",\"resultUrl\":\"https://exam.invalid/result\"}";
        try {
            // Each step waits for its page change before asserting: 36006 opens the test page,
            // 36105 switches it to the result, and 36007 removes it.
            sendDelayed(36006, open, () -> shownPage() != null);
            assertEquals("https://exam.invalid/test", shownPage());
            sendDelayed(36105, "{}", () -> shownPage().endsWith("result"));
            assertEquals("https://exam.invalid/result", shownPage());
            sendDelayed(36007, "{}", () -> shownPage() == null);
            assertNull(shownPage());

            // The second round opens with 36104, hands the test in, closes it with 36106, and then
            // checks that a fresh 36006 opens the result URL instead of the test URL.
            sendDelayed(36104, open, () -> shownPage() != null);
            // Event 44 with "submit" acts as the page's hand-in, and the idle that follows runs
            // whatever the post queued on the main thread.
            EventBus.post(new SimpleEvent<>(44, "submit"));
            shadowOf(Looper.getMainLooper()).idle();
            sendDelayed(36106, "{}", () -> shownPage() == null);
            assertNull(shownPage());
            sendDelayed(36006, open, () -> shownPage() != null);
            assertEquals("https://exam.invalid/result", shownPage());
        } finally {
            SignalMessageDispatcher.getInstance().removeConsumer(parser);
        }
    }

    @Test
    public void voiceDanmuOpensWithTheMicrophoneShowsClassmatesAndCloses() throws Exception {
        VoiceDanmuComponentServiceImpl danmu = new VoiceDanmuComponentServiceImpl(ComponentServiceManager.getComponentService(),
                new MvpVideoPlayerPresenter(), root, COURSE, LESSON);
        danmu.install();
        // This message arrives before 33011 opens the danmu, yet it is expected once among the
        // captured texts further down.
        RoomPluginsTest.send(33013, "{\"uid\":5,\"content\":\"too early\"}");
        RoomPluginsTest.send(33011, "{\"interactId\":9}");
        assertTrue(danmu.isServiceActive());
        // The progress bar inside the danmu component marks the open state, and after the close
        // signal the same lookup yields null.
        assertTrue(find(find(root, VoiceDanmuComponentServiceImpl.VoiceDanmuComponent.class), ProgressBar.class) != null);

        // the danmu layers over the room; the live room's own danmu shows the messages too, even before it was opened
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            // The exact class comparison leaves out FrameLayout subclasses, and the room
            // container's own content frame is also skipped. Each child added to a matching frame
            // is read as a TextView, so any other view type would throw inside the listener.
            if (root.getChildAt(i).getClass() == FrameLayout.class && root.getChildAt(i) != ContainerManager.getInstance().getContent()) {
                ((FrameLayout) root.getChildAt(i)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    public void onChildViewAdded(View parent, View child) {
                        shown.add(((TextView) child).getText().toString());
                    }

                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
            }
        }
        RoomPluginsTest.send(33013, "{\"uid\":5,\"uname\":\"Ann\",\"content\":\"hello\"}");
        // The loop waits up to 100 × 50 ms, about 5 s, for three captured texts: two copies of the
        // name-tagged message and one of the early message.
        for (int i = 0; i < 100 && shown.size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shown text is the uname, a full-width colon and the content, so "Ann" plus "hello"
        // gives "Ann：hello".
        assertEquals(2, Collections.frequency(shown, "Ann：hello"));
        assertEquals(1, Collections.frequency(shown, "too early"));

        // Signal 33012 closes the danmu and shows the close toast, and the component's progress
        // bar disappears with it.
        RoomPluginsTest.send(33012, "{}");
        assertFalse(danmu.isServiceActive());
        assertNull(find(find(root, VoiceDanmuComponentServiceImpl.VoiceDanmuComponent.class), ProgressBar.class));
        assertEquals("老师已结束互动", ShadowToast.getTextOfLatestToast());

        RoomPluginsTest.send(33011, "{}");
        assertTrue(danmu.isServiceActive());
        // Clearing toasts first means a null latest toast proves that forceFinishNoneAnyFeedback
        // closed the danmu without showing one.
        ShadowToast.reset();
        danmu.forceFinishNoneAnyFeedback();
        assertFalse(danmu.isServiceActive());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth-first and returns the view itself if it matches, or else the first match in
     * child order, or null. Given null, it also returns null, so a nested lookup on a missing
     * component yields null rather than throwing.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A signal delayed with the video: with the room's delay off, the delay's timer hands it on at its next tick. */
    private static void sendDelayed(int signNo, String data, BooleanSupplier done) throws InterruptedException {
        RoomPluginsTest.send(signNo, data);
        // Polls up to 330 × 30 ms, about 9.9 s, and returns whether or not done ever held, so the
        // caller's assertion reports a timeout.
        for (int i = 0; i < 330 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String shownPage() {
        // Only direct children of root are checked, and the first WebView's last loaded URL is
        // returned; null means no page is attached.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof WebView) {
                return shadowOf((WebView) child).getLastLoadedUrl();
            }
        }
        return null;
    }
}
