/*
 * Checks that a question card signal puts a web view over the live room and that a later signal
 * removes it. It also checks that three kinds of card signal put up no card at all. Each test
 * sends LcsModel signals through the shared SignalMessageDispatcher, and signal() idles the main
 * looper after each one. The dispatcher holds signals on a timer that runs on its own thread, so
 * awaitCard polls with real sleeps and looper idles until the card is present or gone as expected.
 * The dispatcher's delay is a singleton setting, so the teardown puts it back after every test.
 */
package com.dradenor.yike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.widget.CacheHybridWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The teacher's question card shows its page over the live room and closes on the close signal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomQuestionCardTest {
    /**
     * Card payload with isNew 1 and a page url; the first test expects this exact url to be the
     * card's last loaded page.
     */
    private static final String CARD = "{\"isNew\":1,\"data\":{\"url\":\"https://example.test/card.html?id=7\"}}";
    private LoopbackHost host;
    private ActivityController<LiveRoomActivity> controller;
    private LiveRoomActivity room;

    @Before
    public void openRoom() throws Exception {
        // The stub host answers every request path the room makes with an empty JSON object.
        host = new LoopbackHost(path -> "{}");
        // Opens the room for course 11 and lesson 52 with an empty init-room model.
        controller = OpenedRoom.open(11L, 52L, new TeachingInitroom());
        room = controller.get();
        // Runs the work the room posted while starting up, before any signal is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // the room holds the card's signals for the shortest delay the stream allows
        SignalMessageDispatcher.getInstance().setDelaySeconds(3, false, "test");
    }

    @After
    public void closeRoom() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        OpenedRoom.close(controller);
        host.stop();
        // Puts the singleton dispatcher's delay back to 5, so the 3 set in the setup does not
        // carry over to other tests.
        SignalMessageDispatcher.getInstance().setDelaySeconds(5, false, "test");
    }

    @Test
    public void theCardShowsItsPageAndTheCloseSignalTakesItAway() throws Exception {
        // Message ids rise with each signal in a test, 1 then 2.
        signal(31006, CARD, 1);
        CacheHybridWebView card = awaitCard(true);
        // The page url is read from the wrapper's inner system web view, where the load actually
        // happens.
        assertEquals("https://example.test/card.html?id=7", shadowOf(card.getSystemWebView()).getLastLoadedUrl());

        signal(31007, "{}", 2);
        // awaitCard(false) returns whatever findCard() finds last, so this fails if the card is
        // still there after about 5 s of polling.
        assertNull(awaitCard(false));
    }

    @Test
    public void noCardShowsDuringAClassPkOrWithoutAPage() throws Exception {
        // Records every card view added to the content view, so a card that appeared and was
        // removed again would still be counted.
        java.util.List<android.view.View> shown = new java.util.ArrayList<>();
        ((ViewGroup) room.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(android.view.View parent, android.view.View child) {
                        if (child instanceof CacheHybridWebView) {
                            shown.add(child);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(android.view.View parent, android.view.View child) {
                    }
                });
        // A card whose webBudelData asks for a class PK (needPk 1); the test expects no card for
        // it.
        signal(31006, "{\"isNew\":1,\"data\":{\"url\":\"https://example.test/card.html\"},"
                + "\"webBudelData\":{\"needPk\":1,\"pkProgress\":{\"pid\":3,\"url\":\"https://example.test/pk.html\"}}}", 3);
        // A new card whose data carries no url.
        signal(31006, "{\"isNew\":1,\"data\":{}}", 4);
        // A card with isNew 0.
        signal(31006, "{\"isNew\":0,\"data\":{\"url\":\"https://example.test/card.html\"}}", 5);
        // the signals before it have passed the delay queue once a later card shows
        signal(31006, CARD, 6);
        // The list must hold only the card from CARD, so none of the three earlier signals may
        // have added a card view.
        assertEquals(java.util.Collections.singletonList(awaitCard(true)), shown);
    }

    /**
     * Polls up to 100 times at 50 ms (about 5 s) and stops early once the card's presence matches
     * shown. It never fails by itself; the caller's assertion does.
     */
    private CacheHybridWebView awaitCard(boolean shown) throws InterruptedException {
        // the signals wait in the room's delay queue (its timer runs on its own thread)
        for (int i = 0; i < 100 && (findCard() != null) != shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return findCard();
    }

    /**
     * Returns the first direct child of the content view that is a card view; views nested deeper
     * are not searched.
     */
    private CacheHybridWebView findCard() {
        ViewGroup content = room.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CacheHybridWebView) {
                return (CacheHybridWebView) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Builds a signal from its number, payload and message id and hands it to the dispatcher; the
     * idle runs only work posted with no delay.
     */
    private static void signal(int signNo, String data, long msgId) {
        LcsModel signal = new LcsModel();
        signal.sign_no = signNo;
        signal.data = data;
        signal.msg_id = msgId;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
