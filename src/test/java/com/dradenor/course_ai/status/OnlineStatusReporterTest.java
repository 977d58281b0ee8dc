package com.dradenor.course_ai.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.LoopbackHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lesson's online state goes to the server only when it changes, and not once class is over. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusReporterTest {
    private LoopbackHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void onlyAChangedStatusBeforeTheEndOfClassIsSent() throws Exception {
        host = new LoopbackHost(path -> "{}");
        OnlineStatusReporter reporter = new OnlineStatusReporter(8L, 7L, 9L);
        reporter.uploadStatus(5);
        reporter.uploadStatus(1);
        reporter.uploadStatus(1);
        reporter.uploadStatus(7);
        assertEquals(1, uploads(1));
        assertEquals(true, host.requests.toString().contains("status=1"));
        reporter.uploadStatus(0);
        assertEquals(2, uploads(2));
        reporter.setAfterClass(true);
        reporter.uploadStatus(1);
        assertEquals(2, uploads(3));
    }

    /** The status uploads that have reached the host, waiting for up to the expected count. */
    private int uploads(int expected) throws InterruptedException {
        for (int i = 0; i < 50 && count() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return count();
    }

    private int count() {
        int n = 0;
        for (String path : host.paths) {
            if (path.endsWith("/classme/student/aiclassroom/statusupload")) {
                n++;
            }
        }
        return n;
    }
}
