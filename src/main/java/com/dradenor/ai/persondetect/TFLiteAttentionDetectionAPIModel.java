/*
 * Runs a two-stage on-device attention estimate: a TensorFlow Lite person detector on the whole
 * frame, then a second TensorFlow Lite model on each person crop. create loads both interpreters
 * and sizes the input buffers from the given dimensions. recognizeImage then packs the bitmap into
 * imgData and runs the detector into the four output arrays. It passes the frame bytes and
 * detections to ZybAISDK.getPersonList to get crops, feeds each crop through imgData2 to the
 * second model, and merges the per-person scores with ZybAISDK.getAttention. Each call rewrites
 * the same instance buffers, and close releases both interpreters.
 */
package com.dradenor.ai.persondetect;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Trace;
import android.util.Log;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.Classifier;
import com.dradenor.ai.ZybAISDK;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;
import com.dradenor.ai.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.TensorFlowLite;

/**
 * Instances come only from create, which returns null unless both models load, so the interpreter
 * fields are set on any instance a caller receives.
 */
public class TFLiteAttentionDetectionAPIModel implements Classifier {

    /**
     * Each public or static method first asks PatchProxy.proxy with this field; when the result
     * reports isSupported, its value is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger LOGGER = new Logger();

    /**
     * Size of the detector's per-frame outputs: every box, class and score array holds this many
     * slots, whether or not that many people are found.
     */
    private static final int NUM_DETECTIONS = 10;
    /**
     * Number of bytes the attention model writes per person crop; each is read back as an unsigned
     * value.
     */
    private static final int NUM_DETECTIONS_2ND = 7;
    /**
     * Together with IMAGE_STD this maps a float-model channel from 0..255 to about -1..1, e.g. 255
     * gives (255-128)/128 = 0.9921875 and 0 gives -1.0.
     */
    private static final float IMAGE_MEAN = 128.0f;
    private static final float IMAGE_STD = 128.0f;
    private static final int NUM_THREADS = 4;

    /**
     * Detector input: one RGB frame of inputHeight x inputWidth, rewound and refilled on every
     * recognizeImage call.
     */
    private ByteBuffer imgData;
    /**
     * Attention-model input, refilled from one person crop per loop pass; its size is fixed in
     * create and does not depend on inputHeight or inputWidth.
     */
    private ByteBuffer imgData2;

    private float[][][] outputLocations;
    private float[][] outputClasses;
    private float[][] outputScores;
    private float[] numDetections;

    /**
     * Holds the attention model's output for the current crop only; it is reallocated for each
     * person.
     */
    private byte[][] mBytes;

    private Interpreter tfLitePerson;
    private Interpreter tfLiteAttention;
    private boolean isModelQuantized;
    private int inputHeight;
    private int inputWidth;
    private Vector<String> labels = new Vector<String>();
    /**
     * Holds ARGB pixels for exactly inputHeight x inputWidth, so a bitmap with more pixels than
     * that makes getPixels throw in recognizeImage.
     */
    private int[] intValues;
    private static final String TAG = "TFLiteHandDetectionAPI";

    private TFLiteAttentionDetectionAPIModel() {
    }

