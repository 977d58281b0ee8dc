/*
 * Runs on-device image recognition for a live room. A single shared instance is set up by init
 * with the room, course, user and a JSON list of upload rules. processImg then queues each image
 * onto one lazily started background thread, compresses it, and passes it to TfUtil with the hand
 * or face model, reporting through OnRecognizeCallback. init must run before processImg, because
 * the queued work reads tfUtil and the model paths that init sets. release drops queued work and
 * stops the thread, and a later processImg starts a fresh one.
 */
package com.dradenor.ai.api;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.homework.livecommon.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.TfUtil;
import com.dradenor.ai.ZybAISDK;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class AiManager {

    /**
     * Every method first offers its call to PatchProxy.proxy with this field; when the proxy
     * reports isSupported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public static final int INPUT_WIDTH = 320;
    public static final int INPUT_HEIGHT = 180;
    /**
     * Detection type codes passed to processImg and stored in Result.type. They choose the model
     * file and the fallback result. FACE has no case in processImg, so an image sent with it is
     * compressed but no callback ever fires.
     */
    @Deprecated
    public static final int FACE = 1;
    public static final int DISTANCE = 2;
    public static final int CONCERN = 3;
    public static final int DISTANCE_YAYA = 4;
    public static final int HAND = 0;
    /**
     * Replaced by a new instance on every init, so a second init drops the previous TfUtil.
     */
    private TfUtil tfUtil;
    private Handler handler;

    private HandlerThread handlerThread;

    /**
     * Absolute paths under ModelManager.getDecrpytPath(). The hand model serves HAND, and the face
     * model serves CONCERN, DISTANCE and DISTANCE_YAYA.
     */
    private String faceModelPath, handModelPath;

    public long mLiveRoomId;
    private long mCourseId;
    public long uid;
    public String from;
    /**
     * Parsed from the init JSON. When it is null, isUploadImage keeps the SDK default and
     * getImgUpConfig returns null.
     */
    private List<AIImgUploadConfig> uploadConfigs;

    public static float FACE_PROPORTION = 0.25f;

    private static AiManager instance;

    /**
     * Creates the instance lazily under the class lock, with a second null check so two threads
     * racing past the first check still build only one instance.
     */
    public static AiManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33811, new Class[0], AiManager.class);
        if (patchProxyResult.isSupported) {
            return (AiManager) patchProxyResult.result;
        }
        if (instance == null) {
            synchronized (AiManager.class) {
                if (instance == null) {
                    instance = new AiManager();
                }
            }
        }
        return instance;
    }

    private AiManager() {
    }

    /**
     * Overwrites all session fields on each call and returns the shared instance, so callers can
     * chain getInstance().init(...).
     */
    public AiManager init(long roomId, long courseId, long myUid, String from, String uploadConfigs) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(roomId), new Long(courseId), new Long(myUid), from, uploadConfigs}, this, changeQuickRedirect, false, 33812, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, AiManager.class);
        if (patchProxyResult.isSupported) {
            return (AiManager) patchProxyResult.result;
        }
        mLiveRoomId = roomId;
        mCourseId = courseId;
        uid = myUid;
        this.from = from;
        // The anonymous TypeToken subclass keeps the generic List<AIImgUploadConfig> type, so the
        // parser builds AIImgUploadConfig elements rather than untyped maps.
        Type type = new TypeToken<List<AIImgUploadConfig>>() {
        }.getType();
        this.uploadConfigs = GsonUtil.getGson().fromJson(uploadConfigs, type);
        tfUtil = new TfUtil();

        handModelPath = new File(ModelManager.getDecrpytPath(), "hand_detect_quantized_model.tflite").getAbsolutePath();
        faceModelPath = new File(ModelManager.getDecrpytPath(), "face_angle_model.tflite").getAbsolutePath();
        return instance;
    }

    /**
     * 在子线程中处理图片
     *
     * @param type
     * @param path
     * @param recognizeCallback
     */
    public void processImg(final int type, final String path, final OnRecognizeCallback recognizeCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), path, recognizeCallback}, this, changeQuickRedirect, false, 33813, new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The worker thread is started on first use, or again after release has nulled it. Every
        // later call reuses the same handler, so images are handled one at a time in call order.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("AI_THREAD");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // Results coming back from TfUtil reach the caller through this wrapper. The fallback
        // branches below call recognizeCallback directly and check it for null first.
        final OnRecognizeCallback callback = new OnRecognizeCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRecognised(String name, Result result) {
                if (PatchProxy.proxy(new Object[]{name, result}, this, changeQuickRedirect, false, 33822, new Class[]{String.class, Result.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (recognizeCallback != null) {
                    recognizeCallback.onRecognised(name, result);
                }
            }
        };
        handler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33823, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file = null;
                // An empty path leaves file null, so the switch below takes the fallback branch
                // for the requested type instead of running a model.
                if (TextUtils.isEmpty(path)) {
                    LogU.L.e("processImg", "路径为空");
                } else {
                    file = ImageUtils.compressBitmap(new File(path), 80);
                }
                // When the compressed file is missing, each type gets a neutral fallback value:
                // HAND an empty string, CONCERN the integer 1, and both distance types false. Each
                // fallback carries an empty name and empty extraInfo.
                switch (type) {
                    case HAND:
                        if (file != null && file.exists()) {
                            tfUtil.processImage(HAND,
                                    file.getAbsolutePath(), handModelPath, callback);
                        } else {
                            if (recognizeCallback != null) {
                                recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<String>("", type, ""));
                            }
                        }
                        break;
                    case CONCERN:
                        if (file != null && file.exists()) {
                            tfUtil.processImage(CONCERN,
                                    file.getAbsolutePath(), faceModelPath, callback);
                        } else {
                            if (recognizeCallback != null) {
                                recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<Integer>(1, type, ""));
                            }
                        }
                        break;
                    case DISTANCE:
                        if (file != null && file.exists()) {
                            tfUtil.processImage(DISTANCE,
                                    file.getAbsolutePath(), faceModelPath, callback);
                        } else {
                            if (recognizeCallback != null) {
                                recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<Boolean>(false, type, ""));
                            }
                        }
                        break;
                    case DISTANCE_YAYA:
                        if (file != null && file.exists()) {
                            tfUtil.processImage(DISTANCE_YAYA,
                                    file.getAbsolutePath(), faceModelPath, callback);
                        } else {
                            if (recognizeCallback != null) {
                                recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<Boolean>(false, type, ""));
                            }
                        }
                        break;
                    // Unknown codes, including FACE, end here without any callback.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @param result 分析结果
     * @return 是否应该上传图片进行识别
     */
    private boolean isUploadImage(String imagePath, OnRecognizeCallback.Result<?> result) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imagePath, result}, this, changeQuickRedirect, false, 33814, new Class[]{String.class, OnRecognizeCallback.Result.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        boolean isUpload = ZybAISDK.isUploadImage(imagePath);
        AIImgUploadConfig config = null;
        if (result != null && uploadConfigs != null) {
            // Config type codes differ from the constants for CONCERN. For example, CONCERN (3)
            // looks up config type 1, DISTANCE (2) looks up 2, and DISTANCE_YAYA (4) looks up 4.
            switch (result.type) {
                case HAND:
                    config = getImgUpConfig(0);
                    break;
                case CONCERN:
                    config = getImgUpConfig(1);
                    break;
                case DISTANCE:
                    config = getImgUpConfig(2);
                    break;
                case DISTANCE_YAYA:
                    config = getImgUpConfig(4);
                    break;
            }
            if (config != null) {
                // When usingIndex is 0, value is treated as an upload percentage. Any other
                // usingIndex switches to the on/off rule further down.
                if (config.usingIndex == 0) {
                    if (config.value > 0) {
                        // For example, with value 30, a draw of 12.5 uploads and a draw of 45.0
                        // does not. Because the draw lies in [0, 100), a value of 100 or more
                        // always uploads.
                        double random = Math.random() * 100.0d;
                        if (random <= config.value) {
                            LogU.L.e("uploadImg", "随机到了，使用后端概率上传策略，后端概率：" + config.value + ", 随机出来的是： " + random);
                            isUpload = true;
                        } else {
                            LogU.L.e("uploadImg", "未随机到，使用后端概率上传策略，后端概率：" + config.value + ", 随机出来的是： " + random);
                            isUpload = false;
                        }
                    } else if (config.value == 0) {
                        LogU.L.e("uploadImg", "使用后端概率上传策略，后端概率为0");
                        isUpload = false;
                    } else {
                        LogU.L.e("uploadImg", "概率为负，使用sdk自己的概率：" + config.value);
                        LogU.L.e("uploadImg", "使用默认上传策略");
                    }

                } else {
                    // Only an exact value of 1.0 uploads. Every other value, such as 0.99 or 2,
                    // means no upload.
                    if (config.value == 1.0D) {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，确定上传");
                        isUpload = true;
                    } else {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，不上传");
                        isUpload = false;
                    }

                }
            } else {
                LogU.L.e("uploadImg", "使用默认上传策略");
            }
        } else {
            LogU.L.e("uploadImg", "使用默认上传策略");
        }
        return isUpload;

    }


    /**
     * Scans the list linearly and returns the first entry whose type matches, so later duplicates
     * are ignored. It returns null when nothing matches or the list is null.
     */
    private AIImgUploadConfig getImgUpConfig(int type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 33815, new Class[]{Integer.TYPE}, AIImgUploadConfig.class);
        if (patchProxyResult.isSupported) {
            return (AIImgUploadConfig) patchProxyResult.result;
        }
        AIImgUploadConfig aIImgUploadConfig = null;
        if (uploadConfigs != null) {
            for (AIImgUploadConfig aiImgUploadConfig : uploadConfigs) {
                if (aiImgUploadConfig.type == type) {
                    aIImgUploadConfig = aiImgUploadConfig;
                    break;
                }
            }
        }
        return aIImgUploadConfig;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Queued images are removed before the thread stops, so none of them start recognition
        // after release.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            try {
                // quitSafely exists only from API 18; older devices fall back to quit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    handlerThread.quitSafely();
                } else {
                    handlerThread.quit();
                }
                // Nulling both fields makes the next processImg create a new thread and handler.
                // Any exception from quitting is swallowed, and those fields are then left set.
                handlerThread = null;
                handler = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * @return 获取手势识别的间隔
     */
    public float getHandInterval() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33817, new Class[0], Float.TYPE);
        // Returns ZybAISDK's hand-detection interval unless the proxy supplies a value.
        return patchProxyResult.isSupported ? ((Float) patchProxyResult.result).floatValue() : ZybAISDK.getHandTime();
    }

    /**
     * @return 获得间距检测的间隔
     */
    public float getDistanceInterval() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33818, new Class[0], Float.TYPE);
        return patchProxyResult.isSupported ? ((Float) patchProxyResult.result).floatValue() : ZybAISDK.getDistanceTime();
    }

    /**
     * @return 获得关注度检测的间隔
     */
    public float getConcernInterval() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33819, new Class[0], Float.TYPE);
        return patchProxyResult.isSupported ? ((Float) patchProxyResult.result).floatValue() : ZybAISDK.getAttentionTime();
    }

    /**
     * Both clean methods only delegate to ZybAISDK's clear calls and hold no state of their own.
     */
    public void cleanHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZybAISDK.clearHand();
    }

    public void cleanFace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZybAISDK.clearFace();
    }
}
