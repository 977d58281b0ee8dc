/*
 * Runs one evaluator's connection to the speech server on its own looper thread, so every uploader
 * call happens in order on that thread. Callers post audio as MSG_DATA through getHandler() and
 * drive the run with connect, end and retry, which the handler passes to the uploader chosen in
 * the constructor. Each uploader report goes through a forwarder that drops it once the task is
 * cancelled or its callback is cleared. Connect starts a fresh cache; retry reopens, resends the
 * cache and repeats end if the run had already reached it.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v2.evaluate.upload.HttpAudioRecogUploaderV2;
import com.dradenor.voice.v2.evaluate.upload.HttpUploaderV2;
import com.dradenor.voice.v2.evaluate.upload.WsUploaderV2;

import java.io.ByteArrayOutputStream;

/**
 * The thread that talks to the speech server for one evaluator. Its handler takes the audio
 * (message 1, obj the bytes) and the connect, end and retry steps, in order; the uploader that
 * the request picks (WebSocket or HTTP, V1 or V2) does the sending. Audio is kept while
 * isMemoryCacheVoice is on, so that a retry sends it again on a new connection.
 */
public class UploadTask extends HandlerThread implements Handler.Callback {
    public static final int MSG_DATA = 1;
    private static final int MSG_CONNECT = 2;
    private static final int MSG_END = 3;
    private static final int MSG_RETRY = 4;
    private static final int MSG_CLOSE = 5;

    private final RequestConfig mConfig;
    private final IUploader mUploader;
    private final ByteArrayOutputStream mCache = new ByteArrayOutputStream();
    /**
     * Null until the looper is prepared on the started thread; send() drops messages until then.
     */
    private volatile Handler mHandler;
    private volatile IUploadResultCallBack mCallBack;
    private volatile boolean mQuit;
    /**
     * Read and written only on the handler thread.
     */
    private boolean mEnded;

    public UploadTask(RequestConfig config) {
        super("VoiceUploadTask");
        this.mConfig = config;
        boolean useV2 = config.zybRequestConfig.isSelectV2();
        // WebSocket wins over HTTP; only the HTTP choice depends on the operation type, where 1
        // means recognition.
        if (config.zybRequestConfig.isUseWebSocket()) {
            mUploader = useV2 ? new WsUploaderV2(config) : new WsUploader(config);
        } else if (config.getOperationType() == 1) {
            mUploader = useV2 ? new HttpAudioRecogUploaderV2(config) : new HttpAudioRecogUploader(config);
        } else {
            mUploader = useV2 ? new HttpUploaderV2(config) : new HttpUploader(config);
        }
    }

    public void setDataCallback(IUploadResultCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void onLooperPrepared() {
        mHandler = new Handler(getLooper(), this);
        IUploadResultCallBack callBack = mCallBack;
        if (callBack != null) {
            // Tells the caller the thread is ready; unlike the forwarder, this call does not check
            // mQuit.
            callBack.onReady(0, "");
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean isQuit() {
        return mQuit;
    }

    public void sendConnectMsg() {
        send(MSG_CONNECT);
    }

    public void sendEndMsg() {
        send(MSG_END);
    }

    public void sendRetryUploadMsg() {
        send(MSG_RETRY);
    }

    private void send(int what) {
        Handler handler = mHandler;
        // Messages sent after cancel(), or before the handler exists, are dropped without notice.
        if (handler != null && !mQuit) {
            handler.sendEmptyMessage(what);
        }
    }

    /** Drops the run: nothing more is sent or told, and the thread ends. */
    public void cancel() {
        // Set before MSG_CLOSE is queued, so messages already ahead of it still run but their
        // reports are dropped.
        mQuit = true;
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CLOSE);
        } else {
            // The looper was never prepared, so there is no handler to close through.
            quit();
        }
    }

    public void destroyVoice() {
        // Cleared first so that no report, not even onReady, reaches the caller afterwards.
        mCallBack = null;
        cancel();
    }

    private final IUploadResultCallBack forward = new IUploadResultCallBack() {
        @Override
        public void onSendData() {
            // Read once into a local so a concurrent destroyVoice() cannot null it between the
            // check and the call.
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onSendData();
        }

        @Override
        public void onReady(int what, String arg) {
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onReady(what, arg);
        }

        @Override
        public void onOpen() {
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onOpen();
        }

        @Override
        public void onReceiveData(UploadResultData data) {
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onReceiveData(data);
        }

        @Override
        public void onEnd(int what, String arg) {
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onEnd(what, arg);
        }

        @Override
        public void onError(int what, String arg) {
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onError(what, arg);
        }

        @Override
        public void onConnecting() {
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onConnecting();
        }

        @Override
        public void onClosing(int what, String arg) {
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onClosing(what, arg);
        }

        @Override
        public void onClosed(int what, String arg) {
            IUploadResultCallBack c = mCallBack;
            if (c != null && !mQuit) c.onClosed(what, arg);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DATA:
                byte[] data = (byte[]) msg.obj;
                if (data == null || data.length == 0) {
                    return true;
                }
                if (mConfig.firstSendDataTime == 0) {
                    mConfig.firstSendDataTime = System.currentTimeMillis();
                }
                // For example, 16000 Hz 2-byte mono audio sent in 3200-byte chunks adds 3200 per
                // chunk, which is 32000 per second.
                mConfig.sendDataSize += data.length;
                // With the cache off, a retry reopens the connection but has no audio to resend.
                if (mConfig.isMemoryCacheVoice) {
                    mCache.write(data, 0, data.length);
                }
                mUploader.send(data);
                forward.onSendData();
                return true;
            case MSG_CONNECT:
                // A new run must not replay the previous run's audio on a later retry.
                mCache.reset();
                mEnded = false;
                mUploader.open(forward);
                return true;
            case MSG_END:
                // Remembered so that a retry after end also ends the new connection.
                mEnded = true;
                mUploader.end();
                return true;
            case MSG_RETRY:
                mUploader.open(forward);
                byte[] cached = mCache.toByteArray();
                // The cached bytes go out as one send and are not added to sendDataSize again.
                if (cached.length > 0) {
                    mUploader.send(cached);
                }
                if (mEnded) {
                    mUploader.end();
                }
                return true;
            case MSG_CLOSE:
                mUploader.close();
                quit();
                return true;
            default:
                return false;
        }
    }
}
