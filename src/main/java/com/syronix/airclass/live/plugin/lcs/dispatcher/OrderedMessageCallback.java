package com.syronix.airclass.live.plugin.lcs.dispatcher;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;

import java.util.List;

/** Takes the long connection's signal batches in order, each with the channel it came through. */
public interface OrderedMessageCallback {
    void onMessage(RustSignalType messageType, List<Object> msgList);

    /** The connection asks for its log: type 0 to upload it, 1 to write json into it. */
    default void onLcsArcCall(int type, String json) {
    }
}
