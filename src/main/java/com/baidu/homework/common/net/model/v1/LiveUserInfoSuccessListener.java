package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.NetRequest;

/**
 * The listener of a user info request. The screens that log in or refresh the user extend it and
 * store the user themselves after calling this onResponse.
 */
public class LiveUserInfoSuccessListener extends NetRequest.ResponseListener<LiveUserInfo> {
    @Override
    public void onResponse(LiveUserInfo response) {
        if (response != null && response.checkInfo == null) {
            response.checkInfo = new LiveUserInfo.CheckInfo();
        }
    }
}
