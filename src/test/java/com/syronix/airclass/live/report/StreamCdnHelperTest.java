package com.syronix.airclass.live.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CDN report names the host of the stream's address, whatever its scheme. */
@RunWith(RobolectricTestRunner.class)
public class StreamCdnHelperTest {
    @Test
    public void theHostIsReadAfterAnyScheme() {
        assertEquals("cdn.example.com", StreamCdnHelper.getHostFromUrl("rtmp://cdn.example.com/live/76"));
        assertEquals("cdn.example.com", StreamCdnHelper.getHostFromUrl("https://cdn.example.com/live/76.flv"));
        assertEquals("", StreamCdnHelper.getHostFromUrl("live"));
    }
}
