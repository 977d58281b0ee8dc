/*
 * Singleton front end that queues image-recognition requests on one background HandlerThread and
 * runs them through a NewTfUtil. init stores session ids, parses the upload config JSON and swaps
 * in a fresh NewTfUtil, releasing the old one on the worker after work already queued there.
 * processImg starts the worker on demand through ensureHandler; each queued task compresses the
 * image, then either answers at once with a type-specific empty result when no file exists or runs
 * detection and forwards the detector's callback. release stops new tasks, drops pending ones and
 * quits the thread after cleanup on it; a later init allows tasks again and the worker is
 * recreated on demand. workerLock guards swaps of handler, handlerThread and tfUtil.
 */
package com.syronix.ai.api;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.homework.livecommon.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.NewAiSdkInvoker;
import com.syronix.ai.NewTfUtil;
import com.dradenor.ai.api.AIImgUploadConfig;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.util.List;

public class NewAiManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request codes shared with NewTfUtil.processImage and compared with Result.type in
     * isUploadImage.
     */
    public static final int HAND = 0;
    /**
     * processImg accepts FACE but does nothing and sends no callback; isUploadImage still reads
     * the FACE upload config for CONCERN results.
     */
    @Deprecated
    public static final int FACE = 1;
    public static final int DISTANCE = 2;
    public static final int CONCERN = 3;
    public static final int DISTANCE_YAYA = 4;
    public static final int HAND2 = 10;
    public static final int NEW_FACE = 11;
    public static final int BODY = 12;
    /**
     * Passed as height and width to the create method of every detector.
     */
    public static final int INPUT_HEIGHT = 180;
    public static final int INPUT_WIDTH = 320;
    public static float FACE_PROPORTION = 0.25f;

    /**
     * Session values written by init; this class only stores them.
     */
    public long mLiveRoomId;

    private long mCourseId;

    public long uid;

    public String from;

    /**
     * Replaced by init and nulled by release. processImg reads it once, so a queued task keeps the
     * instance that was current when it was posted.
     */
    private NewTfUtil tfUtil;

    /**
     * Created together with handler by ensureHandler and cleared together by release, both under
     * workerLock.
     */
    private HandlerThread handlerThread;

    /**
     * Queued tasks compare this with the handler they were posted to, which tells them whether
     * release or a new worker came in between.
     */
    private Handler handler;
    /**
     * Parsed from JSON in init and read by getImgUpConfig; Gson yields null for a null or empty
     * string, which leaves no per-type config.
     */
    private List<AIImgUploadConfig> uploadConfigs;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile NewAiManager instance;

    private final Object workerLock = new Object();

    /**
     * Cleared by release and set again only by init. While false, ensureHandler gives no handler
     * and queued tasks exit before doing work.
     */
    private volatile boolean acceptTask = true;

    private NewAiManager() {
    }

    /**
     * Double-checked locking: the outer read avoids the monitor once the instance exists, and the
     * inner read stops two threads that both saw null from each building one.
     */
    public static NewAiManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17016,
                new Class[0], NewAiManager.class);
        if (proxyResult.isSupported) {
            return (NewAiManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (NewAiManager.class) {
                if (instance == null) {
                    instance = new NewAiManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the singleton so calls can be chained. It may be called again without release; each
     * call overwrites the session fields and the parsed config.
     */
    public NewAiManager init(long liveRoomId, long courseId, long uid, String from, String uploadConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{new Long(liveRoomId), new Long(courseId), new Long(uid), from, uploadConfig}, this,
                changeQuickRedirect, false, 17017,
                new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, NewAiManager.class);
        if (proxyResult.isSupported) {
            return (NewAiManager) proxyResult.result;
        }

        mLiveRoomId = liveRoomId;
        mCourseId = courseId;
        this.uid = uid;
        this.from = from;
        // The anonymous TypeToken subclass keeps the generic List<AIImgUploadConfig> type at
        // runtime so Gson builds typed elements.
        uploadConfigs = GsonUtil.getGson().fromJson(uploadConfig, new TypeToken<List<AIImgUploadConfig>>() {
        }.getType());
        // Each init installs a new NewTfUtil, so detectors are built again on the first request.
        // The previous instance is released on the worker after tasks already queued for it.
        final NewTfUtil oldTfUtil;
        final Handler oldHandler;
        // Reading the old pair and installing the new tfUtil in one locked step keeps this in step
        // with release, which nulls these fields under the same lock.
        synchronized (workerLock) {
            oldTfUtil = tfUtil;
            oldHandler = handler;
            tfUtil = new NewTfUtil();
        }
        if (oldTfUtil != null) {
            Runnable releaseOld = new Runnable() {
                @Override
                public void run() {
                    oldTfUtil.release();
                }
            };
            // Handler.post returns false when the looper is quitting, so the old instance is then
            // released on this thread; with no worker yet it is released here too.
            if (oldHandler == null || !oldHandler.post(releaseOld)) {
                releaseOld.run();
            }
        }
        // The only place acceptTask returns to true after release; until then ensureHandler gives
        // null and processImg drops requests.
        acceptTask = true;
        return instance;
    }

    /**
     * Returns at once; work and callbacks happen on the AI worker thread. A request is dropped
     * with only a log, and no callback, when no tfUtil is installed or the manager has been
     * released.
     */
    public void processImg(final int requestType, final String path, final OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType), path, callback}, this,
                changeQuickRedirect, false, 17018,
                new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        final NewTfUtil currentTfUtil = tfUtil;
        if (currentTfUtil == null) {
            LogU.L.e("processImg", "tfUtil is null");
            return;
        }
        final Handler workHandler = ensureHandler();
        if (workHandler == null) {
            LogU.L.e("processImg", "handler unavailable, skip task");
            return;
        }
        // Lets NewTfUtil always call back, while a null callback from the caller simply receives
        // nothing.
        final OnRecognizeCallback onRecognizeCallback = new OnRecognizeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecognised(String s, Result result) {
                if (PatchProxy.proxy(new Object[]{s, result}, this, changeQuickRedirect, false, 17030,
                        new Class[]{String.class, Result.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (callback != null) {
                    callback.onRecognised(s, result);
                }
            }
        };

        workHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17031, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // Skip the task when release has since cleared or replaced handler, or has stopped
                // accepting tasks; a skipped task sends no callback.
                final boolean stale;
                synchronized (workerLock) {
                    stale = handler != workHandler;
                }
                if (!acceptTask || stale) {
                    LogU.L.e("processImg", "manager is releasing, skip task");
                    return;
                }
                File file;
                // An empty path leaves file null, so whichever type follows sends its empty
                // fallback instead of detecting.
                if (TextUtils.isEmpty(path)) {
                    LogU.L.e("processImg", "路径为空");
                    file = null;
                } else {
                    // Detection runs on the file compressBitmap returns, so the path reported to
                    // the caller is that file's absolute path, not the path passed in.
                    file = ImageUtils.compressBitmap(new File(path), 80);
                }

                // Missing image: report an empty result of the matching type instead of running detection
                switch (requestType) {
                    // HAND, HAND2, NEW_FACE and BODY fall back to an empty String payload; the
                    // distance types use false and CONCERN uses Integer 1.
                    case HAND:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result<>("", requestType));
                            }
                        } else {
                            currentTfUtil.processImage(HAND, file.getAbsolutePath(), onRecognizeCallback);
                        }
                        break;
                    // No work and no callback for this code.
                    case FACE:
                        break;
                    case DISTANCE_YAYA:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result<>(false, requestType));
                            }
                        } else {
                            currentTfUtil.processImage(DISTANCE_YAYA, file.getAbsolutePath(), onRecognizeCallback);
                        }
                        break;
                    case DISTANCE:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result<>(false, requestType));
                            }
                        } else {
                            currentTfUtil.processImage(DISTANCE, file.getAbsolutePath(), onRecognizeCallback);
                        }
                        break;
                    case HAND2:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result<>("", requestType));
                            }
                        } else {
                            currentTfUtil.processImage(HAND2, file.getAbsolutePath(), onRecognizeCallback);
                        }
                        break;
                    case CONCERN:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result<>(Integer.valueOf(1), requestType));
                            }
                        } else {
                            currentTfUtil.processImage(CONCERN, file.getAbsolutePath(), onRecognizeCallback);
                        }
                        break;
                    case NEW_FACE:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result<>("", requestType));
                            }
                        } else {
                            currentTfUtil.processImage(NEW_FACE, file.getAbsolutePath(), onRecognizeCallback);
                        }
                        break;
                    case BODY:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result<>("", requestType));
                            }
                        } else {
                            currentTfUtil.processImage(BODY, file.getAbsolutePath(), onRecognizeCallback);
                        }
                        break;
                    // Unknown codes are dropped without a callback or a log.
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Decides upload from the config for the result's type. With usingIndex nonzero it uploads
     * only when value is 1. With usingIndex 0 and value 30, Math.random()*100 lies in [0,100) and
     * uploads when it is at most 30, so about 30 percent of the time; value 0 never uploads. A
     * negative value, no matching config or no configs returns result.notUpload.
     */
    private boolean isUploadImage(OnRecognizeCallback.Result result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17019,
                new Class[]{OnRecognizeCallback.Result.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean uploadAi = result.notUpload;
        if (result != null && uploadConfigs != null) {
            AIImgUploadConfig imgUpConfig = null;
            // HAND2, NEW_FACE and BODY results find no config here and take the default.
            switch (result.type) {
                case HAND:
                    imgUpConfig = getImgUpConfig(HAND);
                    break;
                case CONCERN:
                    // CONCERN results use the config stored under the FACE code.
                    imgUpConfig = getImgUpConfig(FACE);
                    break;
                case DISTANCE:
                    imgUpConfig = getImgUpConfig(DISTANCE);
                    break;
                case DISTANCE_YAYA:
                    imgUpConfig = getImgUpConfig(DISTANCE_YAYA);
                    break;
                default:
                    break;
            }

            if (imgUpConfig != null) {
                if (imgUpConfig.usingIndex != 0) {
                    if (imgUpConfig.value == 1) {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，确定上传");
                        return true;
                    } else {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，不上传");
                        return false;
                    }
                } else {
                    if (imgUpConfig.value > 0) {
                        // value is a percentage chance of uploading
                        double random = Math.random() * 100d;
                        if (random <= imgUpConfig.value) {
                            LogU.L.e("uploadImg", "随机到了，使用后端概率上传策略，后端概率：" + imgUpConfig.value + ", 随机出来的是： " + random);
                            return true;
                        } else {
                            LogU.L.e("uploadImg", "未随机到，使用后端概率上传策略，后端概率：" + imgUpConfig.value + ", 随机出来的是： " + random);
                            return false;
                        }
                    } else if (imgUpConfig.value == 0) {
                        LogU.L.e("uploadImg", "使用后端概率上传策略，后端概率为0");
                        return false;
                    } else {
                        // A negative value falls through to the default return below.
                        LogU.L.e("uploadImg", "概率为负，使用sdk自己的概率：" + imgUpConfig.value);
                    }
                }

            }

        }
        LogU.L.e("uploadImg", "使用默认上传策略");
        return uploadAi;
    }

    /**
     * Linear scan that returns the first config whose type matches, so later duplicates are
     * ignored; null when none match or nothing was parsed.
     */
    private AIImgUploadConfig getImgUpConfig(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect,
                false, 17020, new Class[]{Integer.TYPE}, AIImgUploadConfig.class);
        if (proxyResult.isSupported) {
            return (AIImgUploadConfig) proxyResult.result;
        }

        if (uploadConfigs != null) {
            for (AIImgUploadConfig config : uploadConfigs) {
                if (config.type == type) {
                    return config;
                }
            }
        }
        return null;
    }


    /**
     * Same as release(null): no follow-up action.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        release(null);
    }

    /**
     * Read straight from NewAiSdkInvoker on the calling thread, not through the worker; the two
     * getters below work the same way.
     */
    public float getHandInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17022,
                new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }

        return NewAiSdkInvoker.getHandTime();
    }

    public float getDistanceInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17023, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }

        return NewAiSdkInvoker.getDistanceTime();
    }

    public float getConcernInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17024, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }

        return NewAiSdkInvoker.getAttentionTime();
    }

    /**
     * Posted to the worker so the clear runs after recognition tasks already queued; once
     * released, ensureHandler gives null and the clear is dropped.
     */
    public void cleanHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runOnWorker(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17032, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                NewAiSdkInvoker.clearHand();
            }
        });
    }

    /**
     * Same ordering and drop rule as cleanHand.
     */
    public void cleanFace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runOnWorker(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17033, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                NewAiSdkInvoker.clearFace();
            }
        });
    }

    /**
     * afterRelease runs after the NewTfUtil is silenced: on the worker just before it quits, or
     * synchronously here when no worker was ever started.
     */
    public void release(final Runnable afterRelease) {
        if (PatchProxy.proxy(new Object[]{afterRelease}, this, changeQuickRedirect, false, 17027,
                new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }

        final Handler workHandler;
        final HandlerThread workThread;
        final NewTfUtil currentTfUtil;
        // All three fields are taken and nulled in one locked step, so ensureHandler and the stale
        // check in queued tasks see either the live worker or none.
        synchronized (workerLock) {
            acceptTask = false;
            workHandler = handler;
            workThread = handlerThread;
            currentTfUtil = tfUtil;
            handler = null;
            handlerThread = null;
            tfUtil = null;
        }

        // No worker exists, so cleanup runs right away on the calling thread.
        if (workHandler == null || workThread == null) {
            if (currentTfUtil != null) {
                currentTfUtil.release();
            }
            if (afterRelease != null) {
                afterRelease.run();
            }
            return;
        }

        // Drop pending tasks and finish cleanup on the worker thread before quitting it
        workHandler.removeCallbacksAndMessages(null);
        // Posted after the queue is emptied, so a task already running finishes first; the looper
        // runs one message at a time.
        workHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17034,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (currentTfUtil != null) {
                    currentTfUtil.release();
                }
                if (afterRelease != null) {
                    afterRelease.run();
                }
                try {
                    // quitSafely exists from API 18 and lets messages already due run before the
                    // thread ends; quit drops whatever is still queued.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        workThread.quitSafely();
                    } else {
                        workThread.quit();
                    }
                } catch (Exception e) {
                    LogU.L.e("release", "quit ai thread error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Whole body runs under workerLock, so two callers cannot start two threads; returns null
     * after release until init.
     */
    private Handler ensureHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17028, new Class[0], Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }
        synchronized (workerLock) {
            if (!acceptTask) {
                return null;
            }

            if (handlerThread == null) {
                handlerThread = new HandlerThread("AI_THREAD");
                handlerThread.start();
                // HandlerThread.getLooper blocks until the started thread has prepared its looper,
                // so the Handler never gets a null looper.
                handler = new Handler(handlerThread.getLooper());
            }
            return handler;
        }
    }

    /**
     * Work is dropped silently when no handler is available, i.e. after release.
     */
    private void runOnWorker(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 17029,
                new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        Handler workHandler = ensureHandler();
        if (workHandler != null) {
            workHandler.post(runnable);
        }
    }

}
