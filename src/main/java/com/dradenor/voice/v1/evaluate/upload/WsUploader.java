/*
 * Runs one evaluation or recognition session over a WebSocket and reports it through an
 * IUploadResultCallBack. open() drops any earlier socket. It picks the URL and parameters by
 * operation type (1 is recognition, anything else is evaluation), and the listener passes each
 * server text frame on. send() and end() write to whichever socket webSocket holds at that moment.
 * The volatile finished flag is shared by the listener and close(). With the identity check on
 * webSocket, it makes a session report at most one error, and only for the current socket.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.baidu.homework.download.zip.control.net.client.HttpClientManager;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Streams a run over one WebSocket: the parameters as the first text frame, the audio as binary
 * frames and {"end":1} when the audio is over. Every text frame of the server is an answer; the
 * one with is_final 1 (or result.final true) ends the run.
 */
public class WsUploader implements IUploader {
    protected final RequestConfig mConfig;
    private WebSocket webSocket;
    /**
     * Set once the session has ended by a final answer, an error or close(). Later close or
     * failure callbacks check it and stay silent. It is volatile because the listener runs on the
     * socket's own thread.
     */
    private volatile boolean finished;

    public WsUploader(RequestConfig config) {
        this.mConfig = config;
    }

    public JSONObject getEvalParam() {
        return UploadUtil.getEvalParam(mConfig);
    }

    public JSONObject getRecogParam() {
        return UploadUtil.getRecogParam(mConfig);
    }

    private String getUrl() {
        return mConfig.getOperationType() == 1 ? VoiceUtils.getRecognizeUrl(mConfig) : VoiceUtils.getEvalWssUrl(mConfig);
    }

    @Override
    public void open(final IUploadResultCallBack callback) {
        // Cancels the previous socket first, so its late callbacks no longer match webSocket and
        // report nothing.
        close();
        finished = false;
        final String param = (mConfig.getOperationType() == 1 ? getRecogParam() : getEvalParam()).toString();
        OkHttpClient client = HttpClientManager.getInstance().createClient(10, 10);
        callback.onConnecting();
        webSocket = client.newWebSocket(new Request.Builder().url(getUrl()).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // The parameters are sent before onOpen, so any audio the caller sends in response
                // follows them on the wire.
                socket.send(param);
                callback.onOpen();
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                callback.onReceiveData(new UploadResultData(text));
                if (isFinal(text)) {
                    // This is set before the close, so the onClosed that follows does not report
                    // error 101.
                    finished = true;
                    socket.close(1000, "final");
                    callback.onEnd(0, "");
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                callback.onClosing(code, reason);
                socket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                callback.onClosed(code, reason);
                // A socket that close() cancelled or open() replaced fails this identity check.
                if (!finished && socket == webSocket) {
                    finished = true;
                    callback.onError(101, "WsUploader,closed before the final answer: " + code + " " + reason);
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (!finished && socket == webSocket) {
                    finished = true;
                    callback.onError(100, "WsUploader," + t.getMessage());
                }
            }
        });
    }

    private static boolean isFinal(String text) {
        try {
            JSONObject json = new JSONObject(text);
            JSONObject result = json.optJSONObject("result");
            // {"is_final":1} or {"result":{"final":true}} ends the run; text that is not JSON
            // counts as not final.
            return json.optInt("is_final") == 1 || (result != null && result.optBoolean("final"));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void send(byte[] data) {
        // Audio sent before open() or after close() is dropped.
        if (webSocket != null) {
            webSocket.send(ByteString.of(data));
        }
    }

    @Override
    public void end() {
        if (webSocket != null) {
            webSocket.send("{\"end\":1}");
        }
    }

    @Override
    public void close() {
        WebSocket socket = webSocket;
        webSocket = null;
        if (socket != null) {
            finished = true;
            socket.cancel();
        }
    }
}
