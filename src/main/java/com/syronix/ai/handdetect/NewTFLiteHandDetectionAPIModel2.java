/*
 * Packs an Android Bitmap into row-major RGB bytes and sends them to NewAiSdkInvoker.getHandInfo,
 * which returns a two-dimensional float array as the result value. create fixes the input width
 * and height once and allocates the pixel array and byte buffer that recognizeImage overwrites on
 * every call. Each public method first offers the call to PatchProxy, which can supply the result
 * instead. When there is no bitmap, or the SDK gives no value, the caller still receives an empty
 * array rather than null.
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
import java.util.Arrays;

public class NewTFLiteHandDetectionAPIModel2 implements Classifier {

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
     * Direct buffer sized at three bytes per pixel, one red, green, blue triple each, reused and
     * rewound on every call.
     */
    private ByteBuffer imgData;
    /**
     * Private so that instances only come from create.
     */
    private NewTFLiteHandDetectionAPIModel2() {
    }

  /**
   * Creates a detector for input images of the given size.
   *
   * @param h The image height of the input
   * @param w The image width of the input
   */
    public static NewTFLiteHandDetectionAPIModel2 create(
            final int h, final int w) {
        // When PatchProxy reports the call as supported, its result is returned and no buffers are
        // allocated here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(h), new Integer(w)}, null, changeQuickRedirect, true, 17044, new Class[]{Integer.TYPE, Integer.TYPE}, NewTFLiteHandDetectionAPIModel2.class);
        if (proxyResult.isSupported) {
            return (NewTFLiteHandDetectionAPIModel2) proxyResult.result;
        }

        final NewTFLiteHandDetectionAPIModel2 d = new NewTFLiteHandDetectionAPIModel2();
        d.inputHeight = h;
        d.inputWidth = w;

        // Pre-allocate buffers.
        d.imgData = ByteBuffer.allocateDirect(1 * d.inputHeight * d.inputWidth * 3);

        // For example, h = 120 and w = 160 give a buffer of 120 * 160 * 3 = 57600 bytes and an int
        // array of 19200 pixels.
        d.imgData.order(ByteOrder.nativeOrder());
        d.intValues = new int[d.inputHeight * d.inputWidth];

        return d;
    }

    /** Runs inference and returns the classification results. */
    @Override
    public OnRecognizeCallback.Result<float[][]> recognizeImage(final Bitmap bitmap, int setGrayscale) {
        // A supported patch result replaces the whole recognition path.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(setGrayscale)}, this, changeQuickRedirect, false, 17045, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }

        String handType = "";
        // A 0 by 0 array is the default, so both the null-bitmap path and a null SDK value return
        // an empty, non-null array.
        float[][] hands = new float[0][0];
        if (bitmap == null) {
            // This path uses the three-argument constructor with an empty label, unlike the
            // success path, which passes extraInfo and the upload flag.
            return new OnRecognizeCallback.Result<>(hands, setGrayscale, handType);
        }
        // Pack the pixels as RGB bytes.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        ((Buffer) imgData).rewind();
        // Rows outer and columns inner, so the bytes are written in row-major order starting at
        // the position reset by rewind.
        for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
                int pixelValue = intValues[i * inputWidth + j];

                // Extracts red, green and blue in that order and discards alpha; for example
                // 0x80102030 becomes 0x10, 0x20, 0x30.
                imgData.put((byte)((pixelValue & 0xFF0000) >> 16));
                imgData.put((byte)((pixelValue & 0xFF00) >> 8));
                imgData.put((byte)(pixelValue & 0xFF));
            }
        }

        // Run the inference call.
        NewAiSdkInvoker.InvokeResult result = NewAiSdkInvoker.getHandInfo(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight,3, "image_hand", 2);

        if (result.value != null) {
            // The SDK value must be a float[][]; any other type makes this cast throw
            // ClassCastException.
            hands = (float[][]) result.value;
        }
        // Arrays.deepToString prints the nested rows, where toString would print only the outer
        // array's reference.
        LogU.L.d("recognizeresult", "new ai sdk getHandInfo : " + Arrays.deepToString(hands) + ",extraInfo: " + result.extraInfo + " , getIsUpload = " + result.upload);
        return new OnRecognizeCallback.Result<>(hands, setGrayscale, result.extraInfo, result.upload);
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
