/*
 * Optional callbacks for connection, message-receipt, loss and pull events; each has an empty
 * default, so implementers override only what they need.
 */
package com.baidu.homework.imsdk.lcs;

public interface LcsListener {

    default void on5xMessageReceived(long packId, boolean isActPull) {

    }

    default void onEveryMessageReceived(long packId, boolean isActPull) {

    }

    default void onMessageLost(long packId, boolean isActPull) {

    }

    default void onStartConnectAction() {

    }

    default void onConnectOpen() {

    }

    default void onConnectClose() {

    }
    //  发送拉取消息回调
    default void onSendPullMessageAction(long orderWay, boolean failed) {

    }

    default void onLcsArcCall(int url, String params) {

    }
}
