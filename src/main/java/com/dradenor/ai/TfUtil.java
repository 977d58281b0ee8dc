/*
 * Decodes the image at path and scales it to AiManager's input size. It then runs the image
 * through a detector held in a field and hands the path and a result to the callback. Any request
 * type other than HAND goes to the attention detector. Because each detector is created only once,
 * a later modelPath for the same kind is ignored. A detector that can't be created, or that
 * throws, gives a placeholder result instead of an error.
 */
package com.dradenor.ai;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.ai.api.AiManager;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.handdetect.TFLiteHandDetectionAPIModel;
import com.dradenor.ai.persondetect.TFLiteAttentionDetectionAPIModel;
import com.dradenor.ai.utils.LogU;

import java.io.File;

/**
 * Runs the old SDK's TFLite detectors on an image file for AiManager: the hand model for HAND, the
 * person and face-angle models for CONCERN and both distance types. Each detector is made on first
 * use from the given model file (or the asset of the same name) and kept.
 */
public class TfUtil {

    private static final String PERSON_MODEL = "person_detect_quantized_model.tflite";

    private TFLiteHandDetectionAPIModel handDetector;
    private TFLiteAttentionDetectionAPIModel attentionDetector;

    public void processImage(int requestType, String path, String modelPath, OnRecognizeCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that can't be decoded leaves bitmap null, and null is what the detector receives.
        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, AiManager.INPUT_WIDTH, AiManager.INPUT_HEIGHT, true);
        }
        AssetManager assets = AppContextHolder.getContext().getAssets();
        OnRecognizeCallback.Result result;
        try {
            if (requestType == AiManager.HAND) {
                if (handDetector == null) {
                    handDetector = TFLiteHandDetectionAPIModel.create(assets, new File(modelPath).getName(), modelPath,
                            AiManager.INPUT_HEIGHT, AiManager.INPUT_WIDTH, true);
                }
                result = handDetector == null ? new OnRecognizeCallback.Result<>("", requestType, "")
                        : handDetector.recognizeImage(bitmap, requestType);
            } else {
                if (attentionDetector == null) {
                    // The person model is looked for in the same folder as modelPath, under the
                    // fixed PERSON_MODEL name.
                    String personPath = new File(new File(modelPath).getParentFile(), PERSON_MODEL).getAbsolutePath();
                    attentionDetector = TFLiteAttentionDetectionAPIModel.create(assets, PERSON_MODEL,
                            new File(modelPath).getName(), personPath, modelPath,
                            AiManager.INPUT_HEIGHT, AiManager.INPUT_WIDTH, true);
                }
                // The placeholder for a missing attention detector carries 2 as its first value,
                // not the empty string used in the hand case.
                result = attentionDetector == null ? new OnRecognizeCallback.Result<>(2, requestType, "")
                        : attentionDetector.recognizeImage(bitmap, requestType);
            }
        } catch (Exception e) {
            LogU.L.e("TfUtil", "model failed: " + e.getMessage());
            result = new OnRecognizeCallback.Result<>("", requestType, "");
        }
        callback.onRecognised(path, result);
    }
}
