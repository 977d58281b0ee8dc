package com.baidu.homework.livecommon.net;

import android.content.Context;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/** The live rooms' way of sending a request model; the reply reaches listener, a failure errorListener. */
public final class NetClient {
    private NetClient() {
    }

    public static void request(Context context, InputBase input, NetRequest.ResponseListener<?> listener, NetRequest.ErrorListener errorListener) {
        NetRequest.request(context, input, listener, errorListener);
    }
}
