/*
 * Runs real downloads against an in-process JDK `HttpServer` on loopback. Setup zips a single text
 * entry into memory and serves it only at `/res.zip`, answering Range requests with 206 partial
 * content. Every request is recorded as its path and Range header. Each test fills a `TaskItem`
 * with candidate URLs, an md5, a download path and an unzip path, then starts a `DownloadTask`
 * through `DownloadManagerKt.download` on the shared default queue. It polls the task's succeeded
 * and failed flags. The queue instance is one singleton shared by all tests and tasks.
 */
package com.dradenor.yk.js.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradenor.yk.js.download.core.DefaultDownloadQueue;
import com.dradenor.yk.js.download.core.DownloadConfig;
import com.dradenor.yk.js.download.core.DownloadTask;
import com.dradenor.yk.js.download.model.TaskItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlinx.coroutines.GlobalScope;

/** The JS resource download: a task falls back to the next CDN address, fetches by ranges and unzips; the queue runs three at once. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * Server handler threads add to this list while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private byte[] zip;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip is built in memory with one entry, `model/gesture.txt`, whose contents the first
        // test reads back after unzipping.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("model/gesture.txt"));
            out.write("hand model".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        zip = bytes.toByteArray();
        // Port 0 takes any free port, read back later through `getAddress()`; backlog 0 leaves the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Recorded as path, space, Range header, for example `/gone.zip bytes=0-`.
            requests.add(exchange.getRequestURI().getPath() + " " + range);
            // Any other path gets 404 with no body (length -1).
            if (!exchange.getRequestURI().getPath().equals("/res.zip")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // `"bytes=0-"` splits into just `["0"]`, because `split` drops trailing empty strings.
            // `span.length` is then 1 and the end is the last index: for a 150-byte zip the reply
            // covers 0-149.
            String[] span = range.substring("bytes=".length()).split("-");
            int from = Integer.parseInt(span[0]);
            int to = span.length > 1 ? Integer.parseInt(span[1]) : zip.length - 1;
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + zip.length);
            // The 206 length is inclusive of both ends: `to - from + 1` bytes, matching the
            // Content-Range sent above.
            exchange.sendResponseHeaders(206, to - from + 1);
            exchange.getResponseBody().write(Arrays.copyOfRange(zip, from, to + 1));
            exchange.close();
        });
        // A cached pool lets each request run on its own thread. The queue test's handlers block
        // for up to 10 s, and with a single thread they would hold up every other request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void failedAddressFallsBackToTheNextAndTheFileIsFetchedAndUnzipped() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The first address answers 404, so success needs the task to move on to the second.
        TaskItem item = new TaskItem(Arrays.asList(base + "/gone.zip", base + "/res.zip"));
        item.setMd5("abc123");
        // The download file is named after the md5, and the unzip folder after the md5 plus `_1`.
        File zipFile = new File(folder.getRoot(), "abc123");
        File unzipDir = new File(folder.getRoot(), "abc123_1");
        item.setDownPath(zipFile.getPath());
        item.setUnZipPath(unzipDir.getPath());

        DownloadTask task = DownloadManagerKt.download(GlobalScope.INSTANCE, item,
                new DownloadConfig(DefaultDownloadQueue.Companion.getInstance(), true));
        task.start();
        // Polls up to 400 × 25 ms, about 10 s, until the task either succeeds or fails.
        for (int i = 0; i < 400 && !task.isSucceed() && !task.isFailed(); i++) {
            Thread.sleep(25);
        }

        assertTrue(task.isSucceed());
        // The first request went to the failing address with an open-ended range from byte 0.
        assertEquals("/gone.zip bytes=0-", requests.get(0));
        // The working address was then asked for the exact range 0 to the zip's last byte.
        assertTrue(requests.contains("/res.zip bytes=0-" + (zip.length - 1)));
        assertEquals("hand model", new String(Files.readAllBytes(new File(unzipDir, "model/gesture.txt").toPath()), StandardCharsets.UTF_8));
        // No `.tmp` file is left beside the download file once the task has succeeded.
        assertFalse(new File(zipFile.getPath() + ".tmp").exists());
    }

    @Test
    public void theQueueDownloadsAtMostThreeTasksAtOnce() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        List<String> slow = new CopyOnWriteArrayList<>();
        // Added after setup: request paths starting with `/slow`, such as `/slow0.zip`, reach this
        // handler instead of the root one.
        server.createContext("/slow", exchange -> {
            slow.add(exchange.getRequestURI().getPath());
            try {
                // Each request blocks until the latch is released, or for at most 10 s, keeping
                // its task's download slot busy.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        List<DownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            TaskItem item = new TaskItem(Arrays.asList("http://127.0.0.1:" + server.getAddress().getPort() + "/slow" + i + ".zip"));
            item.setMd5("slow" + i);
            item.setDownPath(new File(folder.getRoot(), "slow" + i).getPath());
            item.setUnZipPath(new File(folder.getRoot(), "slow" + i + "_1").getPath());
            DownloadTask task = DownloadManagerKt.download(GlobalScope.INSTANCE, item,
                    new DownloadConfig(DefaultDownloadQueue.Companion.getInstance(), true));
            task.start();
            tasks.add(task);
        }
        // After a second, only the requests the queue let through have reached the server.
        Thread.sleep(1000);
        int atOnce = slow.size();
        // Releasing lets the blocked requests answer 404. Their tasks fail and free slots, so the
        // fourth task's request arrives too.
        release.countDown();
        for (int i = 0; i < 400 && !tasks.stream().allMatch(DownloadTask::isFailed); i++) {
            Thread.sleep(25);
        }

        // Three requests arrived while the handlers were blocked, so the fourth task waited in the
        // queue.
        assertEquals(3, atOnce);
        assertEquals(4, slow.size());
    }

    @Test
    public void unreachableAddressEndsTheTaskFailed() throws Exception {
        int closedPort;
        // The socket binds a free loopback port and is closed at once, leaving a port with nothing
        // listening, so the download's connection fails.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        TaskItem item = new TaskItem(Arrays.asList("http://127.0.0.1:" + closedPort + "/res.zip"));
        item.setMd5("def456");
        item.setDownPath(new File(folder.getRoot(), "def456").getPath());
        item.setUnZipPath(new File(folder.getRoot(), "def456_1").getPath());

        DownloadTask task = DownloadManagerKt.download(GlobalScope.INSTANCE, item,
                new DownloadConfig(DefaultDownloadQueue.Companion.getInstance(), true));
        task.start();
        for (int i = 0; i < 400 && !task.isFailed(); i++) {
            Thread.sleep(25);
        }

        assertTrue(task.isFailed());
    }
}
