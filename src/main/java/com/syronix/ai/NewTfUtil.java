/*
 * Runs one image file through an on-device detector picked by request type and hands the
 * detector's result to a callback. processImage switches on the NewAiManager request codes and
 * calls one private method per model. Each method builds its detector on first use with
 * INPUT_HEIGHT and INPUT_WIDTH, keeps it in a field for reuse by this instance, decodes the file
 * with BitmapFactory and calls recognizeImage. The volatile mWorking flag, cleared by release,
 * only stops callbacks from being sent; recognition still runs. Lazy creation has no locking;
 * NewAiManager calls this class from its single worker thread.
 */
package com.syronix.ai;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.api.NewAiManager;
import com.syronix.ai.bodydetect.TFLiteBodyDetectionAPIModel;
import com.syronix.ai.distancedetact.NewTFLiteDistanceDetectionAPIModel;
import com.syronix.ai.facedetect.FaceDetectResult;
import com.syronix.ai.facedetect.NewMNNFaceDetectionAPIModel;
import com.syronix.ai.handdetect.NewTFLiteHandDetectionAPIModel;
import com.syronix.ai.handdetect.NewTFLiteHandDetectionAPIModel2;
import com.syronix.ai.persondetect.NewTFLiteAttentionDetectionAPIModel;
import com.dradenor.ai.api.OnRecognizeCallback;

public class NewTfUtil {
    /**
     * Robust redirect slot: when it is set and supports a method's id, that method returns the
     * redirect's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private NewTFLiteHandDetectionAPIModel handDetector;
    private NewTFLiteHandDetectionAPIModel2 handDetector2;
    private NewTFLiteAttentionDetectionAPIModel attentionDetector;
    private NewTFLiteDistanceDetectionAPIModel faceDetector;
    private NewMNNFaceDetectionAPIModel mnnFaceDetector;
    private TFLiteBodyDetectionAPIModel postureDetector;

    /**
     * Starts true and only release writes it, to false, so a released instance never calls back
     * again. Volatile so a clear made on another thread is seen by the thread running recognition.
     */
    private volatile boolean mWorking = true;

