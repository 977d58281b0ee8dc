/*
 * Runs a hand detection model on a bitmap and passes its raw detections, together with the
 * preprocessed pixel bytes, to ZybAISDK.getHand, whose string is returned inside an
 * OnRecognizeCallback.Result. The only way to get an instance is create, which loads the model
 * from the downloaded file when it exists and otherwise from assets, then sizes the input buffer
 * for the given height, width and quantization. recognizeImage reuses that input buffer and
 * intValues on every call, while the four output arrays are reallocated per call. close releases
 * the model handle, and every method first lets a Robust patch take over when the patch reports
 * isSupported.
 */
package com.dradenor.ai.handdetect;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Trace;
import android.util.Log;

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

import org.tensorflow.lite.TensorFlowLite;
import org.tensorflow.lite.Interpreter;

public class TFLiteHandDetectionAPIModel implements Classifier {

    /**
     * Robust patch hook read by each PatchProxy.proxy call; when a patch handles the call, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int NUM_THREADS = 4;
    private static final Logger LOGGER = new Logger();
    // 输出结果的最大个数，要和模型的输出一致。
    private static final int NUM_DETECTIONS = 10;
    // Float model
    private static final float IMAGE_MEAN = 128.0f;
    // 输入结果的std ，要和模型的输出一致。
    private static final float IMAGE_STD = 128.0f;
    private static final String TAG = "TFLiteHandDetectionAPI";
    /**
     * Height and width in pixels of the model input; they fix the sizes of imgData and intValues
     * and bound the preprocessing loop.
     */
    private int inputHeight;
    private int inputWidth;
    // Pre-allocated buffers.
    private Vector<String> labels = new Vector<String>();
    /**
     * ARGB pixels copied out of the bitmap, one int per pixel, read row-major with a stride of
     * inputWidth.
     */
    private int[] intValues;
    // 模型输出
    private float[][][] outputLocations;  // 10*4
    private float[][] outputClasses; //10
    private float[][] outputScores; //10

    private float[] numDetections; //[1]

    /**
     * Direct, native-order model input holding three channel values per pixel, either one byte or
     * one float each.
     */
    private ByteBuffer imgData;

    private Interpreter tfLite;

    /**
     * Chooses raw byte channels or normalized floats, both when filling imgData and when turning
     * it back into bytes for getHand.
     */
    private boolean isModelQuantized;

    private TFLiteHandDetectionAPIModel() {

    }

