/*
 * Decodes preview frames on the thread whose looper it is bound to. A DECODE message brings the
 * frame bytes, with the width and height in arg1 and arg2. The frame is cropped to a luminance
 * source, binarized and read, and then DECODE_SUCCEEDED with the Result or DECODE_FAILED goes to
 * the activity's handler. A QUIT message ends the loop.
 */
package com.syronix.yike.scan.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syronix.yike.scan.activity.ScanCodeActivity;
import com.syronix.yike.scan.camera.CameraHelper;
import com.syronix.yike.scan.camera.ScanFrame;

import java.util.Hashtable;

/**
 * Runs on DecodeThread's looper: decodes each preview frame it is handed and tells the activity's
 * CaptureHandler whether a code was found.
 */
final class DecodeHandler extends Handler {
    private final ScanCodeActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * The Handler constructor with no arguments binds to the calling thread's looper, so this
     * object must be built on the thread that decodes.
     */
    DecodeHandler(ScanCodeActivity activity, Hashtable<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureHandler.QUIT) {
            // Once the looper quits, no later DECODE message is handled.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            ScanFrame source = CameraHelper.getInstance().buildLuminanceSource(data, width, height);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame: the next frame is asked for.
        } finally {
            // The reset runs whether the frame decoded or not, so no reader state carries over
            // into the next frame.
            reader.reset();
        }
        Handler handler = activity.getHandler();
        // When the activity has no handler, nothing is reported, and no further frame is asked
        // for.
        if (handler == null) {
            return;
        }
        if (result != null) {
            Message.obtain(handler, CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            // On failure, the capture handler asks the camera for another frame.
            Message.obtain(handler, CaptureHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
