package com.baidu.homework.livecommon.request;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends the live module's requests through {@link NetRequest}, and keeps the list of the paths
 * that belong to the live rooms.
 */
public class EnterRoomRequester {
    private static final Set<String> LIVE_ROUTES = Collections.synchronizedSet(new HashSet<>());
    /** A teacher's preview of a room, whose requests carry the preview header; no screen of the app opens one. */
    private static volatile boolean preview;

    private EnterRoomRequester() {
    }

    public static Request<?> request(Context context, InputBase input, NetRequest.ResponseListener<?> listener,
                                     NetRequest.ErrorListener errorListener) {
        return NetRequest.request(context, input, listener, errorListener);
    }

    public static Request<?> send(Context context, InputBase input, NetRequest.ResponseListener<?> listener,
                                  NetRequest.ErrorListener errorListener) {
        return NetRequest.send(context, input, listener, errorListener);
    }

    public static Request<?> post(Context context, InputBase input, NetRequest.ResponseListener<?> listener,
                                  NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, input, listener, errorListener);
    }

    public static Request<?> enterRoom(Context context, InputBase input, NetRequest.ResponseListener<?> listener,
                                       NetRequest.ErrorListener errorListener) {
        return NetRequest.request(context, input, listener, errorListener);
    }

    /** Sends the submission of a lab exercise's picture. */
    public static Request<?> submitLabData(Context context, InputBase input, NetRequest.ResponseListener<?> listener,
                                           NetRequest.ErrorListener errorListener) {
        return NetRequest.request(context, input, listener, errorListener);
    }

    /** Marks the path as one of the live rooms' requests. */
    public static void registerRoute(String path) {
        LIVE_ROUTES.add(path);
    }

    /** True when the path was registered as one of the live rooms' requests. */
    public static boolean isLiveRoute(String path) {
        return LIVE_ROUTES.contains(path);
    }

    public static boolean isPreview() {
        return preview;
    }
}
