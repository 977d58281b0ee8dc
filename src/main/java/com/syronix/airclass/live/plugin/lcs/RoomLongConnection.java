package com.syronix.airclass.live.plugin.lcs;

import android.text.TextUtils;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.imsdk.ImClient;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.baidu.homework.imsdk.lcs.LcsConnectionController;
import com.baidu.homework.imsdk.lcs.LcsEventListener;
import com.baidu.homework.imsdk.lcs.OrderedMessageProcessor;
import com.baidu.homework.livecommon.config.LcsModel;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import java.util.List;

/**
 * A room's long connection: the channel of the room's stream at the current host's socket
 * address. The ordered processor lets the pushed signals out in pack order (a gap pulls the
 * missing ones) and they go on to the room's SignalMessageDispatcher; once the channel is open
 * the processor pulls what came after the last signal that it let out.
 */
public class RoomLongConnection implements LcsEventListener {

    /** Opens the channel of the stream, closing the one open before; a room without a stream has none. */
    public void open(String streamId) {
        close();
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        LcsConnectionController processor = OrderedMessageProcessor.getInstance();
        // the stream's packs are counted from its start
        processor.disconnect();
        processor.setConnected(true);
        processor.connect();
        ImClient.getInstance().eventListener = this;
        ImClient.getInstance().connect(HostConfig.HostEnv.CURRENT.socket, streamId);
    }

    /** Closes the channel that this connection opened, and the processor with it. */
    public void close() {
        ImClient client = ImClient.getInstance();
        if (client.eventListener != this) {
            return;
        }
        client.eventListener = null;
        client.disconnect();
        OrderedMessageProcessor.getInstance().disconnect();
    }

    @Override
    public void onMessage(RustSignalType type, List<String> messages) {
        SignalMessageDispatcher.getInstance().dispatchMessages(messages, LcsModel.DISPATCH_MSG_FROM_LCS);
    }

    @Override
    public void onConnectOpen() {
        ((OrderedMessageProcessor) OrderedMessageProcessor.getInstance()).onChannelConnected();
    }
}
