/*
 * Stand-in for the long-connection (LCS) client SDK, which no registry serves: a WebSocket client
 * (okhttp) to the long-connection server at the address given to connect. Each text frame is one
 * batch of signals, {"sign_no":..,"streamId":..,"data":[{"signal_id":..,...}]}, handed to
 * LcsPushDispatcher; a pull command goes out as a text frame.
 */
package com.baidu.homework.imsdk;

import com.baidu.homework.imsdk.lcs.LcsEventListener;
import com.baidu.homework.imsdk.lcs.LcsPushDispatcher;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ImClient {
    private static final ImClient INSTANCE = new ImClient();

    /** The connection's timing; when null, ChannelConfig's is used. */
    public LcsConfig lcsConfig;
    /** Hears the signals and the connection's events. */
    public LcsEventListener eventListener;
    private final OkHttpClient httpClient = new OkHttpClient();
    private volatile WebSocket webSocket;
    private volatile boolean connected;

    public static ImClient getInstance() {
        return INSTANCE;
    }

    public boolean isLcsConnected() {
        return connected;
    }

    /** Opens the long connection of the stream; an open one is closed first. */
    public synchronized void connect(String url, String streamId) {
        disconnect();
        ChannelConfig.getInstance().streamId = streamId;
        if (eventListener != null) {
            eventListener.onStartConnectAction();
        }
        webSocket = httpClient.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                if (eventListener != null) {
                    eventListener.onConnectOpen();
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                SignalBatch batch = new SignalBatch();
                try {
                    JSONObject frame = new JSONObject(text);
                    batch.sign_no = frame.optInt("sign_no");
                    batch.streamId = frame.optString("streamId", ChannelConfig.getInstance().streamId);
                    batch.hasMore = frame.optBoolean("hasMore");
                    batch.data = frame.optJSONArray("data");
                } catch (Exception e) {
                    return;
                }
                batch.isFromLcs = true;
                LcsPushDispatcher.getInstance().dispatchPush(batch);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed(socket);
            }
        });
    }

    private void closed(WebSocket socket) {
        if (socket != webSocket) {
            return;
        }
        connected = false;
        if (eventListener != null) {
            eventListener.onConnectClose();
        }
    }

    public synchronized void disconnect() {
        WebSocket socket = webSocket;
        webSocket = null;
        connected = false;
        if (socket != null) {
            socket.close(1000, "disconnect");
        }
    }

    /** Sends a frame on the open connection; false when there is none. */
    public boolean send(String frame) {
        WebSocket socket = webSocket;
        return connected && socket != null && socket.send(frame);
    }
}
