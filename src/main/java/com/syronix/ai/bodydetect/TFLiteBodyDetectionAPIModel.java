/*
 * Turns a bitmap into a packed RGB byte image and passes it to the native body landmark inference
 * in NewAiSdkInvoker, returning the landmarks as a float[][] result. create sizes two reusable
 * buffers from the model input dimensions once. Each recognizeImage call overwrites those buffers,
 * so calls on one instance must not overlap. Both entry points first offer the call to Robust's
 * PatchProxy, which may answer in their place.
 */
package com.syronix.ai.bodydetect;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.NewAiSdkInvoker;
import com.dradenor.ai.Classifier;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 坐姿识别
 */
public class TFLiteBodyDetectionAPIModel implements Classifier {

  private static final String TAG = "TFLiteHandDetectionAPI";

  public static ChangeQuickRedirect changeQuickRedirect;

  private int inputWidth;
  private int inputHeight;

  private ByteBuffer imgData;

  private int[] intValues;


  private TFLiteBodyDetectionAPIModel() {
      // 内部构造器，不需要实现内容
  }


  /**
   * The constructor is private, so the buffers are always sized here. For example, height 192 and
   * width 256 give a 49152-entry pixel array and a 147456-byte RGB buffer.
   */
  public static TFLiteBodyDetectionAPIModel create(int height, int width) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(height), new Integer(width)}, null, changeQuickRedirect, true, 17035, new Class[]{Integer.TYPE, Integer.TYPE}, TFLiteBodyDetectionAPIModel.class);
    if (proxyResult.isSupported) {
      return (TFLiteBodyDetectionAPIModel) proxyResult.result;
    }
    TFLiteBodyDetectionAPIModel d = new TFLiteBodyDetectionAPIModel();

    d.inputHeight = height;
    d.inputWidth = width;

    d.imgData = ByteBuffer.allocateDirect(1 * d.inputHeight * d.inputWidth * 3);
    // Byte order only affects multi-byte access. The loop below writes single bytes, so the packed
    // layout does not depend on it.
    d.imgData.order(ByteOrder.nativeOrder());

    d.intValues = new int[d.inputHeight * d.inputWidth];


    return d;
  }

  @Override
  public OnRecognizeCallback.Result<float[][]> recognizeImage(Bitmap bitmap, int code) {
    // If PatchProxy reports isSupported, its result replaces everything below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(code)}, this, changeQuickRedirect, false, 17036, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
    if (proxyResult.isSupported) {
      return (OnRecognizeCallback.Result) proxyResult.result;
    }
    if (bitmap == null) {
      // A null bitmap yields an empty landmark array with status 3 rather than the caller's code.
      return new OnRecognizeCallback.Result<float[][]>(new float[0][], 3);
    }
    try {
      // getPixels uses the bitmap's own width as row stride and throws if the pixels do not fit
      // intValues. The loop below reads with inputWidth as stride, so the bitmap is expected to be
      // exactly inputWidth by inputHeight.
      bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    } catch (Exception e) {
      LogU.L.e("recognizeImage", "new ai sdk  concern 图片解析问题，bitmap(w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight() + "), input(" + inputWidth + ", " + inputHeight + ")");
      return new OnRecognizeCallback.Result<float[][]>(new float[0][], 3);
    }
    // Resetting the position to 0 makes each call overwrite the previous frame instead of running
    // past the buffer's end.
    imgData.rewind();
    for (int i = 0; i < inputHeight; ++i) {
      for (int j = 0; j < inputWidth; ++j) {
        final int pixelValue = intValues[i * inputWidth + j];
        // Each ARGB int is split into R, G and B bytes, and alpha is dropped. For example,
        // 0xFF336699 becomes 0x33, 0x66, 0x99.
        imgData.put((byte) ((pixelValue >> 16) & 0xFF));
        imgData.put((byte) ((pixelValue >> 8) & 0xFF));
        imgData.put((byte) ((pixelValue & 0xFF)));
      }
    }
    NewAiSdkInvoker.InvokeResult bodyPostureData = NewAiSdkInvoker.bodyDetLandmarkInfer(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight, 3, "image_body", 2);
    float[][] body_posture_data;
    // A null SDK value becomes an empty array, so the log line and callers never receive null.
    if (bodyPostureData.value == null) {
      body_posture_data = new float[0][0];
    } else {
      body_posture_data = (float[][]) bodyPostureData.value;
    }
    LogU.L.d("recognizeImage", "new ai sdk getBodyPosture = " + Arrays.deepToString(body_posture_data) + ",extraInfo: " + bodyPostureData.extraInfo);
    return new OnRecognizeCallback.Result<float[][]>(body_posture_data, code, bodyPostureData.extraInfo, bodyPostureData.upload);
  }

  @Override
  public void enableStatLogging(boolean debug) {
  }

  @Override
  public String getStatString() {
    return "";
  }

  @Override
  public void close() {
  }


}