    /**
     * Types not in the switch, including the deprecated FACE code 1, fall through with no callback
     * at all. DISTANCE and DISTANCE_YAYA share one detector and differ only in the type forwarded
     * to recognizeImage.
     */
    public void processImage(int requestType, String path, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType), path, callback}, this, changeQuickRedirect, false, 16977, new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestType) {
            case NewAiManager.HAND:
                processHandImage(path, callback);
                break;
            case NewAiManager.DISTANCE:
                processFaceImage(path, callback, requestType);
                break;
            case NewAiManager.HAND2:
                processHandImage2(path, callback);
                break;
            case NewAiManager.CONCERN:
                processAttentionImage(path, callback, requestType);
                break;
            case NewAiManager.NEW_FACE:
                processMnnFaceImage(path, callback, requestType);
                break;
            case NewAiManager.DISTANCE_YAYA:
                processFaceImage(path, callback, requestType);
                break;
            case NewAiManager.BODY:
                processPostureImage(path, callback, requestType);
                break;
        }
    }

    /**
     * The only path that still calls back when create gives null, sending an empty path and a
     * fixed Result in place of a detection.
     */
    private void processAttentionImage(String path, OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{path, callback, new Integer(type)}, this, changeQuickRedirect, false, 16978, new Class[]{String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (attentionDetector == null) {
            attentionDetector = NewTFLiteAttentionDetectionAPIModel.create(NewAiManager.INPUT_HEIGHT, NewAiManager.INPUT_WIDTH);
        }
        if (attentionDetector != null) {
            // BitmapFactory.decodeFile returns null for a file it cannot decode; that null is
            // handed to the detector as is.
            OnRecognizeCallback.Result resultString = attentionDetector.recognizeImage(BitmapFactory.decodeFile(path), type);
            if (mWorking) {
                callback.onRecognised(path, resultString);
            }
        } else {
            // Detector could not be created: report a fallback result
            if (mWorking) {
                callback.onRecognised("", new OnRecognizeCallback.Result<>(2, 3, ""));
            }
        }
    }

    private void processMnnFaceImage(String path, OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{path, callback, new Integer(type)}, this, changeQuickRedirect, false, 16979, new Class[]{String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mnnFaceDetector == null) {
            mnnFaceDetector = NewMNNFaceDetectionAPIModel.create(NewAiManager.INPUT_HEIGHT, NewAiManager.INPUT_WIDTH);
        }
        // The result carries a FaceDetectResult payload; the hand path declares String and the
        // other paths use the raw Result type.
        OnRecognizeCallback.Result<FaceDetectResult> result = mnnFaceDetector.recognizeImage(BitmapFactory.decodeFile(path), type);
        if (mWorking) {
            callback.onRecognised(path, result);
        }
    }

    private void processPostureImage(String path, OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{path, callback, new Integer(type)}, this, changeQuickRedirect, false, 16980, new Class[]{String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (postureDetector == null) {
            postureDetector = TFLiteBodyDetectionAPIModel.create(NewAiManager.INPUT_HEIGHT, NewAiManager.INPUT_WIDTH);
        }
        OnRecognizeCallback.Result resultString = postureDetector.recognizeImage(BitmapFactory.decodeFile(path), type);
        if (mWorking) {
            callback.onRecognised(path, resultString);
        }
    }

    private void processHandImage(String path, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{path, callback}, this, changeQuickRedirect, false, 16981, new Class[]{String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handDetector == null) {
            handDetector = NewTFLiteHandDetectionAPIModel.create(NewAiManager.INPUT_HEIGHT, NewAiManager.INPUT_WIDTH);
        }
        if (handDetector != null) {
            // Sends the HAND constant rather than a caller-given type, since only HAND requests
            // reach this method.
            OnRecognizeCallback.Result<String> resultString = handDetector.recognizeImage(BitmapFactory.decodeFile(path), NewAiManager.HAND);
            if (mWorking) {
                callback.onRecognised(path, resultString);
            }
        }
    }

    private void processHandImage2(String path, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{path, callback}, this, changeQuickRedirect, false, 16982, new Class[]{String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handDetector2 == null) {
            handDetector2 = NewTFLiteHandDetectionAPIModel2.create(NewAiManager.INPUT_HEIGHT, NewAiManager.INPUT_WIDTH);
        }
        if (handDetector2 != null) {
            // Likewise fixed to HAND2, the only code routed here.
            OnRecognizeCallback.Result resultString = handDetector2.recognizeImage(BitmapFactory.decodeFile(path), NewAiManager.HAND2);
            if (mWorking) {
                callback.onRecognised(path, resultString);
            }
        }
    }

    private void processFaceImage(String path, OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{path, callback, new Integer(type)}, this, changeQuickRedirect, false, 16983, new Class[]{String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (faceDetector == null) {
            faceDetector = NewTFLiteDistanceDetectionAPIModel.create(NewAiManager.INPUT_HEIGHT, NewAiManager.INPUT_WIDTH);
        }
        if (faceDetector != null) {
            // type is DISTANCE or DISTANCE_YAYA, so the shared detector receives whichever code
            // the request used.
            OnRecognizeCallback.Result resultString = faceDetector.recognizeImage(BitmapFactory.decodeFile(path), type);
            if (mWorking) {
                callback.onRecognised(path, resultString);
            }
        }
    }

    /**
     * Maps the default display's Surface rotation to degrees, e.g. ROTATION_270 gives 270; any
     * other value, ROTATION_0 included, gives 0.
     */
    private int getScreenOrientation(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16984, new Class[]{Activity.class}, Integer.TYPE);
        // A redirect that supports this call supplies the degrees instead.
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    /**
     * Leaves the detectors in place; it only silences callbacks, so calls made afterwards still
     * run detection but report nothing.
     */
    public void release() {
        mWorking = false;
    }
}