    //使用mmap模式读取assets中的模型文件
    private static MappedByteBuffer loadModelFile(AssetManager assets, String modelFilename)
            throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assets, modelFilename}, null, changeQuickRedirect, true, 33865, new Class[]{AssetManager.class, String.class}, MappedByteBuffer.class);
        if (proxyResult.isSupported) {
            return (MappedByteBuffer) proxyResult.result;
        }
        // An asset descriptor can point into a larger file, so the map below uses the start offset
        // and declared length instead of the whole channel.
        AssetFileDescriptor fileDescriptor = assets.openFd(modelFilename);
        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        try {
            FileChannel fileChannel = inputStream.getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            // The read-only mapping lets the Interpreter read the model without copying it onto the
            // Java heap.
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        } finally {
            inputStream.close();
            fileDescriptor.close();
        }
    }

    public static TFLiteAttentionDetectionAPIModel create(
            final AssetManager assetManager,
            final String modelPersonPath,
            final String modelAttentionPath,
            final String personModelFilePath,
            final String attentionModelFilePath,
            final int inputHeight,
            final int inputWidth,
            final boolean isModelQuantized) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetManager, modelPersonPath, modelAttentionPath, personModelFilePath, attentionModelFilePath, new Integer(inputHeight), new Integer(inputWidth), new Byte(isModelQuantized ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 33866, new Class[]{AssetManager.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, TFLiteAttentionDetectionAPIModel.class);
        if (proxyResult.isSupported) {
            return (TFLiteAttentionDetectionAPIModel) proxyResult.result;
        }
        // Fields are filled in step by step on this private instance before anyone else can see
        // it.
        TFLiteAttentionDetectionAPIModel detector = new TFLiteAttentionDetectionAPIModel();

        LOGGER.w("Is Quantised %b", isModelQuantized);
        detector.inputHeight = inputHeight;
        detector.inputWidth = inputWidth;

        int numBytesPerChannel;
        // Each interpreter is loaded on its own, so one can come from a downloaded file while the
        // other comes from assets.
        detector.tfLitePerson = generateTflite(assetManager, modelPersonPath, personModelFilePath);
        detector.tfLiteAttention = generateTflite(assetManager, modelAttentionPath, attentionModelFilePath);

        // If either load failed, the other interpreter is closed, and the caller
        // must handle a null result.
        if (detector.tfLitePerson == null || detector.tfLiteAttention == null) {
            detector.close();
            return null;
        }

        // Reached only after both interpreters loaded.
        ModelManager.clearDecrypedModel(3);

        detector.isModelQuantized = isModelQuantized;
        // Pre-allocate buffers.
        if (isModelQuantized) {
            numBytesPerChannel = 1; // Quantized
        } else {
            numBytesPerChannel = 4; // Floating point
        }
        // One batch of 3 channels per pixel; e.g. 320 x 180 as a float model needs 320*180*3*4 =
        // 691200 bytes, and as quantized 172800 bytes.
        detector.imgData = ByteBuffer.allocateDirect(1 * detector.inputHeight * detector.inputWidth * 3 * numBytesPerChannel);
        // putFloat in recognizeImage writes in this order, which the interpreter reads as
        // native-order floats.
        detector.imgData.order(ByteOrder.nativeOrder());

        detector.imgData2 = ByteBuffer.allocateDirect(1 * 120 * 160 * 4 * numBytesPerChannel);
        detector.imgData2.order(ByteOrder.nativeOrder());

        detector.intValues = new int[detector.inputHeight * detector.inputWidth];
        detector.tfLitePerson.setNumThreads(NUM_THREADS);
        detector.tfLiteAttention.setNumThreads(NUM_THREADS);

        // Pre-allocate buffers.
        detector.outputLocations = new float[1][NUM_DETECTIONS][4];
        detector.outputClasses = new float[1][NUM_DETECTIONS];
        detector.outputScores = new float[1][NUM_DETECTIONS];
        detector.numDetections = new float[1];

        return detector;
    }

    // Prefers the downloaded model file; falls back to the bundled asset model.
    private static Interpreter generateTflite(final AssetManager assetManager, final String assetModelPath, final String downloadedModelPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetManager, assetModelPath, downloadedModelPath}, null, changeQuickRedirect, true, 33867, new Class[]{AssetManager.class, String.class, String.class}, Interpreter.class);
        if (proxyResult.isSupported) {
            return (Interpreter) proxyResult.result;
        }
        Interpreter tfLite = null;
        File modelFile = new File(downloadedModelPath);
        // A download that exists but fails to load still falls back to the asset; if the asset
        // also fails, both exceptions are swallowed and null is returned.
        if (modelFile.exists()) {
            try {
                tfLite = new Interpreter(modelFile);
                LogU.L.e("create", "使用的是服务下发模型!");
            } catch (Exception ex) {
                try {
                    tfLite = new Interpreter(loadModelFile(assetManager, assetModelPath));
                    LogU.L.e("create", "使用的是本地模型!");
                } catch (Exception e) {
                }
            }

        } else {
            try {
                tfLite = new Interpreter(loadModelFile(assetManager, assetModelPath));
                LogU.L.e("create", "使用的是本地模型!");
            } catch (Exception e) {
            }

        }
        return tfLite;

    }

    @Override
    public OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int requestType) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(requestType)}, this, changeQuickRedirect, false, 33868, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }


        // A null bitmap gets the same result as a pixel-read failure below, before any tracing
        // section is opened.
        if (bitmap == null) {
            return new OnRecognizeCallback.Result(2, 3, null);
        }


        Trace.beginSection("recognizeImage");

        Trace.beginSection("preprocessBitmap");

        //全部转换成相应的input
        try {
            // Throws when the bitmap holds more pixels than intValues or the stride is out of
            // range; the catch below reports the sizes instead of crashing.
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            EventBus.sendEvent(EventKeys.ATTENTION_BITMAP_PARSE, new String[]{"result", "0", "requredW", inputWidth + "", "requredH", inputHeight + "", "actualW", bitmap.getWidth() + "", "actualH", bitmap.getHeight() + ""});
        } catch (Exception e) {
            LogU.L.e("recognizeImage", "concern " + "图片解析问题" + "，" + "bitmap(w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight() + "), " + "input(" + inputWidth + ", " + inputHeight + ")");
            EventBus.sendEvent(EventKeys.ATTENTION_BITMAP_PARSE, new String[]{"result", "1", "requredW", inputWidth + "", "requredH", inputHeight + "", "actualW", bitmap.getWidth() + "", "actualH", bitmap.getHeight() + "", "erroMsg", e.getMessage()});
            // This early return, and the one after a failed detector run, first close the Trace
            // sections opened above.
            Trace.endSection();
            Trace.endSection();
            return new OnRecognizeCallback.Result(2, 3, null);
        }
        LogU.L.d("bitmapsize", "w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight());
        // Resets the position to 0 so the loop overwrites the previous frame rather than writing
        // past the end of the buffer.
        imgData.rewind();
        int i;
        int j;
        int pixel;
        // Only the first inputHeight*inputWidth entries are read, treated as rows of inputWidth,
        // so the bitmap width must equal inputWidth for rows to line up.
        for (i = 0; i < inputHeight; ++i) {
            for (j = 0; j < inputWidth; ++j) {
                pixel = intValues[i * inputWidth + j];
                if (isModelQuantized) {
                    // Quantized model
                    imgData.put((byte) ((pixel >> 16) & 0xFF));
                    imgData.put((byte) ((pixel >> 8) & 0xFF));
                    imgData.put((byte) (pixel & 0xFF));
                } else {
                    // Float model
                    imgData.putFloat((((pixel >> 16) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
                    imgData.putFloat((((pixel >> 8) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
                    imgData.putFloat(((pixel & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
                }
            }
        }

        Log.e(TAG, "TensorFlowLite.version" + TensorFlowLite.version());
        Trace.endSection();

        Trace.beginSection("feed");

        // Fresh arrays each call ensure no detections from a previous frame stay behind.
        outputLocations = new float[1][NUM_DETECTIONS][4];
        outputClasses = new float[1][NUM_DETECTIONS];
        outputScores = new float[1][NUM_DETECTIONS];
        numDetections = new float[1];


        Log.e(TAG, imgData.toString());
        Object[] inputArray = {imgData};


        // Keys are the detector's output tensor indices: 0 boxes (4 values each), 1 classes, 2
        // scores, 3 count.
        Map<Integer, Object> outputMap = new HashMap<Integer, Object>();
        outputMap.put(0, outputLocations);
        outputMap.put(1, outputClasses);
        outputMap.put(2, outputScores);
        outputMap.put(3, numDetections);

        Trace.endSection();

        // Run the inference call.
        Trace.beginSection("run");
        // ZybAISDK.predictEnd is reached only on the full path; an interpreter failure here
        // returns early without it.
        ZybAISDK.predictStart();
        try {
            tfLitePerson.runForMultipleInputsOutputs(inputArray, outputMap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Trace.endSection();
            Trace.endSection();
            return new OnRecognizeCallback.Result(2, requestType, null);
        }


        Trace.endSection();
        LogU.L.e("原始结果", "outputclass:\n" + Arrays.toString(outputClasses[0]) + "\noutputscore:\n" + Arrays.toString(outputScores[0]) + "\noutputlocation:\n" + ImageUtils.toString(outputLocations[0]) + "\nnumDetections:\n" + numDetections[0]);

        byte[] byteFromBuffer;

        if (isModelQuantized) {
            // Both models are quantized or both float, so the frame is turned back into bytes
            // either way before it goes to the person cropper.
            byteFromBuffer = ImageUtils.getByteFromBuffer(imgData);
        } else {
            byteFromBuffer = ZybAISDK.convertFloatByteBufferToByteBuffer(imgData);
        }
        LogU.L.d("byteFromBuffer", "leghth: " + byteFromBuffer.length + ", " + "isModelQuantized: " + isModelQuantized
        );
        // Stays 2 when getPersonList yields no crop array or when anything in the block throws.
        int attention = 2;
        try {
            ZybAISDK.ZybPersonInfo zybPersonInfo = ZybAISDK.getZybPersonInfo();
            // Fills zybPersonInfo with one byte array per detected person, built from the frame
            // and the detector outputs passed here.
            ZybAISDK.getPersonList(byteFromBuffer, 180, 320, 3, outputLocations[0], outputClasses[0], outputScores[0], numDetections[0], zybPersonInfo);
            LogU.L.e("getPersonList", zybPersonInfo.toString());
            if (zybPersonInfo.p_res_images != null) {
                final int length = zybPersonInfo.p_res_images.length;
                if (length > 0) {
                    // One row of NUM_DETECTIONS_2ND values per person, filled in crop order.
                    int[][] result1 = new int[length][NUM_DETECTIONS_2ND];
                    for (int personIndex = 0; personIndex < length; ++personIndex) {
                        byte[] p_res_image = zybPersonInfo.p_res_images[personIndex];
                        imgData2.rewind();
                        // The crop must fit in imgData2's remaining space, or put throws and the
                        // catch below resets ZybAISDK.
                        imgData2.put(p_res_image);
                        Object[] inputArray2 = {imgData2};
                        Map<Integer, Object> outputMap2 = new HashMap<>();
                        mBytes = new byte[1][NUM_DETECTIONS_2ND];
                        outputMap2.put(0, mBytes);
                        tfLiteAttention.runForMultipleInputsOutputs(inputArray2, outputMap2);
                        for (int byteIndex = 0; byteIndex < mBytes[0].length; ++byteIndex) {
                            // Masks off sign extension so a stored byte of -1 becomes 255 rather
                            // than -1.
                            result1[personIndex][byteIndex] = (0x000000FF & ((int) mBytes[0][byteIndex]));
                        }
                        LogU.L.e("二次结果", "bytes:\n" + Arrays.toString(result1[personIndex]));
                    }
                    attention = ZybAISDK.getAttention(result1, length);
                } else {
                    // With zero persons a one-row zero array is still passed, with a count of 0.
                    int[][] emptyResult = new int[1][NUM_DETECTIONS_2ND];
                    attention = ZybAISDK.getAttention(emptyResult, 0);
                }
            } else {
                LogU.L.e("getpersonlist", "输出图片为空");
                attention = 2;
            }
            // Skipped when anything above throws; the catch resets ZybAISDK instead.
            ZybAISDK.predictEnd();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ZybAISDK.reset("ZybAISDK.getZybPersonInfo error");
        }
        Trace.endSection();
        // requestType is echoed back so the caller can match the result to its request.
        return new OnRecognizeCallback.Result(attention, requestType, null);
    }

    @Override
    public void enableStatLogging(final boolean logStats) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null checks let close run on an instance whose fields were never set; recognizeImage
        // must not run afterwards, since both interpreters are closed.
        if (tfLiteAttention != null) {
            tfLiteAttention.close();
        }
        if (tfLitePerson != null) {
            tfLitePerson.close();
        }
    }

}