    //读取模型文件
    // Memory-map the model file in Assets.
    private static MappedByteBuffer loadModelFile(AssetManager assets, String modelFilename)
            throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assets, modelFilename},null,changeQuickRedirect,true,33857,new Class[]{AssetManager.class,String.class},MappedByteBuffer.class);
        if (proxyResult.isSupported){
            return (MappedByteBuffer) proxyResult.result;
        }
        // Maps only the asset's own range, from its start offset for its declared length, because
        // an asset descriptor can point into a larger package file.
        AssetFileDescriptor fileDescriptor = assets.openFd(modelFilename);
        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        try {
            FileChannel fileChannel = inputStream.getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        } finally {
            inputStream.close();
            fileDescriptor.close();
        }
    }

    /** Loads the downloaded model, falling back to the asset model, and pre-allocates buffers. */
    public static TFLiteHandDetectionAPIModel create(
            AssetManager assetManager,
            String assetModelPath,
            String modelFile,
            int inputHeight,
            int inputWidth,
            boolean isQuantized
    )
            throws IOException {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetManager,assetModelPath,modelFile,new Integer(inputHeight),new Integer(inputWidth),new Byte(isQuantized?(byte) 1:(byte) 0)},null,changeQuickRedirect,true,33858,new Class[]{AssetManager.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Boolean.TYPE},TFLiteHandDetectionAPIModel.class);
        if (proxyResult.isSupported){
            return (TFLiteHandDetectionAPIModel) proxyResult.result;
        }
        final TFLiteHandDetectionAPIModel detector = new TFLiteHandDetectionAPIModel();

        LOGGER.w("Is Quantised %b" ,isQuantized);

        detector.inputHeight = inputHeight;
        detector.inputWidth = inputWidth;

        // A file present at modelFile is tried first; if building the model from it throws, the
        // asset model is used instead, and a failure there leaves tfLite null.
        File modelDownloadFile = new File(modelFile);
        if (modelDownloadFile.exists()) {
            try {
                // 服务下发模型
                detector.tfLite = new Interpreter(modelDownloadFile);
                LogU.L.e("create", "使用的是服务下发模型!");
            } catch (Exception e) {
                try {
                    //使用本地的模型
                    detector.tfLite = new Interpreter(loadModelFile(assetManager, assetModelPath));
                    LogU.L.e("create", "使用的是本地模型!");
                } catch (Exception e1) {
                    Log.e(TAG, "Failed to load asset model", e1);
                }
            }
        } else {
            try {
                //使用本地的模型
                detector.tfLite = new Interpreter(loadModelFile(assetManager, assetModelPath));
                LogU.L.e("create", "使用的是本地模型!");
            } catch (Exception e) {
                Log.e(TAG, "Failed to load asset model", e);
            }
        }

        // Callers get null rather than an exception when neither model could be loaded.
        if (detector.tfLite == null) return null;

        ModelManager.clearDecrypedModel(0);

        detector.isModelQuantized = isQuantized;
        // Pre-allocate buffers.

        int numBytesPerChannel;

        // Input size is height × width × 3 channels × bytes per channel; for example, a 320 × 180
        // float input needs 320·180·3·4 = 691200 bytes, and the quantized case needs 172800.
        if (isQuantized) {
            numBytesPerChannel = 1; // Quantized
        } else {
            numBytesPerChannel = 4; // Floating point
        }

        //申请输入存储空间
        detector.imgData =
                ByteBuffer.allocateDirect(1 * detector.inputHeight * detector.inputWidth * 3 * numBytesPerChannel);
        detector.imgData.order(ByteOrder.nativeOrder());
        detector.intValues = new int[detector.inputHeight * detector.inputWidth];
        detector.tfLite.setNumThreads(NUM_THREADS);

        //输出位置放置
        detector.outputLocations = new float[1][NUM_DETECTIONS][4];
        //
        detector.outputClasses = new float[1][NUM_DETECTIONS];
        //
        detector.outputScores = new float[1][NUM_DETECTIONS];
        //
        detector.numDetections = new float[1];

        return detector;
    }

    @Override
    public OnRecognizeCallback.Result<String> recognizeImage(final Bitmap bitmap, int orientation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap,new Integer(orientation)},this,changeQuickRedirect,false,33859,new Class[]{Bitmap.class,Integer.TYPE},OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported){
            return (OnRecognizeCallback.Result) proxyResult.result;
        }
        String ret = "";
        // A null bitmap returns an empty string with orientation 0, before any trace section is
        // opened.
        if (bitmap == null) return new OnRecognizeCallback.Result<>(
                ret ,0,null);
        // Log this method so that it can be analyzed with systrace.
        Trace.beginSection("recognizeImage");

        Trace.beginSection("preprocessBitmap");
        // Preprocess the image data from 0-255 int to normalized float based
        // on the provided parameters.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String bitmapSize = "w: "+bitmap.getWidth()+", h: "+bitmap.getHeight();
        LogU.L.d("bitmapsize",bitmapSize);

        // Rewinding puts the write position back at zero, so each call overwrites the previous
        // image instead of running past the buffer's capacity.
        imgData.rewind();

        for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
                // Each ARGB pixel is split into red (bits 16–23), green (8–15) and blue (0–7);
                // alpha is dropped, so three values are written per pixel in RGB order.
                int pixelValue = intValues[i * inputWidth + j];
                // Quantized models get the raw 0–255 byte, while float channels become (c − 128) /
                // 128, so 255 maps to 0.9921875, 128 to 0 and 0 to −1.0.
                if (isModelQuantized) {
                    // Quantized model
                    imgData.put((byte) ((pixelValue >> 16) & 0xFF));
                    imgData.put((byte) ((pixelValue >> 8) & 0xFF));
                    imgData.put((byte) (pixelValue & 0xFF));
                } else {
                    // Float model
                    float res = ((float) ((pixelValue>>16)&0xFF)-IMAGE_MEAN) / IMAGE_STD;
                    imgData.putFloat(res);  //0
                    res = ((float) ((pixelValue>>8)&0xFF)-IMAGE_MEAN) / IMAGE_STD;
                    imgData.putFloat(res); //1
                    res = ((float) (pixelValue & 0xFF)-IMAGE_MEAN) / IMAGE_STD;
                    imgData.putFloat(res); //2
                }
            }
        }

        //用于查看TensorFlowLite版本
        Log.e(TAG , "TensorFlowLite.version"+TensorFlowLite.version());


        Trace.endSection(); // preprocessBitmap

        // Run the inference call.
        Trace.beginSection("feed");

        // Fresh arrays each call keep an earlier run's values out of this one; the map keys 0 to 3
        // below fix the output order as locations, classes, scores and count.
        outputLocations = new float[1][NUM_DETECTIONS][4];
        outputClasses = new float[1][NUM_DETECTIONS];
        outputScores = new float[1][NUM_DETECTIONS];
        numDetections = new float[1];

        Log.e(TAG,imgData.toString());

        Object[] inputArray = {imgData};// 输入
        Map<Integer, Object> outputMap = new HashMap<>(); //输出
        outputMap.put(0, outputLocations);
        outputMap.put(1, outputClasses);
        outputMap.put(2, outputScores);
        outputMap.put(3, numDetections);
        Trace.endSection();

        // Run the inference call.
        Trace.beginSection("run");
        ZybAISDK.predictStart();

        try {
            // If this call throws, the method returns the empty string with the given orientation
            // and skips getHand.
            tfLite.runForMultipleInputsOutputs(inputArray, outputMap); //底层执行预测
        } catch (Throwable e) {
            ZybAISDK.predictEnd();
            Trace.endSection(); // run
            Trace.endSection(); // recognizeImage
            return new OnRecognizeCallback.Result<>(
                    ret ,orientation,null);
        }

        ZybAISDK.predictEnd();
        Trace.endSection();

        //打印模型原始输出
        String outputResult = "outputclass:\n"+Arrays.toString(outputClasses[0])+"\noutputscore:\n"+Arrays.toString(outputScores[0])+"\noutputlocation:\n"+ ImageUtils.toString(outputLocations[0])+"\nnumDetections:\n"+numDetections[0];
        LogU.L.e("原始结果",outputResult);

        // getHand receives bytes rebuilt from imgData rather than from the bitmap: quantized input
        // is read back as it is, and float input is converted by ZybAISDK.
        final byte[] byteFromBuffer = isModelQuantized ? ImageUtils.getByteFromBuffer(imgData) :
                ZybAISDK.convertFloatByteBufferToByteBuffer(imgData);

        LogU.L.d("byteFromBuffer","leghth: "+byteFromBuffer.length+", isModelQuantized: "+isModelQuantized);
        //本地算法
        try {
            // Only the first batch row of each output is passed, with numDetections[0] given as a
            // float; on any error the SDK is reset and ret stays the empty string.
            ret = ZybAISDK.getHand(byteFromBuffer,
                    180, 320,
                    3, //只會傳rgb格式
                    outputLocations[0], outputClasses[0], outputScores[0],
                    numDetections[0]); //扔到so里面處理，并取值了. 

        } catch(Throwable e) {
            ZybAISDK.reset("ZybAISDK.getHand error");
        }

        Trace.endSection(); // recognizeImage

        return new OnRecognizeCallback.Result<>(
                ret ,orientation,null);

    }

    /**
     * No statistics are kept: enableStatLogging ignores its flag and getStatString always returns
     * an empty string.
     */
    @Override
    public void enableStatLogging(final boolean logStats) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33860,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The null check matters only for an instance without a model, which create never returns
        // because it gives null instead.
        if (tfLite != null) {
            tfLite.close();
        }
    }

    /**
     * setNumThreads forwards to the model handle and does nothing when tfLite is null. The
     * interpreter takes NNAPI only through its options when it is built, so setUseNNAPI has no
     * effect on one already made.
     */
    public void setNumThreads(int num_threads) {
        if (PatchProxy.proxy(new Object[]{new Integer(num_threads)},this,changeQuickRedirect,false,33861,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        if (tfLite != null) tfLite.setNumThreads(num_threads);
    }

    public void setUseNNAPI(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked?(byte) 1:(byte) 0)},this,changeQuickRedirect,false,33862,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
    }
}
