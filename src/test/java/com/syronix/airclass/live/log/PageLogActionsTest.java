/*
 * Opens a web page through OpenedWebPage and sends it named actions with JSON params. The test
 * then reads what they produced: lines logged under the EventLogger and LiveLog tags in ShadowLog,
 * and line batches caught by an uploader swapped into Arc. @After puts ArcUploadWorker's instance
 * back as Arc's uploader, so the stub stays within this test, and then closes the page.
 */
package com.syronix.airclass.live.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.livecommon.cos.ArcUploadWorker;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.arc.gate.Arc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A page's statistics events and log lines reach the statistics logger, Arc and the device log. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageLogActionsTest {
    private OpenedWebPage web;

    @Before
    public void openPage() throws Exception {
        web = OpenedWebPage.open();
    }

    @After
    public void closePage() {
        Arc.setUploader(ArcUploadWorker.getInstance());
        web.close();
    }

    /**
     * Returns the message of each log item under the tag, in the order logged.
     */
    private static List<String> lines(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void statisticsEventsAreRecordedWithTheirPairs() {
        // parms may come as a JSON object or, as in the next send, as a JSON string; both are
        // expected to become key=value pairs after the label.
        web.send("liveNlog", "{\"label\":\"LIVE_PAGE_SHOW\",\"parms\":{\"lessonId\":\"31\"}}");
        web.send("liveStatSendData", "{\"label\":\"LIVE_PAGE_CLICK\",\"parms\":\"{\\\"button\\\":\\\"buy\\\"}\"}");
        web.send("recordSellLog", "{\"label\":\"SALE_PAGE_SHOW\"}");
        // This event has no label; the count below of exactly three PAGE lines shows it adds none.
        web.send("liveNlog", "{\"parms\":{\"lessonId\":\"32\"}}");
        List<String> events = lines("EventLogger");
        assertTrue(events.toString(), events.contains("LIVE_PAGE_SHOW lessonId=31"));
        assertTrue(events.toString(), events.contains("LIVE_PAGE_CLICK button=buy"));
        assertTrue(events.toString(), events.contains("SALE_PAGE_SHOW"));
        assertEquals(events.toString(), 3, events.stream().filter(line -> line.matches("(LIVE|SALE)_PAGE_.*")).count());
    }

    @Test
    public void logLinesGoToTheRoomsOrTheHallsArcLogAndToTheDeviceLog() {
        // The %s slot takes the message, and the same template serves all three actions.
        String line = "{\"biz\":\"exercise\",\"data\":{\"level\":\"err\",\"tag\":\"quiz\",\"msg\":\"%s\"},\"extra\":{\"id\":7}}";
        Map<String, List<String>> sent = new HashMap<>();
        // The stub keeps only the latest batch for each type, keyed by type name.
        Arc.setUploader((type, lines, background) -> sent.put(type, lines));
        web.send("ArcActionInRoom", String.format(line, "room line"));
        web.send("ArcActionOutRoom", String.format(line, "hall line"));
        // The test expects these calls to hand each type's lines to the uploader set above.
        Arc.logWannaToCloudWithType("room");
        Arc.logWannaToCloudWithType("hall");
        // Level "err" is expected to appear as the field 4, and the line to end with tag, message,
        // biz and the extra JSON, each followed by a pipe.
        assertTrue(sent.toString(), sent.get("room").stream()
                .anyMatch(l -> l.contains("|4|") && l.endsWith("|quiz|room line|exercise|{\"id\":7}|")));
        assertTrue(sent.toString(), sent.get("hall").stream().anyMatch(l -> l.contains("|quiz|hall line|")));

        // feLogcat is expected to write "tag: msg" to the device log under LiveLog at the level
        // named in the data.
        web.send("feLogcat", String.format(line, "device line"));
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("LiveLog").stream()
                .filter(item -> item.msg.equals("quiz: device line")).findFirst().orElse(null);
        // -1 stands for no matching line, so a missing line fails with a clear value.
        assertEquals(Log.ERROR, logged == null ? -1 : logged.type);
    }
}
