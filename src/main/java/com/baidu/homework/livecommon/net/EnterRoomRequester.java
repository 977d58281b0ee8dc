package com.baidu.homework.livecommon.net;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/** Sends the live module's requests, as {@link com.baidu.homework.livecommon.request.EnterRoomRequester} does. */
public class EnterRoomRequester {
    private EnterRoomRequester() {
    }

    public static Request<?> request(Context context, InputBase input, NetRequest.ResponseListener<?> listener,
                                     NetRequest.ErrorListener errorListener) {
        return com.baidu.homework.livecommon.request.EnterRoomRequester.request(context, input, listener, errorListener);
    }

    /** The request that a screen sends before it goes on to the next step of a lesson. */
    public static Request<?> enterRoom(Context context, InputBase input, NetRequest.ResponseListener<?> listener,
                                       NetRequest.ErrorListener errorListener) {
        return request(context, input, listener, errorListener);
    }
}
