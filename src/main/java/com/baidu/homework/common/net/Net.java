/*
 * Puts the older listener style on top of NetRequest: each call is forwarded to
 * NetRequest.request, with its error listener wrapped so that it receives only the NetError code
 * taken from the NetError2.
 */
package com.baidu.homework.common.net;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * The older face of NetRequest: the same requests, with an error listener that gets the error
 * code (NetError) rather than the whole NetError2.
 */
public class Net {

    public static abstract class ResponseListener<T> extends NetRequest.ResponseListener<T> {
    }

    public static abstract class ErrorListener {
        public abstract void onErrorResponse(NetError error);
    }

    /**
     * A null listener stays null rather than becoming a wrapper, so NetRequest gets no error
     * listener at all.
     */
    private static NetRequest.ErrorListener wrap(final ErrorListener errorListener) {
        if (errorListener == null) {
            return null;
        }
        return new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                errorListener.onErrorResponse(error.getErrorCode());
            }
        };
    }

    public static Request<?> send(Context context, InputBase input, NetRequest.ResponseListener<?> listener, ErrorListener errorListener) {
        return NetRequest.request(context, input, listener, wrap(errorListener));
    }

    /**
     * post differs from send only by name: both call NetRequest.request with the same arguments.
     */
    public static Request<?> post(Context context, InputBase input, NetRequest.ResponseListener<?> listener, ErrorListener errorListener) {
        return NetRequest.request(context, input, listener, wrap(errorListener));
    }
}
