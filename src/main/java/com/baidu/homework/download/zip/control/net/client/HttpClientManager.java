package com.baidu.homework.download.zip.control.net.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Hands out HTTP clients for downloads; they share one connection pool and thread pool. */
public class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();
    private final OkHttpClient base = new OkHttpClient();

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    /** A client with the given connect and read timeouts, in seconds. */
    public OkHttpClient createClient(int connectTimeout, int readTimeout) {
        return base.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
    }
}
