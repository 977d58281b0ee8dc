/*
 * Packs a bitmap into RGB bytes the same way as the other models here. It then asks
 * NewAiSdkInvoker.getDistance whether the subject is near and returns the answer as a Boolean
 * result. Each attempt to read the bitmap's pixels is reported to EventBus under
 * DISTANCE_IMAGE_PARSE with the required and actual sizes, whether it succeeds or fails. The
 * buffers are allocated once in create and reused on every call, so one instance serves one call
 * at a time.
 */
package com.syronix.ai.distancedetact;

import android.graphics.Bitmap;

import com.baidu.homework.livecommon.event.EventKeys;
import com.baidu.homework.livecommon.event.EventBus;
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

/**
 * 距离检测
 */
public class NewTFLiteDistanceDetectionAPIModel implements Classifier {

  private static final String TAG = "TFLiteFaceDetectionAPI";

  public static ChangeQuickRedirect changeQuickRedirect;

  private int inputWidth;
  private int inputHeight;

  private ByteBuffer imgData;

  private int[] intValues;


  private NewTFLiteDistanceDetectionAPIModel() {
      // 内部构造器，不需要实现内容
  }


  /**
   * Sizes the buffers from the input dimensions. For example, width 320 and height 240 give 76800
   * pixels and a 230400-byte buffer.
   */
  public static NewTFLiteDistanceDetectionAPIModel create(int height, int width) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(height), new Integer(width)}, null, changeQuickRedirect, true, 17037, new Class[]{Integer.TYPE, Integer.TYPE}, NewTFLiteDistanceDetectionAPIModel.class);
    if (proxyResult.isSupported) {
      return (NewTFLiteDistanceDetectionAPIModel) proxyResult.result;
    }
    NewTFLiteDistanceDetectionAPIModel d = new NewTFLiteDistanceDetectionAPIModel();
    d.inputHeight = height;
    d.inputWidth = width;

    d.imgData = ByteBuffer.allocateDirect(1 * d.inputHeight * d.inputWidth * 3);
    d.imgData.order(ByteOrder.nativeOrder());

    d.intValues = new int[d.inputHeight * d.inputWidth];

    return d;
  }


  @Override
  public OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int code) {
    // If PatchProxy reports isSupported, its result replaces everything below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(code)}, this, changeQuickRedirect, false, 17038, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
    if (proxyResult.isSupported) {
      return (OnRecognizeCallback.Result) proxyResult.result;
    }
    if (bitmap == null) {
      // A null bitmap returns false with status 2 and reports no event.
      return new OnRecognizeCallback.Result<Boolean>(false, 2);
    }
    try {
      bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
      // Result "0" is reported only after getPixels returns without throwing. A bitmap larger than
      // the input size throws here, because intValues holds only inputWidth times inputHeight
      // ints.
      EventBus.report(EventKeys.DISTANCE_IMAGE_PARSE, new String[]{"result", "0", "requredW", "" + inputWidth, "requredH", "" + inputHeight, "actualW", "" + bitmap.getWidth(), "actualH", "" + bitmap.getHeight()});
    } catch (Exception e) {
      LogU.L.e("new ai sdk recognizeImage", "distance 图片解析问题，bitmap(w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight() + "), input(" + inputWidth + ", " + inputHeight + ")");
      // The failure event adds result "1" and the exception message. The caller then gets false
      // with status 2 instead of its own code.
      EventBus.report(EventKeys.DISTANCE_IMAGE_PARSE, new String[]{"result", "1", "requredW", "" + inputWidth, "requredH", "" + inputHeight, "actualW", "" + bitmap.getWidth(), "actualH", "" + bitmap.getHeight(), "erroMsg", e.getMessage()});
      return new OnRecognizeCallback.Result<Boolean>(false, 2);
    }
    // Rewinding lets each frame overwrite the previous one from position 0.
    imgData.rewind();
    for (int i = 0; i < inputHeight; ++i) {
      for (int j = 0; j < inputWidth; ++j) {
        final int pixelValue = intValues[i * inputWidth + j];
        // Red, green and blue come from bits 16, 8 and 0 of the ARGB int. For example, 0xFF102030
        // gives 0x10, 0x20, 0x30.
        imgData.put((byte) ((pixelValue >> 16) & 0xFF));
        imgData.put((byte) ((pixelValue >> 8) & 0xFF));
        imgData.put((byte) ((pixelValue & 0xFF)));
      }
    }
    NewAiSdkInvoker.InvokeResult resultIsNear = NewAiSdkInvoker.getDistance(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight, 3, "image_distance", 2);
    // Boolean.TRUE.equals turns a null or any non-TRUE value into false, so a missing SDK answer
    // reads as not near.
    Boolean isNear = Boolean.TRUE.equals(resultIsNear.value);
    LogU.L.d("recognizeresult", "new ai sdk getDistance isNear: " + isNear + ", extraInfo: " + resultIsNear.extraInfo + " getIsUpload:" + resultIsNear.upload);

    // The Boolean is returned under the caller's code, with the SDK's extraInfo and upload flag
    // attached.
    return new OnRecognizeCallback.Result<Boolean>(isNear, code, resultIsNear.extraInfo, resultIsNear.upload);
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

  /**
   * setNumThreads and setUseNNAPI ignore their arguments and change no state.
   */
  public void setNumThreads(int num_threads) {
  }

  public void setUseNNAPI(boolean isChecked) {
  }

}
