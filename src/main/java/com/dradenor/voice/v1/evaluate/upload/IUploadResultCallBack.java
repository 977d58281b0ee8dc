package com.dradenor.voice.v1.evaluate.upload;

/** The course of one upload to the speech server, told by UploadTask on its own thread. */
public interface IUploadResultCallBack {
    void onSendData();

    /** The upload thread can take audio. */
    void onReady(int what, String arg);

    void onOpen();

    void onReceiveData(UploadResultData data);

    /** The server gave its final answer. */
    void onEnd(int what, String arg);

    void onError(int what, String arg);

    void onConnecting();

    void onClosing(int what, String arg);

    void onClosed(int what, String arg);
}
