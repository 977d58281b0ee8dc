/*
 * Records, stops and uploads audio through a web page's actions, each sent by await() and answered
 * through the WebView's last loaded URL. The loopback host gives bucket b1 an upload target whose
 * url names another host, so the JVM-wide proxy selector is pointed at the loopback port for that
 * put to reach it, and restored in finally. Between stop and upload the test waits for the
 * recording file to stop growing.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A room page records through the page's recorder, gets the recording's localId and uploads it to its bucket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RecordAudioActionsTest {
    @Test
    public void pageRecordsStopsAndUploadsItsRecording() throws Exception {
        LaunchInitializer.initialize();
        // Only the b1 upload path gets the storage urls; the put to the returned url and every
        // other path get an empty object.
        LoopbackHost host = new LoopbackHost(path -> path.equals("/sodium/upload/cos/b1")
                ? "{\"url\":\"http://storage.example/put/a.mp3\",\"urlCDN\":\"https://cdn.syronix.com/a.mp3\"}" : "{}");
        // the storage host is reached through the loopback host
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress.createUnresolved("127.0.0.1", Integer.parseInt(HostConfig.getHost().replaceAll(".*:", "")))));
        try {
            pageRecordsAndUploads(host);
        } finally {
            ProxySelector.setDefault(system);
            host.stop();
        }
    }

    private static void pageRecordsAndUploads(LoopbackHost host) throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // The start reply must carry code 0.
        String started = await(page, "startRecordAudio", "{\"maxDuration\":10}", "code");
        assertTrue(started, started.contains("\"code\":0"));
        // Advances the looper clock 2.5 s, and the stop reply is then checked for a duration of 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        String stopped = await(page, "stopRecordAudio", "{}", "localId");
        // Captures the localId string from the stop reply.
        Matcher localId = Pattern.compile("\"localId\":\"([^\"]+)\"").matcher(stopped);
        assertTrue(stopped, localId.find() && stopped.contains("\"duration\":2"));
        // the stop is told before the encoder has written the file's last frames: wait until it stops growing
        File recording = FileSchemeUtil.INSTANCE.localId2File(localId.group(1));
        // Up to 100 checks at 100 ms; still resets on any growth, so the loop ends once the length
        // stayed the same three checks in a row.
        for (int i = 0, still = 0; i < 100 && still < 3; i++) {
            long length = recording.length();
            Thread.sleep(100);
            still = recording.length() == length ? still + 1 : 0;
        }

        // Uploads by localId to bucket b1, the bucket the host's upload path answers for.
        String uploaded = await(page, "startUploadAudio", new JSONObject().put("localId", localId.group(1)).put("bucket", "b1").toString(), "cdn");
        // Slashes in the JSON reply may be escaped, so they are unescaped before looking for the
        // CDN url.
        assertTrue(uploaded, uploaded.replace("\\/", "/").contains("https://cdn.syronix.com/a.mp3"));
        // Both the upload request and the put to the returned storage url reached the loopback
        // host.
        assertTrue(host.paths.toString(), host.paths.contains("/sodium/upload/cos/b1") && host.paths.contains("/put/a.mp3"));
        // Playing an empty localId gives a reply containing 400.
        assertTrue(await(page, "startPlayAudio", "{\"localId\":\"\"}", "400").contains("400"));
        web.close();
    }

    /** Sends the action and waits until the page is told something with that text. */
    private static String await(LiveCacheHybridActivity page, String action, String params, String expected) throws Exception {
        page.getWebView().handleAction(action, params, "cb");
        WebView webView = (WebView) page.getWebView().getChildAt(0);
        // Up to 1000 rounds, each advancing the looper clock 100 ms and sleeping 10 ms of real
        // time.
        for (int i = 0; i < 1000 && !String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains(expected); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return String.valueOf(shadowOf(webView).getLastLoadedUrl());
    }
}
