/*
 * Runs NetRequest against a loopback HttpServer that records each request's path and answers with
 * the text in reply. send issues the GrayLevel request with a response listener and an error
 * listener that both store into one reference. It then idles the main looper until one of them has
 * fired or about 5 s have passed. A reply with errNo 0 must be parsed into a GrayLevel, and a
 * non-zero errNo must become a NetError2 carrying that number.
 */
package com.baidu.homework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A request model without its own URL goes to the configured host; the reply reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    /**
     * A new server is started before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Holds the path of each request in arrival order, and each test reads it only after send has
     * returned.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Each test sets this before send, and it is volatile because the server's thread reads it.
     */
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The port is read from the bound address after start, so the app's host setting points at
        // the port actually chosen.
        HostConfig.setHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Returns the GrayLevel, the NetError2, or null if neither listener fired within 200 rounds.
     */
    private Object send() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        NetRequest.request(RuntimeEnvironment.getApplication(), GrayLevel.Input.buildInput(),
                new NetRequest.ResponseListener<GrayLevel>() {
                    @Override
                    public void onResponse(GrayLevel response) {
                        result.set(response);
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        result.set(error);
                    }
                });
        // Each round idles the main looper so a posted listener call can run, then sleeps 25 ms,
        // and 200 rounds give about 5 s.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    @Test
    public void modelGoesToConfiguredHostAndItsDataReachesTheListener() throws Exception {
        reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"isDiscoveryShowTab\":1,\"userCenter\":{\"h5url\":\"/uc\"}}}";
        Object result = send();
        // The GrayLevel input asks for /app/config/graylevel on the host.
        assertEquals("/app/config/graylevel", paths.get(0));
        assertTrue(String.valueOf(result), result instanceof GrayLevel);
        // The data fields map by name: isDiscoveryShowTab becomes 1 and the nested
        // userCenter.h5url becomes /uc.
        assertEquals(1, ((GrayLevel) result).isDiscoveryShowTab);
        assertEquals("/uc", ((GrayLevel) result).userCenter.h5url);
    }

    @Test
    public void nonZeroErrNoReachesTheErrorListener() throws Exception {
        // The reply carries errNo 4 with errstr expired, so the error listener must get a
        // NetError2 whose code holds 4.
        reply = "{\"errNo\":4,\"errstr\":\"expired\",\"data\":{}}";
        Object result = send();
        assertTrue(String.valueOf(result), result instanceof NetError2);
        assertEquals(4, ((NetError2) result).getErrorCode().getErrorNo());
    }
}
