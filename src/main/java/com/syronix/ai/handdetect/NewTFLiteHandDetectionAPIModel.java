/*
 * Packs an Android Bitmap into row-major RGB bytes and sends them to NewAiSdkInvoker.getHand,
 * which returns a hand label as a string result. create fixes the input width and height once and
 * allocates the pixel array and byte buffer that recognizeImage refills on every call, so an
 * instance carries state shared by all its calls. Each public method first offers the call to
 * PatchProxy, and a patched result, when present, replaces the method body.
 */
package com.syronix.ai.handdetect;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.NewAiSdkInvoker;
import com.dradenor.ai.Classifier;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NewTFLiteHandDetectionAPIModel implements Classifier {

    /**
     * PatchProxy reads this static field to decide whether a replacement implementation handles a
     * guarded call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TFLiteHandDetectionAPI";
    /** Preallocated buffers for storing image data in. */
    private int[] intValues;
    /** Dimensions of inputs. */
    private int inputWidth;
    private int inputHeight;
    /**
     * Direct buffer of inputWidth * inputHeight * 3 bytes holding one red, green, blue triple per
     * pixel with no alpha; it is reused across calls.
     */
    private ByteBuffer imgData;
    /**
     * Private so that instances only come from create, which sets the sizes and allocates both
     * buffers.
     */
    private NewTFLiteHandDetectionAPIModel() {
    }

  /**
   * Creates a detector for input images of the given size.
   *
   * @param h The image height of the input
   * @param w The image width of the input
   */
    public static NewTFLiteHandDetectionAPIModel create(
            final int h, final int w) {
        // When PatchProxy reports the call as supported, its result is returned and none of the
        // setup below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(h), new Integer(w)}, null, changeQuickRedirect, true, 17042, new Class[]{Integer.TYPE, Integer.TYPE}, NewTFLiteHandDetectionAPIModel.class);
        if (proxyResult.isSupported) {
            return (NewTFLiteHandDetectionAPIModel) proxyResult.result;
        }

        final NewTFLiteHandDetectionAPIModel d = new NewTFLiteHandDetectionAPIModel();
        d.inputHeight = h;
        d.inputWidth = w;

        // Pre-allocate buffers.
        d.imgData = ByteBuffer.allocateDirect(1 * d.inputHeight * d.inputWidth * 3);

        // With h = w = 224, the buffer above holds 224 * 224 * 3 = 150528 bytes and intValues
        // below holds 50176 ints.
        d.imgData.order(ByteOrder.nativeOrder());
        // One ARGB int per pixel; Bitmap.getPixels throws if this array is shorter than the
        // bitmap's width times height.
        d.intValues = new int[d.inputHeight * d.inputWidth ];

        return d;
    }

    /** Runs inference and returns the classification results. */
    @Override
    public OnRecognizeCallback.Result<String> recognizeImage(final Bitmap bitmap, int setGrayscale) {
        // A supported patch result is returned in place of the whole recognition path.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(setGrayscale)}, this, changeQuickRedirect, false, 17043, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }
        // A null bitmap yields an empty label and 0 instead of the caller's setGrayscale value,
        // and the buffers are left untouched.
        if (bitmap == null) {
            return new OnRecognizeCallback.Result<>("", 0);
        }
        // Pack the pixels as RGB bytes.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        ((Buffer) imgData).rewind();
        // The rewind above puts the position back at 0, so each call overwrites the buffer from
        // the start instead of running past its capacity.
        for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
                int pixelValue = intValues[i * inputWidth + j];

                // Keeps the red, green and blue bytes and drops alpha; for example 0xFF336699
                // becomes 0x33, 0x66, 0x99.
                imgData.put((byte)((pixelValue & 0xFF0000) >> 16));
                imgData.put((byte)((pixelValue & 0xFF00) >> 8));
                imgData.put((byte)(pixelValue & 0xFF));
            }
        }
        // Run the inference call.
        NewAiSdkInvoker.InvokeResult result = NewAiSdkInvoker.getHand(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight,3, "image_hand", 2);
        // The label stays empty when the SDK returns no value, so the result never carries a null
        // label.
        String handType = "";
        if (result.value != null) {
            handType = (String) result.value;
        }
        LogU.L.d("recognizeresult", "new ai sdk getHand hand: " + handType + ",extraInfo: " + result.extraInfo + " , getIsUpload = " + result.upload);
        // The result carries the caller's setGrayscale along with the SDK's extraInfo and upload
        // flag.
        return new OnRecognizeCallback.Result<>(handType, setGrayscale, result.extraInfo, result.upload);
    }

    /**
     * The statistics hooks and close do nothing; getStatString always returns an empty string.
     */
    @Override
    public void enableStatLogging(final boolean debug) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
    }
}
