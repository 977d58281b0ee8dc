/*
 * Feeds batches of signals to the push dispatcher with a test listener set on ImClient, then
 * checks the sig_id values received and the pack ids reported lost. A 60005 batch holding only
 * pack 2 delivers nothing until pack 1 arrives, and then both go out in order. A 60004 batch with
 * packs 5 and 3 delivers 3 and 5 and reports 4 lost, while a 31050 batch is refused. The received
 * list is filled by the listener and polled by waitFor, and tearDown clears the listener
 * afterwards.
 */
package com.baidu.homework.imsdk.lcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.imsdk.ImClient;
import com.baidu.homework.imsdk.SignalBatch;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Signals reach the listener in the order of their pack ids: a pushed one waits for a missing one before it, a gap in a pulled list counts as lost. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OrderedSignalsTest {
    /**
     * Holds the sig_id of each message passed to onMessage, in order. The listener's thread writes
     * it and the test reads it.
     */
    private final List<Long> received = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        // The listener sits on the ImClient instance, so it is cleared to keep it out of other
        // tests.
        ImClient.getInstance().eventListener = null;
    }

    @Test
    public void signalsGoOutInPackOrderAPushedOneWaitsForTheMissingOneAPulledGapIsLost() throws Exception {
        LaunchInitializer.initialize();
        List<Long> lost = new CopyOnWriteArrayList<>();
        ImClient.getInstance().eventListener = new LcsEventListener() {
            @Override
            public void onMessage(RustSignalType type, List<String> messages) {
                // Any other signal type fails the test from inside the listener.
                assertEquals(RustSignalType.LCS_RUST, type);
                for (String message : messages) {
                    try {
                        // optLong gives 0 when sig_id is missing, and that would show as 0 in
                        // received.
                        received.add(new JSONObject(message).optLong("sig_id"));
                    } catch (JSONException e) {
                        throw new AssertionError(e);
                    }
                }
            }

            @Override
            public void onMessageLost(long packId, boolean isActPull) {
                lost.add(packId);
            }
        };
        LcsConnectionController controller = OrderedMessageProcessor.getInstance();
        controller.setConnected(true);
        controller.setLastReceivedTime(0);
        controller.connect();

        assertTrue(LcsPushDispatcher.getInstance().dispatchPush(batch(60005, 2)));
        waitFor(1);
        // Pack 2 came with nothing before it, so nothing is delivered, and waitFor(1) runs its
        // full 2 s before the check.
        assertEquals(List.of(), received);
        assertTrue(LcsPushDispatcher.getInstance().dispatchPush(batch(60005, 1)));
        waitFor(2);
        // Pack 1 fills the gap, so 1 and then 2 are delivered.
        assertEquals(List.of(1L, 2L), received);

        assertTrue(LcsPushDispatcher.getInstance().dispatchPush(batch(60004, 5, 3)));
        waitFor(4);
        assertEquals(List.of(1L, 2L, 3L, 5L), received);
        // Packs 3 and 5 are delivered in order, and the missing 4 is reported through
        // onMessageLost instead of being waited for.
        assertEquals(List.of(4L), lost);
        // dispatchPush returns false for sign 31050.
        assertFalse(LcsPushDispatcher.getInstance().dispatchPush(batch(31050, 6)));
    }

    /**
     * Builds a batch of the given sign with one data object per pack id, each keyed signal_id.
     */
    private static SignalBatch batch(int signNo, long... packIds) throws Exception {
        SignalBatch batch = new SignalBatch();
        batch.sign_no = signNo;
        batch.data = new JSONArray();
        for (long packId : packIds) {
            batch.data.put(new JSONObject().put("signal_id", packId));
        }
        return batch;
    }

    /**
     * Polls up to 100 rounds of 20 ms until count messages have arrived. It then waits another 100
     * ms and idles once more, so a late or extra delivery also lands before the check.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && received.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
