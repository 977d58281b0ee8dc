package com.dradenor.ai;

import android.graphics.Bitmap;

import com.dradenor.ai.api.OnRecognizeCallback;

/**
 * A detection model that runs on one image at a time. The kind of result depends on the model.
 */
public interface Classifier {
    OnRecognizeCallback.Result<?> recognizeImage(Bitmap bitmap, int code);

    void enableStatLogging(boolean debug);

    String getStatString();

    void close();
}
