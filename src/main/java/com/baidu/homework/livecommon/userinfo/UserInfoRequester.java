package com.baidu.homework.livecommon.userinfo;

import android.content.Context;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/** Asks the server for the signed-in user's profile; the listener gets the answer. */
public class UserInfoRequester {
    private UserInfoRequester() {
    }

    public static void requestUserInfo(Context context, LiveUserInfo.Input input, NetRequest.ResponseListener<?> listener,
                                       NetRequest.ErrorListener errorListener) {
        NetRequest.request(context, input, listener, errorListener);
    }
}
