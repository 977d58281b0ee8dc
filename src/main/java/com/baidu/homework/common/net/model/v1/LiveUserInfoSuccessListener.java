package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.NetRequest;

/** A response listener for requests that reply with the user's profile. */
@SuppressWarnings("rawtypes")
public class LiveUserInfoSuccessListener extends NetRequest.SuccessListener {

    @Override
    public void onResponse(Object response) {
        onResponse((LiveUserInfo) response);
    }

    /** The profile that came back; a caller overrides this to use it. */
    public void onResponse(LiveUserInfo response) {
    }
}
