/*
 * Packs an Android Bitmap into row-major RGB bytes and sends them to NewAiSdkInvoker.getAttention,
 * which returns an integer attention value. create fixes the input width and height once and
 * allocates the pixel array and byte buffer that recognizeImage refills on every call. Before
 * packing, recognizeImage copies the bitmap's pixels inside a try block and reports the outcome to
 * EventBus under ATTENTION_IMAGE_PARSE, with result "0" on success and "1" on failure, along with
 * the required and actual sizes. A null bitmap or a failed copy returns the default value 2 with 3
 * in place of setGrayscale.
 */
package com.syronix.ai.persondetect;

import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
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

public class NewTFLiteAttentionDetectionAPIModel implements Classifier {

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
     * Direct buffer of inputWidth * inputHeight * 3 bytes, one red, green, blue triple per pixel,
     * reused across calls.
     */
    private ByteBuffer imgData;
    /**
     * Private so that instances only come from create.
     */
    private NewTFLiteAttentionDetectionAPIModel() {
    }

  /**
   * Creates a detector for input images of the given size.
   *
   * @param h The image height of the input
   * @param w The image width of the input
   */
    public static NewTFLiteAttentionDetectionAPIModel create(
            final int h, final int w) {
        // When PatchProxy reports the call as supported, its result is returned and none of the
        // setup below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(h), new Integer(w)}, null, changeQuickRedirect, true, 17046, new Class[]{Integer.TYPE, Integer.TYPE}, NewTFLiteAttentionDetectionAPIModel.class);
        if (proxyResult.isSupported) {
            return (NewTFLiteAttentionDetectionAPIModel) proxyResult.result;
        }

        final NewTFLiteAttentionDetectionAPIModel d = new NewTFLiteAttentionDetectionAPIModel();
        d.inputHeight = h;
        d.inputWidth = w;

        // Pre-allocate buffers.
        d.imgData = ByteBuffer.allocateDirect(1 * d.inputHeight * d.inputWidth * 3);

        // With h = 96 and w = 128, the buffer above holds 96 * 128 * 3 = 36864 bytes and intValues
        // below holds 12288 ints.
        d.imgData.order(ByteOrder.nativeOrder());
        d.intValues = new int[d.inputHeight * d.inputWidth];

        return d;
    }

    /** Runs inference and returns the classification results. */
    @Override
    public OnRecognizeCallback.Result recognizeImage(final Bitmap bitmap, int setGrayscale) {
        // It is declared before the patch check, so the null-bitmap and failed-copy paths return
        // this default.
        int hands = 2; // default when no result is available
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(setGrayscale)}, this, changeQuickRedirect, false, 17047, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }

        // A null bitmap returns the default value 2 and 3, with no event reported and the buffers
        // untouched.
        if (bitmap == null) {
            return new OnRecognizeCallback.Result<>(hands, 3);
        }
        // Pack the pixels as RGB bytes; report whether the bitmap fits the input size.
        try {
            // getPixels throws when intValues cannot hold the bitmap's width times height pixels,
            // so a bitmap larger than the input size takes the catch path.
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The event payload is a flat array of alternating keys and values, so the required
            // width and height sit beside the actual bitmap size.
            EventBus.report(EventKeys.ATTENTION_IMAGE_PARSE, new String[]{"result", "0", "requredW", inputWidth + "", "requredH", inputHeight + "", "actualW", bitmap.getWidth() + "", "actualH", bitmap.getHeight() + ""});
        } catch (Exception e) {
            LogU.L.e("recognizeImage", "new ai sdk  concern 图片解析问题，bitmap(w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight()+"), input(" + inputWidth + ", " + inputHeight + ")");
            // The failure event adds an erroMsg key carrying the exception message, after which
            // the method returns early without calling the SDK.
            EventBus.report(EventKeys.ATTENTION_IMAGE_PARSE, new String[]{"result", "1", "requredW", inputWidth + "", "requredH", inputHeight + "", "actualW", bitmap.getWidth() + "", "actualH", bitmap.getHeight() + "", "erroMsg", e.getMessage()});
            return new OnRecognizeCallback.Result<>(hands, 3);
        }
        LogU.L.d("bitmapsize", "new ai sdk  w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight());

        ((Buffer) imgData).rewind();
        for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
                int pixelValue = intValues[i * inputWidth + j];

                // Writes red, green and blue in that order and drops alpha; for example 0xFFA0B0C0
                // becomes 0xA0, 0xB0, 0xC0.
                imgData.put((byte)((pixelValue & 0xFF0000) >> 16));
                imgData.put((byte)((pixelValue & 0xFF00) >> 8));
                imgData.put((byte)(pixelValue & 0xFF));

            }
        }
        // ByteBuffer.toString shows the position, limit and capacity; after a full fill, the
        // position equals the capacity.
        Log.e("TFLiteHandDetectionAPI", imgData.toString());
        // Run the inference call.
        NewAiSdkInvoker.InvokeResult result = NewAiSdkInvoker.getAttention(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight,3, "image_attention", 2);

        if (result.value != null) {
            // The SDK value is unboxed from Integer and replaces the default 2 only when it is
            // non-null.
            hands = (Integer) result.value;
        }
        LogU.L.d("recognizeImage", "new ai sdk getAttention = " + hands + ",extraInfo: " + result.extraInfo + " , getIsUpload = " + result.upload);
        // Unlike the early returns, this result carries the caller's setGrayscale, the SDK's
        // extraInfo and the upload flag.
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
