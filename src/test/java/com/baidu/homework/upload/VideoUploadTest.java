/*
 * Tests media_chooseVideo on a hybrid web page. A real loopback HttpServer acts as storage, and a
 * LoopbackHost answers /logistics/distribute/api with that server's address and signing fields.
 * Once a video is picked, the page uploads a cover frame and the video, and each upload gets a
 * Location address back. The page receives those addresses through its window.cb callback script.
 * A second test picks a non-video first, goes to ChooseVideoAgainActivity, recreates it, and
 * checks that the picked video still answers the page.
 */
package com.baidu.homework.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.baidu.homework.activity.ChooseVideoAgainActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.StartedForResult;
import com.baidu.homework.lib_deer_function.R;
import com.baidu.homework.widget.StorageDialog;
import com.sun.net.httpserver.HttpServer;
import com.syronix.common.datastorage.DataStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * media_chooseVideo with a video picked: its first frame and the video go to the storage address
 * that /logistics/distribute/api hands out, and the page gets the addresses that storage answers.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    /** The album's video: a content link of type video/mp4. */
    public static class VideoProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Only getType matters: it makes the content link read as video/mp4. The bytes come from
         * the input stream registered on the resolver, not from this provider.
         */
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedVideoIsUploadedWithItsCoverAndThePageGetsTheirAddresses() throws Exception {
        // The server's handler threads add entries while the test thread reads them, so the list
        // is copy-on-write.
        List<String> stored = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port on the loopback address, and that port is put into the
        // distribute answer below.
        HttpServer storage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        storage.createContext("/", exchange -> {
            // ISO-8859-1 maps every byte to one char, so binary multipart parts cannot break the
            // text search.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            // The upload whose part has filename upload_cover.jpg becomes "f1.jpg", and any other
            // upload becomes "f1.mp4". Both names build on the fileID "f1" from the distribute
            // answer.
            String key = body.contains("filename=\"upload_cover.jpg\"") ? "f1.jpg" : "f1.mp4";
            // " signed" marks an upload whose form carried a q-signature field.
            stored.add(key + (body.contains("name=\"q-signature\"") ? " signed" : ""));
            exchange.getResponseHeaders().add("Location", "https://cdn.example/" + key);
            // Status 204 with length -1 sends no body, so the Location header is the only address
            // the uploader gets back.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        storage.start();
        String addr = "http://127.0.0.1:" + storage.getAddress().getPort() + "/";
        LoopbackHost host = new LoopbackHost(path -> path.equals("/logistics/distribute/api")
                ? "{\"addr\":\"" + addr + "\",\"fileID\":\"f1\",\"x-cos-security-token\":\"t\",\"policy\":\"p\","
                + "\"q-sign-algorithm\":\"sha1\",\"q-ak\":\"ak\",\"q-key-time\":\"1;2\",\"q-signature\":\"sig\"}"
                : "{}");
        try {
            Uri video = Uri.parse("content://test.videos/clip/1");
            OpenedWebPage web = OpenedWebPage.open();
            LiveCacheHybridActivity page = web.page;
            // The provider is registered under the authority test.videos, which the content link
            // uses.
            Robolectric.setupContentProvider(VideoProvider.class, "test.videos");
            shadowOf(page.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
            // Gives the retriever a 4x4 frame at time 1 for this video, so extracting the cover
            // has a bitmap to upload.
            ShadowMediaMetadataRetriever.addFrame(page, video, 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            DataStorage.setFlag(StorageDialog.getStorageKey(), false);

            // The action's extra carries uniqueId "u1", and the callback name "cb" makes the
            // answer a script that calls window.cb(.
            page.getWebView().handleAction("media_chooseVideo", new JSONObject().put("extra", new JSONObject().put("uniqueId", "u1")).toString(), "cb");
            ShadowActivity.IntentForResult album = StartedForResult.await(page);
            // Feeds the album request's result back with the video's content link as its data.
            shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(video));

            String script = null;
            // Polls up to 200 times at 25 ms, draining the main looper, until the web view's last
            // loaded URL is the callback script.
            for (int i = 0; i < 200 && (script == null || !script.contains("window.cb(")); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                script = shadowOf(page.getWebView().getSystemWebView()).getLastLoadedUrl();
            }
            assertNotNull(script);
            // org.json escapes '/' as '\/', so the expected address is written escaped.
            assertTrue(script, script.contains("\"imageUrl\":\"https:\\/\\/cdn.example\\/f1.jpg\""));
            assertTrue(script, script.contains("\"videoUrl\":\"https:\\/\\/cdn.example\\/f1.mp4\""));
            assertTrue(script, script.contains("\"uniqueId\":\"u1\""));
            // Cover first, then video, and both carried the signature fields.
            assertEquals(List.of("f1.jpg signed", "f1.mp4 signed"), stored);
            // The distribute API is asked once per file, which makes two calls for the two
            // uploads.
            assertEquals(2, host.paths.stream().filter("/logistics/distribute/api"::equals).count());
            web.close();
        } finally {
            host.stop();
            storage.stop(0);
        }
    }

    @Test
    public void aVideoPickedOnTheChooseAgainScreenAfterItIsRecreatedStillAnswersThePage() throws Exception {
        // Every path answers an empty object; this test checks only that the page is answered.
        LoopbackHost host = new LoopbackHost(path -> "{}");
        try {
            Uri video = Uri.parse("content://test.videos/clip/2");
            OpenedWebPage web = OpenedWebPage.open();
            LiveCacheHybridActivity page = web.page;
            Robolectric.setupContentProvider(VideoProvider.class, "test.videos");
            ShadowMediaMetadataRetriever.addFrame(page, video, 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            DataStorage.setFlag(StorageDialog.getStorageKey(), false);

            page.getWebView().handleAction("media_chooseVideo", new JSONObject().put("extra", new JSONObject().put("uniqueId", "u2")).toString(), "cb");
            ShadowActivity.IntentForResult album = StartedForResult.await(page);
            // The picked file is a temporary .txt file rather than a video. The next started
            // screen, built below, is ChooseVideoAgainActivity.
            shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("notes", ".txt"))));
            // recreate destroys the screen and builds it again, so the pick below happens in a new
            // instance.
            ActivityController<ChooseVideoAgainActivity> screen = Robolectric.buildActivity(ChooseVideoAgainActivity.class, shadowOf(page).getNextStartedActivity()).setup().recreate();
            screen.get().findViewById(R.id.choose_again_text).performClick();
            ShadowActivity.IntentForResult again = StartedForResult.await(screen.get());
            shadowOf(screen.get()).receiveResult(again.intent, Activity.RESULT_OK, new Intent().setData(video));

            // Waits until the page's answer contains uniqueId "u2", the id that the first request
            // carried.
            String answer = web.await("\"uniqueId\":\"u2\"");
            assertTrue(answer, answer.contains("\"uniqueId\":\"u2\""));
            screen.close();
            web.close();
        } finally {
            host.stop();
        }
    }
}
