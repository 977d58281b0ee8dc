/*
 * Runs SseDataManager against a local JDK HttpServer that answers the stream path with a fixed
 * server-sent-events body. A Stream object is both the manager's SseCallback and its
 * AudioConsumer, and records what arrives. The request is started first and the response event is
 * awaited; only then is startPlay called, so texts and chunks are played from what was already
 * received. Latches mark the answer, the last chunk, the end of consumption and an error. Each
 * latch is awaited with a timeout, so a stream that hangs fails the test instead of blocking it.
 */
package com.dradenor.course_ai.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.HostConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice-chat stream: its texts and chunks are played in order, one audio at a time, and its
 * answer is handed on; chunks out of order end the stream with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class SseDataManagerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // Each test calls serve before anything else, so server is set here; stop(0) closes it
        // without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void streamPlaysEachAudioInTurnAndHandsOnTheAnswer() throws Exception {
        // Each event is an event line, one data line of JSON and a blank line: audio a1 comes as a
        // text, then chunk 0, then chunk 1 marked finished, followed by the response and finish
        // events.
        serve("event: audio_text\ndata: {\"audioId\":\"a1\",\"text\":\"hi\",\"zhText\":\"z\"}\n\n"
                + "event: audio_chunk\ndata: {\"audioId\":\"a1\",\"chunk\":0,\"data\":\"AA\"}\n\n"
                + "event: audio_chunk\ndata: {\"audioId\":\"a1\",\"chunk\":1,\"data\":\"BB\",\"finished\":true}\n\n"
                + "event: response\ndata: {\"errNo\":0,\"data\":{\"score\":1}}\n\n"
                + "event: finish\ndata: {}\n\n");
        Stream stream = new Stream();
        stream.manager.startRequest(Collections.singletonMap("interactId", "5"));
        // The answer arrives through onResponse before any playing is asked for.
        assertTrue(stream.answered.await(5, TimeUnit.SECONDS));
        stream.manager.startPlay(stream);
        assertTrue(stream.played.await(5, TimeUnit.SECONDS));
        // Text comes before chunks, chunks are in index order, and isLastChunk is true only on
        // chunk 1, whose JSON carries finished true.
        assertEquals("[text a1 hi z, chunk a1 0 AA false, chunk a1 1 BB true]", stream.events.toString());
        // The end of the audio is told until the player has gone on.
        for (int i = 0; i < 50 && !stream.complete.await(100, TimeUnit.MILLISECONDS); i++) {
            stream.manager.continuePlay();
        }
        // A count of 0 proves the loop ended because completion was reported, not because the 50
        // rounds ran out.
        assertEquals(0, stream.complete.getCount());
        assertEquals("{\"errNo\":0,\"data\":{\"score\":1}}", stream.answer);
    }

    @Test
    public void aReplyThatEndsAsItsLastChunkIsPlayedLetsThePlayerGoOn() throws Exception {
        // Here a1 has a single chunk, 0, which is also its last.
        serve("event: audio_text\ndata: {\"audioId\":\"a1\",\"text\":\"hi\"}\n\n"
                + "event: audio_chunk\ndata: {\"audioId\":\"a1\",\"chunk\":0,\"data\":\"AA\",\"finished\":true}\n\n"
                + "event: response\ndata: {\"errNo\":0,\"data\":{}}\n\n"
                + "event: finish\ndata: {}\n\n");
        Stream stream = new Stream();
        // The audio has played out by the time its last chunk is handed over.
        stream.continueOnLastChunk = true;
        stream.manager.startRequest(Collections.emptyMap());
        assertTrue(stream.answered.await(5, TimeUnit.SECONDS));
        stream.manager.startPlay(stream);
        assertTrue(stream.complete.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void chunkOutOfOrderEndsTheStreamWithAnError() throws Exception {
        // Chunk 1 of a1 arrives with no chunk 0 before it; the body has no response or finish
        // event, so only the error latch can fire.
        serve("event: audio_text\ndata: {\"audioId\":\"a1\",\"text\":\"hi\"}\n\n"
                + "event: audio_chunk\ndata: {\"audioId\":\"a1\",\"chunk\":1,\"data\":\"BB\"}\n\n");
        Stream stream = new Stream();
        stream.manager.startRequest(Collections.emptyMap());
        assertTrue(stream.failed.await(5, TimeUnit.SECONDS));
        // The error message is also the assertion text, so a different error shows what it was.
        assertTrue(stream.error, stream.error.contains("Chunk discontinuity"));
    }

    private void serve(String events) throws Exception {
        // Port 0 lets the system choose a free loopback port, read back below to build the host.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request to this path gets the same body, sent with its exact byte length as the
        // content length.
        server.createContext("/classai/api/v1/voicechat/stream", exchange -> {
            byte[] body = events.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points the manager's host at this server's chosen port.
        HostConfig.setHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * The test thread reads what the callbacks write, so these fields are volatile and the event
     * list is copy-on-write.
     */
    private static final class Stream implements SseCallback, AudioConsumer {
        final SseDataManager manager = new SseDataManager();
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch answered = new CountDownLatch(1);
        final CountDownLatch played = new CountDownLatch(1);
        final CountDownLatch complete = new CountDownLatch(1);
        final CountDownLatch failed = new CountDownLatch(1);
        volatile String answer;
        volatile String error;
        volatile boolean continueOnLastChunk;

        Stream() {
            // Registering before any request means onResponse and onError reach this object from
            // the first event on.
            manager.setCallback(this);
        }

        @Override
        public void onResponse(String data) {
            answer = data;
            answered.countDown();
        }

        @Override
        public void onError(Exception e) {
            error = e.getMessage();
            failed.countDown();
        }

        @Override
        public void consumeText(String audioId, String text, String zhText) {
            events.add("text " + audioId + " " + text + " " + zhText);
        }

        @Override
        public void consumeChunk(String audioId, int index, String data, boolean isLastChunk) {
            events.add("chunk " + audioId + " " + index + " " + data + " " + isLastChunk);
            if (isLastChunk) {
                played.countDown();
                if (continueOnLastChunk) {
                    manager.continuePlay();
                }
            }
        }

        @Override
        public void onConsumptionComplete() {
            complete.countDown();
        }
    }
}
