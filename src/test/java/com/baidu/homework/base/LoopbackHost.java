package com.baidu.homework.base;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Test host: a loopback server that the app's host setting points at. It keeps each request's
 * path, and its path with the query or the form body, and answers the data for the path in the app's envelope.
 */
public final class LoopbackHost {
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LoopbackHost(Function<String, String> dataForPath) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            // the request goes in before its path, so that a reader walking the paths finds each one's request
            requests.add(path + "?" + (query == null ? "" : query) + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            paths.add(path);
            byte[] body = ("{\"errNo\":0,\"errstr\":\"\",\"data\":" + dataForPath.apply(path) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HostConfig.setHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }
}
