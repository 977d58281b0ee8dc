/*
 * Sends a page's httpRequst action and checks both sides. The loopback host must log a request on
 * the page's path that carries courseId=42. The page's callback must wrap the host's reply in
 * errNo 0, an empty errstr and data.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's httpRequst goes to the app's host with the page's parameters, and the page gets the reply. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageHttpRequestActionTest {
    @Test
    public void pageRequestReachesTheHostAndTheReplyThePage() throws Exception {
        LoopbackHost host = new LoopbackHost(path -> path.equals("/course/api/tasklist") ? "{\"task\":\"t7\"}" : "{}");
        OpenedWebPage web = OpenedWebPage.open();

        web.send("httpRequst", "{\"url\":\"/course/api/tasklist\",\"courseId\":42}");
        // The reply arrives after the host answers, so the test waits for an answer holding the
        // host's task value.
        String answer = web.await("t7");
        assertTrue(answer, answer.contains("window.cb({\"errNo\":0,\"errstr\":\"\",\"data\":{\"task\":\"t7\"}})"));
        // host.requests holds each path with its query, and the failure message prints them all.
        assertTrue(host.requests.toString(), host.requests.stream().anyMatch(r -> r.startsWith("/course/api/tasklist") && r.contains("courseId=42")));
        web.close();
        host.stop();
    }
}
