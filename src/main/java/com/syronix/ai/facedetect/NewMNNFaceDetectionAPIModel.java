/*
 * Detects faces in a bitmap, then runs keypoints, alignment and feature extraction for each face
 * through NewAiSdkInvoker. The boxes and features are collected into a FaceDetectResult. The
 * packed RGB bytes are built once and serve as input to detection, keypoints and alignment, while
 * feature extraction takes the aligned crop instead. The buffers come from create and are
 * overwritten per call, so calls on one instance must not overlap.
 */
package com.syronix.ai.facedetect;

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
 * 人脸检测
 */
public class NewMNNFaceDetectionAPIModel implements Classifier {

  private static final String TAG = "TFLiteHandDetectionAPI";

  public static ChangeQuickRedirect changeQuickRedirect;

  private int inputWidth;
  private int inputHeight;

  private ByteBuffer imgData;

  private int[] intValues;


  private NewMNNFaceDetectionAPIModel() {
      // 内部构造器，不需要实现内容
  }


  /**
   * Sizes the buffers from the input dimensions. For example, height 480 and width 640 give 307200
   * pixels and a 921600-byte RGB buffer.
   */
  public static NewMNNFaceDetectionAPIModel create(int height, int width) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(height), new Integer(width)}, null, changeQuickRedirect, true, 17040, new Class[]{Integer.TYPE, Integer.TYPE}, NewMNNFaceDetectionAPIModel.class);
    if (proxyResult.isSupported) {
      return (NewMNNFaceDetectionAPIModel) proxyResult.result;
    }
    NewMNNFaceDetectionAPIModel d = new NewMNNFaceDetectionAPIModel();
    d.inputHeight = height;
    d.inputWidth = width;

    d.imgData = ByteBuffer.allocateDirect(1 * d.inputHeight * d.inputWidth * 3);
    d.imgData.order(ByteOrder.nativeOrder());

    d.intValues = new int[d.inputHeight * d.inputWidth];

    return d;
  }


  @Override
  public OnRecognizeCallback.Result<FaceDetectResult> recognizeImage(Bitmap bitmap, int code) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(code)}, this, changeQuickRedirect, false, 17041, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
    if (proxyResult.isSupported) {
      return (OnRecognizeCallback.Result) proxyResult.result;
    }
    if (bitmap == null) {
      // A null bitmap returns a null payload with status 0.
      return new OnRecognizeCallback.Result<FaceDetectResult>(null, 0);
    }
    // Exceptions from getPixels are not caught here and reach the caller. The bitmap is expected
    // to be exactly inputWidth by inputHeight, because the loop below reads rows with inputWidth
    // as stride.
    bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    // Rewinding starts each frame at position 0, so the previous frame is overwritten.
    imgData.rewind();
    for (int i = 0; i < inputHeight; ++i) {
      for (int j = 0; j < inputWidth; ++j) {
        final int pixelValue = intValues[i * inputWidth + j];
        imgData.put((byte) ((pixelValue >> 16) & 0xFF));
        imgData.put((byte) ((pixelValue >> 8) & 0xFF));
        imgData.put((byte) ((pixelValue & 0xFF)));
      }
    }

    // The bytes are copied out once, and that same array feeds every SDK call except feature
    // extraction.
    byte[] imgByteData = ImageUtils.getByteFromBuffer(imgData);
    // 先人脸检测
    NewAiSdkInvoker.InvokeResult faceResult = NewAiSdkInvoker.getFaceMergeDetectFace(imgByteData, inputWidth, inputHeight, 3, "image_face", 2);
    float[][] faceData;
    // With a null value the array is empty, so the per-face loop below does not run and the result
    // has no features.
    if (faceResult.value == null) {
      faceData = new float[0][0];
    } else {
      faceData = (float[][]) faceResult.value;
    }
    LogU.L.d("recognizeresult", "new ai sdk 检测人脸位置: " + Arrays.deepToString(faceData) + ",extraInfo: " + faceResult.extraInfo + " , getIsUpload = " + faceResult.upload);
    FaceDetectResult result = new FaceDetectResult();
    result.setPoints(faceData);
    // 对于每张人脸
    for (float[] face : faceData) {
      // 先提取关键点
      NewAiSdkInvoker.InvokeResult keyXyResult = NewAiSdkInvoker.getFaceMergeKeypoints(imgByteData, inputWidth, inputHeight, 3, face, "image_face", 2);
      float[] key_xy_float;
      if (keyXyResult.value == null) {
        key_xy_float = new float[0];
      } else {
        key_xy_float = (float[]) keyXyResult.value;
      }
      // A face with no keypoints is skipped entirely, with no alignment and no feature. As a
      // result, features can be shorter than points, and entry i of one need not belong to entry i
      // of the other.
      if (key_xy_float.length != 0) {
        // 再人脸对齐
        NewAiSdkInvoker.InvokeResult faceByteResult = NewAiSdkInvoker.getFaceMergeAlign(imgByteData, inputWidth, inputHeight, 3, key_xy_float, "image_face", 2);
        byte[] face_byte;
        if (faceByteResult.value == null) {
          face_byte = new byte[0];
        } else {
          face_byte = (byte[]) faceByteResult.value;
        }
        if (face_byte.length != 0) {
          // 再人脸特征提取
          NewAiSdkInvoker.InvokeResult faceFetureResult = NewAiSdkInvoker.getFaceMergeExtractFecture(face_byte, 112, 112, 3, "image_face", 2);
          float[] feature;
          if (faceFetureResult.value == null) {
            // A null feature still adds an empty array. So every face that reaches this step adds
            // exactly one entry, possibly empty.
            feature = new float[0];
          } else {
            feature = (float[]) faceFetureResult.value;
          }
          LogU.L.d("recognizeresult", "new ai sdk 人脸特征提取完成: " + Arrays.toString(feature) + ",extraInfo: " + faceFetureResult.extraInfo + " , getIsUpload = " + faceFetureResult.upload);
          result.getFeatures().add(feature);
        }
      }
    }

    // extraInfo and upload come only from the detection call. Those from the per-face calls are
    // not returned, and only the feature step logs its own.
    return new OnRecognizeCallback.Result<FaceDetectResult>(result, code, faceResult.extraInfo, faceResult.upload);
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
