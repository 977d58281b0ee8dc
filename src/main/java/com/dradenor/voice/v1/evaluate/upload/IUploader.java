package com.dradenor.voice.v1.evaluate.upload;

/** One way of sending a run's audio to the speech server (WebSocket or HTTP). */
public interface IUploader {
    /** Opens the run; answers come to callback. */
    void open(IUploadResultCallBack callback);

    void send(byte[] data);

    /** No more audio: the server is to give its final answer. */
    void end();

    /** Drops the run without waiting for an answer. */
    void close();
}
