package com.syronix.yike.scan.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.syronix.yike.scan.activity.ScanCodeActivity;
import com.syronix.yike.scan.camera.CameraHelper;

import java.util.Vector;

/**
 * The scanner's main-thread handler: starts the preview and the decode thread, keeps asking for
 * frames and auto focus until a frame decodes, then hands the result to the activity.
 */
public final class CaptureHandler extends Handler {
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;

    private enum State {PREVIEW, SUCCESS, DONE}

    private final ScanCodeActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureHandler(ScanCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                point -> activity.getViewfinderView().addPossibleResultPoint(point));
        decodeThread.start();
        state = State.SUCCESS;
        CameraHelper.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Focus is asked for again and again while the preview runs.
                if (state == State.PREVIEW) {
                    CameraHelper.getInstance().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj, 0);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                CameraHelper.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            default:
                break;
        }
    }

    /** Goes back to decoding frames after a result, or on the first start. */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraHelper.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraHelper.getInstance().requestAutoFocus(this, AUTO_FOCUS);
            activity.redrawViewfinder();
        }
    }

    /** Stops the preview and the decode thread; no message is handled afterwards. */
    public void quit() {
        state = State.DONE;
        CameraHelper.getInstance().stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // The thread ends on its own once its looper quits.
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }
}
