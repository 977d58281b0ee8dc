package com.dradenor.yk.js.files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.dradenor.yk.js.record.file.FileType;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URLEncoder;
import java.nio.file.Files;

/** A page's file_upload, with no cookie for the app's host: the file goes to the storage address the bucket request gives, and the page gets its CDN address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FileUploadActionTest {
    @Test
    public void fileIsUploadedWithoutACookieAndThePageGetsItsAddress() throws Exception {
        LoopbackHost host = new LoopbackHost(path -> path.equals("/sodium/upload/cos/b1")
                ? "{\"url\":\"http://storage.example/storage/f.png\",\"urlCDN\":\"https://cdn.example/f.png\"}" : "{}");
        // the storage host is reached through the loopback host
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress.createUnresolved("127.0.0.1", Integer.parseInt(HostConfig.getHost().replaceAll(".*:", "")))));
        try {
            LaunchInitializer.initialize();
            ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
            assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                    + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
            ActivityController<LiveCacheHybridActivity> page = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
            File voice = new File(page.get().getFilesDir(), "voice.wav");
            Files.write(voice.toPath(), new byte[]{1, 2, 3});
            String localId = FileSchemeUtil.INSTANCE.file2LocalId(voice, FileType.AUDIO);

            page.get().getWebView().handleAction("file_upload", new JSONObject().put("localId", localId).put("bucket", "b1").toString(), "cb");
            String script = null;
            for (int i = 0; i < 200 && (script == null || !script.contains("window.cb(")); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                script = shadowOf(page.get().getWebView().getSystemWebView()).getLastLoadedUrl();
            }
            assertTrue(script, script.contains("\"code\":0") && script.replace("\\/", "/").contains("\"url\":\"https://cdn.example/f.png\""));
            assertTrue(host.paths.toString(), host.paths.contains("/storage/f.png"));
            page.close();
            from.close();
        } finally {
            ProxySelector.setDefault(system);
            host.stop();
        }
    }
}
