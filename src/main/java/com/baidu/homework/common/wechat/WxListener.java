package com.baidu.homework.common.wechat;

/**
 * Receives the result of a request sent to WeChat, as its error code and message.
 */
public interface WxListener {
    void onResult(int code, String message);
}
