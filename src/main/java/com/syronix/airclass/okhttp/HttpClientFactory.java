package com.syronix.airclass.okhttp;

import java.util.function.Consumer;

import okhttp3.OkHttpClient;

/**
 * The app's one OkHttp client. newClient gives a client that shares its pool and threads, with
 * the settings that the caller changes on its builder.
 */
public final class HttpClientFactory {
    private static final HttpClientFactory INSTANCE = new HttpClientFactory();
    private final OkHttpClient client = new OkHttpClient();

    private HttpClientFactory() {
    }

    public static HttpClientFactory getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** A builder that shares the client's pool and threads, for the caller to set up. */
    public OkHttpClient.Builder createClientBuilder() {
        return client.newBuilder();
    }

    public OkHttpClient newClient(Consumer<OkHttpClient.Builder> configure) {
        OkHttpClient.Builder builder = client.newBuilder();
        configure.accept(builder);
        return builder.build();
    }
}
