/*
 * Calls mergeFlowPond on links whose flowPond query parameter is URL-encoded JSON, then reads the
 * result back with Uri and JSONObject.
 */
package com.baidu.homework.livecommon.event;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ad link's flowPond: the lesson's keys join the link's own, which win where both have one. */
@RunWith(RobolectricTestRunner.class)
public class WorkEventUtilsTest {
    @Test
    public void flowPondOfTheLinkTakesTheMissingKeys() throws Exception {
        // The link's own flowPond holds x as 1. Merged with x 5 and y 2, x must stay 1, y must
        // become 2, and a=1 must be kept.
        String merged = WorkEventUtils.mergeFlowPond("https://m.example/p?a=1&flowPond=%7B%22x%22%3A1%7D", "{\"x\":5,\"y\":2}");
        Uri uri = Uri.parse(merged);
        assertEquals("1", uri.getQueryParameter("a"));
        JSONObject pond = new JSONObject(uri.getQueryParameter("flowPond"));
        assertEquals(1, pond.getInt("x"));
        assertEquals(2, pond.getInt("y"));
        // Splitting on flowPond= and counting the pieces minus one shows the parameter appears
        // exactly once.
        assertEquals(1, merged.split("flowPond=").length - 1);
    }

    @Test
    public void plusAndPercentInTheLinksFlowPondStayAsTheyAre() throws Exception {
        // The encoded value holds a plus sign, a space and a percent sign, which must decode back
        // to a+b 50% and not be altered a second time.
        String merged = WorkEventUtils.mergeFlowPond("https://m.example/p?flowPond=%7B%22x%22%3A%22a%2Bb%2050%25%22%7D", "{\"y\":2}");
        JSONObject pond = new JSONObject(Uri.parse(merged).getQueryParameter("flowPond"));
        assertEquals("a+b 50%", pond.getString("x"));
        assertEquals(2, pond.getInt("y"));
    }
}
