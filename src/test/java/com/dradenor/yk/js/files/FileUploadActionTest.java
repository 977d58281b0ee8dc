/*
 * Uploads a file through the `file_upload` action against a `LoopbackHost`. The host answers the
 * bucket request at `/sodium/upload/cos/b1` with a storage URL and a CDN URL. The JVM-wide default
 * `ProxySelector` is replaced so the storage host's address also reaches the loopback host. The
 * test then checks that the storage path was requested and that the page got the CDN URL. The
 * proxy is put back and the host stopped in `finally`, even when an assertion fails.
 */
package com.dradenor.yk.js.files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.dradenor.yk.js.record.file.FileType;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.file.Files;

/** A page's file_upload, with no cookie for the app's host: the file goes to the storage address the bucket request gives, and the page gets its CDN address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FileUploadActionTest {
    @Test
    public void fileIsUploadedWithoutACookieAndThePageGetsItsAddress() throws Exception {
        // Only the bucket path gets the JSON with both URLs; every other path, including the
        // storage upload, gets `{}`.
        LoopbackHost host = new LoopbackHost(path -> path.equals("/sodium/upload/cos/b1")
                ? "{\"url\":\"http://storage.example/storage/f.png\",\"urlCDN\":\"https://cdn.example/f.png\"}" : "{}");
        // the storage host is reached through the loopback host
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress.createUnresolved("127.0.0.1", Integer.parseInt(HostConfig.getHost().replaceAll(".*:", "")))));
        try {
            OpenedWebPage web = OpenedWebPage.open();
            File voice = new File(web.page.getFilesDir(), "voice.wav");
            Files.write(voice.toPath(), new byte[]{1, 2, 3});
            // The page refers to the file only by this localId, made from the file with the AUDIO
            // type.
            String localId = FileSchemeUtil.INSTANCE.file2LocalId(voice, FileType.AUDIO);

            web.page.getWebView().handleAction("file_upload", new JSONObject().put("localId", localId).put("bucket", "b1").toString(), "cb");
            String script = null;
            // Polls up to 200 × 25 ms, about 5 s, until the loaded script calls `window.cb(`.
            for (int i = 0; i < 200 && (script == null || !script.contains("window.cb(")); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                script = shadowOf(web.page.getWebView().getSystemWebView()).getLastLoadedUrl();
            }
            // `\/` is unescaped first, so the CDN URL matches whether or not the answer's JSON
            // escaped its slashes.
            assertTrue(script, script.contains("\"code\":0") && script.replace("\\/", "/").contains("\"url\":\"https://cdn.example/f.png\""));
            // The host recorded a request to the storage URL's path, so the file went there and
            // not only to the bucket request.
            assertTrue(host.paths.toString(), host.paths.contains("/storage/f.png"));
            web.close();
        } finally {
            ProxySelector.setDefault(system);
            host.stop();
        }
    }
}
