/*
 * Routes AI recognition calls to one of two SDK backends, chosen by a static isNew flag that
 * initSdk or the six-argument initAI sets. Before acting, nearly every method asks
 * isNotAiSupported, which turns the SDKs off on API 23 unless a remote switch allows them; when
 * they are off, the method returns fixed fallback values or callbacks instead. The new backend
 * initializes on a dedicated HandlerThread through AISDKRunnable, while the old backend
 * initializes synchronously on the caller's thread. Both paths report through the shared
 * mInitedCallback. Each static method first lets PatchProxy.proxy supply a replacement result and
 * runs its own body only when that result is not supported.
 */
package com.syronix.ai;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.api.NewAiManager;
import com.dradenor.ai.api.AiManager;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.ai.utils.LogU;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AISDKStrategeManager {

    /**
     * Recognition type codes passed to processImg. While AI is disabled, dispatchUnsupportedResult
     * builds a type-specific fallback for HAND and CONCERN, and for DISTANCE together with 4;
     * BODY, HAND2, NEW_FACE and every other value fall to its default branch.
     */
    public static final int HAND = 0;
    public static final int DISTANCE = 2;
    public static final int CONCERN = 3;
    public static final int BODY = 12;
    public static final int HAND2 = 10;
    public static final int NEW_FACE = 11;
    public static int INPUT_WIDTH = 320;
    public static int INPUT_HEIGHT = 180;
    private static String TAG = "AISDKStrategeManager";
    /**
     * Status that initSdk hands to mInitedCallback when isNotAiSupported is true, in place of a
     * real SDK init status.
     */
    private static final int INIT_STATUS_UNSUPPORTED_ANDROID_6 = -23;
    /**
     * Value the three interval getters return while AI is disabled.
     */
    private static final float UNSUPPORTED_INTERVAL_SECONDS = 30.0f;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true, so the dispatching methods use the new backend until initSdk or initAI(boolean,
     * ...) sets it otherwise.
     */
    private static boolean isNew = true;
    /**
     * Owned by initSdk and releaseInitThread: each new-backend init replaces the handler and its
     * thread with fresh ones.
     */
    private static Handler mHandler;
    private static HandlerThread mThread;
    /**
     * Read both by the synchronous old-backend path and by AISDKRunnable on the init thread;
     * releaseSdk sets it to null, so a later init result goes nowhere.
     */
    private static InitedCallback mInitedCallback;

    /**
     * Stores the callback before delegating, so both the one-argument initSdk and AISDKRunnable
     * report to it; passing null leaves no listener for this init or later ones.
     */
    public static void initSdk(boolean isNew, InitedCallback initedCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNew ? (byte) 1 : (byte) 0), initedCallback}, null, changeQuickRedirect, true, 16928, new Class[]{Boolean.TYPE, InitedCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mInitedCallback = initedCallback;
        initSdk(isNew);
    }

    public static void initSdk(boolean isNew) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNew ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16929, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is recorded even when AI is unsupported, so later dispatching methods still
        // follow this choice.
        AISDKStrategeManager.isNew = isNew;
        if (isNotAiSupported()) {
            LogU.L.e(TAG, "skip AI sdk init on Android 6");
            // Tears down any thread left by an earlier new-backend init, since no new one is
            // started on this path.
            releaseInitThread();
            if (mInitedCallback != null) {
                mInitedCallback.inited(AISDKStrategeManager.isNew, INIT_STATUS_UNSUPPORTED_ANDROID_6);
            }
            return;
        }
        if (isNew) {
            LogU.L.i(TAG, "init new AI Sdk");
            // Discards the previous init thread and any queued AISDKRunnable before starting a
            // fresh thread, so repeated calls never keep more than one init thread alive.
            releaseInitThread();
            mThread = new HandlerThread("AI_SDK_INIT");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            // Returns at once; the init result reaches mInitedCallback later, from AISDKRunnable
            // running on the AI_SDK_INIT thread.
            mHandler.post(new AISDKRunnable());
        } else {
            // Status 0 is treated as already initialized, so the old SDK is released before being
            // initialized again from the config file.
            if (com.dradenor.ai.ZybAISDK.getInitStatus() == 0) {
                com.dradenor.ai.ZybAISDK.release();
            }
            // Runs on the caller's thread, so the callback fires before initSdk returns.
            com.dradenor.ai.ZybAISDK.init(ModelManager.getConfigFilePath());
            int initStatus = com.dradenor.ai.ZybAISDK.getInitStatus();
            if (mInitedCallback != null) {
                mInitedCallback.inited(AISDKStrategeManager.isNew, initStatus);
            }
            LogU.L.i(TAG, "old ZybAISDK init status = " + initStatus);
        }
    }

    public static void releaseSdk() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so that an AISDKRunnable still queued or running does not report after
        // release.
        mInitedCallback = null;
        if (isNotAiSupported()) {
            releaseInitThread();
            return;
        }
        // Follows whichever backend the last initSdk or initAI(boolean, ...) chose.
        if (isNew) {
            NewAiManager.getInstance().release(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16950, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The new SDK itself is released inside the runnable handed to
                    // NewAiManager.release, so when this runs depends on that manager.
                    boolean releaseSt = NewAiSdkInvoker.release();
                    LogU.L.i("releaseSdk", "new ai sdk releaseSt = " + releaseSt);
                }
            });
            releaseInitThread();
        } else {
            com.dradenor.ai.ZybAISDK.release();
        }
    }

    /**
     * Uses the stored isNew flag; the six-argument overload sets the flag first.
     */
    public static void initAI(long qid, long userId, long courseId, String bduss, String stoken) {
        if (PatchProxy.proxy(new Object[]{new Long(qid), new Long(userId), new Long(courseId), bduss, stoken}, null, changeQuickRedirect, true, 16931, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotAiSupported()) {
            LogU.L.e(TAG, "skip initAI on Android 6");
            return;
        }
        if (isNew) {
            NewAiManager.getInstance().init(qid, userId, courseId, bduss, stoken);
        } else {
            AiManager.getInstance().init(qid, userId, courseId, bduss, stoken);
        }
    }

    public static void initFace(InitedCallback initedCallback) {
        if (PatchProxy.proxy(new Object[]{initedCallback}, null, changeQuickRedirect, true, 16932, new Class[]{InitedCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotAiSupported()) {
            LogU.L.e(TAG, "skip initFace on Android 6");
            return;
        }
        // Queries NewAiSdkInvoker whatever isNew holds, and face init runs only when that status
        // is 0; any other status is passed on as -1.
        int initStatus = NewAiSdkInvoker.getInitStatus();
        LogU.L.i(TAG, "sdk 初始化状态：initStatus=" + initStatus + ",model路径:" + ModelManager.getNewModelPath());
        if (initStatus == 0) {
            int faceinitStatus = NewAiSdkInvoker.initFace(ModelManager.getNewModelPath());
            LogU.L.i(TAG, "人脸识别 初始化状态：faceInitStatus=" + faceinitStatus);
            initedCallback.inited(isNew, faceinitStatus);
        } else {
            initedCallback.inited(isNew, -1);
        }
    }

    public static void initBody(InitedCallback initedCallback) {
        if (PatchProxy.proxy(new Object[]{initedCallback}, null, changeQuickRedirect, true, 16933, new Class[]{InitedCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotAiSupported()) {
            LogU.L.e(TAG, "skip initBody on Android 6");
            return;
        }
        int initStatus = NewAiSdkInvoker.getInitStatus();
        LogU.L.i(TAG, "sdk 初始化状态：initStatus=" + initStatus + ",model路径:" + ModelManager.getBodyMnnPath());

        if (initStatus == 0) {
            String initBodyModePath = ModelManager.getBodyMnnPath();
            // A null body model path is reported as -1 without calling initBody.
            if (initBodyModePath == null) {
                initedCallback.inited(isNew, -1);
                return;
            }

            int bodyInitStatus = NewAiSdkInvoker.initBody(initBodyModePath);
            LogU.L.i(TAG, "肢体识别 初始化状态：bodyInitStatus=" + bodyInitStatus);
            initedCallback.inited(isNew, bodyInitStatus);
        } else {
            initedCallback.inited(isNew, -1);
        }
    }

    public static void initAI(boolean isNew, long qid, long userId, long courseId, String bduss, String stoken) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNew ? (byte) 1 : (byte) 0), new Long(qid), new Long(userId), new Long(courseId), bduss, stoken}, null, changeQuickRedirect, true, 16934, new Class[]{Boolean.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the support check, as in initSdk.
        AISDKStrategeManager.isNew = isNew;
        if (isNotAiSupported()) {
            LogU.L.e(TAG, "skip initAI(boolean, ...) on Android 6");
            return;
        }
        if (AISDKStrategeManager.isNew) {
            NewAiManager.getInstance().init(qid, userId, courseId, bduss, stoken);
        } else {
            AiManager.getInstance().init(qid, userId, courseId, bduss, stoken);
        }
    }

    public static void processImg(int type, String imagePath, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), imagePath, callback}, null, changeQuickRedirect, true, 16935, new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // While AI is disabled, the callback still receives a fallback result, so a caller waiting
        // on it is answered.
        if (isNotAiSupported()) {
            dispatchUnsupportedResult(type, callback);
            return;
        }
        if (isNew) {
            NewAiManager.getInstance().processImg(type, imagePath, callback);
        } else {
            AiManager.getInstance().processImg(type, imagePath, callback);
        }
    }

    public static float getHandInterval() {
        // A supported PatchProxy result is unboxed and returned in place of the interval.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16936, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Disabled AI yields the fixed 30-second value instead of asking a manager.
        if (isNotAiSupported()) {
            return UNSUPPORTED_INTERVAL_SECONDS;
        }
        if (isNew) {
            return NewAiManager.getInstance().getHandInterval();
        } else {
            return AiManager.getInstance().getHandInterval();
        }
    }

    public static float getConcernInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16937, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (isNotAiSupported()) {
            return UNSUPPORTED_INTERVAL_SECONDS;
        }
        if (isNew) {
            return NewAiManager.getInstance().getConcernInterval();
        } else {
            return AiManager.getInstance().getConcernInterval();
        }
    }

    public static float getDistanceInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16938, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (isNotAiSupported()) {
            return UNSUPPORTED_INTERVAL_SECONDS;
        }
        if (isNew) {
            return NewAiManager.getInstance().getDistanceInterval();
        } else {
            return AiManager.getInstance().getDistanceInterval();
        }
    }

    public static void cleanHand() {
        // The support check runs only when PatchProxy did not take the call, because the ||
        // short-circuits.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16939, new Class[0], Void.TYPE).isSupported || isNotAiSupported()) {
            return;
        }
        if (isNew) {
            NewAiManager.getInstance().cleanHand();
        } else {
            AiManager.getInstance().cleanHand();
        }
    }

    public static void cleanFace() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16940, new Class[0], Void.TYPE).isSupported || isNotAiSupported()) {
            return;
        }
        if (isNew) {
            NewAiManager.getInstance().cleanFace();
        } else {
            AiManager.getInstance().cleanFace();
        }
    }

    public static void managerRelease() {
        // Unlike releaseSdk, this neither clears mInitedCallback nor quits the init thread, and it
        // calls release() with no runnable.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16941, new Class[0], Void.TYPE).isSupported || isNotAiSupported()) {
            return;
        }
        if (isNew) {
            NewAiManager.getInstance().release();
        } else {
            AiManager.getInstance().release();
        }
    }

    public static String getExtraInformation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16942, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isNotAiSupported()) {
            return "";
        }
        if (isNew) {
            return NewAiSdkInvoker.getExtraInformation();
        } else {
            return com.dradenor.ai.ZybAISDK.getExtraInformation();
        }
    }

    public static String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16943, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns a fixed marker string instead of a version while AI is disabled.
        if (isNotAiSupported()) {
            return "android6_disabled";
        }
        if (isNew) {
            return NewAiSdkInvoker.getVersion();
        } else {
            return com.dradenor.ai.ZybAISDK.getVersion();
        }
    }

    public static String getAISDKStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16944, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isNotAiSupported()) {
            return "AISDK已禁用: Android 6(API 23)";
        }
        if (isNew) {
            return "新版AISDK,初始化：" + NewAiSdkInvoker.getInitStatus();
        } else {
            return "旧版AISDK,初始化：" + com.dradenor.ai.ZybAISDK.getInitStatus();
        }
    }

    public static boolean isNotAiSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16945, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when the ykDeviceAISDKSwitch match value is not 1 and the device runs API 23.
        // A match of 1 therefore re-enables the SDK on API 23, and no other API level is ever
        // blocked. The value is read fresh on each call, so a switch change takes effect at the
        // next call.
        return SwitchConfig.getSwitch(SwitchKey.ykDeviceAISDKSwitch).match != 1L && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    private static void releaseInitThread() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes a copy of both fields and nulls them first, so a later initSdk builds new ones
        // even if quitting throws.
        HandlerThread thread = mThread;
        Handler handler = mHandler;
        mThread = null;
        mHandler = null;
        if (handler != null) {
            // Drops a queued AISDKRunnable that has not started; one that is already running is
            // not interrupted.
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            try {
                // quitSafely exists only from API 18; below that level, quit is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            } catch (Exception e) {
                LogU.L.e(TAG, "releaseInitThread error: " + e.getMessage());
            }
        }
    }

    private static void dispatchUnsupportedResult(int type, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), callback}, null, changeQuickRedirect, true, 16947, new Class[]{Integer.TYPE, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback gets no fallback.
        if (callback == null) {
            return;
        }
        // Every case sends an empty-string tag with a Result shaped by type: HAND gets an empty
        // string, DISTANCE and 4 get false with the given type, CONCERN gets 1, and any other
        // type, such as BODY, gets an empty string with its own type.
        switch (type) {
            case HAND:
                callback.onRecognised("", new OnRecognizeCallback.Result<>("", HAND));
                break;
            case DISTANCE:
            case 4:
                callback.onRecognised("", new OnRecognizeCallback.Result<>(false, type));
                break;
            case CONCERN:
                callback.onRecognised("", new OnRecognizeCallback.Result<>(1, CONCERN));
                break;
            default:
                callback.onRecognised("", new OnRecognizeCallback.Result<>("", type));
                break;
        }
    }

    /**
     * Body of the new-backend init, posted once per initSdk(true) to the AI_SDK_INIT thread.
     */
    public static class AISDKRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16951, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            boolean st = false;
            LogU.L.i(TAG, "new ai sdk model txt path = " + ModelManager.getNewTxtFilePath()
                    + " json = " + ModelManager.getNewJsonFilePath()
                    + " model = " + ModelManager.getNewModelPath());

            // Without model files, init is skipped and st stays false, yet the callback below
            // still reports the current status.
            boolean bFileExit = ModelManager.modelFileExit();
            if (bFileExit) {
                String jsonPath = ModelManager.getNewJsonFilePath();
                // A JSON config that does not parse is deleted before init.
                if (!isValidJsonFile(jsonPath)) {
                    LogU.L.e(TAG, "Invalid JSON format, deleting file: " + jsonPath);
                    new File(jsonPath).delete();
                }
                // Releases an instance already at status 0 so that init starts from a fresh state.
                if (NewAiSdkInvoker.getInitStatus() == 0) {
                    NewAiSdkInvoker.release();
                }
                st = NewAiSdkInvoker.init(ModelManager.getNewTxtFilePath(), ModelManager.getNewJsonFilePath(), ModelManager.getNewModelPath());
            }
            // Reads the shared field once, so a releaseSdk on another thread between the check and
            // the call cannot make this call dereference null.
            InitedCallback callback = mInitedCallback;
            if (callback != null) {
                // Reports getInitStatus rather than st, so the callback receives the numeric
                // status instead of the boolean.
                callback.inited(isNew, NewAiSdkInvoker.getInitStatus());
            }

            LogU.L.i(TAG, "new ZybAISDK init status = " + st + ", getInitStatus = " + NewAiSdkInvoker.getInitStatus() + " model file exit:" + bFileExit);
        }
    }

    /**
     * Receives the backend flag in force and an init status. initFace and initBody treat 0 as
     * ready; -1 and -23 are this class's own failure codes.
     */
    public interface InitedCallback {
        void inited(boolean isNew, int status);
    }

    /**
     * Returns true only when the whole file parses as a JSON object.
     */
    private static boolean isValidJsonFile(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 16948, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null or empty path, a missing file and a zero-length file all count as invalid without
        // anything being opened.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File jsonFile = new File(filePath);
        if (!jsonFile.exists() || jsonFile.length() == 0) {
            return false;
        }

        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(jsonFile))
        )) {
            StringBuilder content = new StringBuilder();
            String line;
            // Lines are joined without separators; JSON treats line breaks between tokens as
            // whitespace, so a well-formed object still parses.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }

            // Only an object passes: a file holding [1,2] throws JSONException here and returns
            // false, and AISDKRunnable then deletes it.
            new JSONObject(content.toString());
            return true;
        } catch (JSONException e) {
            LogU.L.e(TAG, "JSON语法错误: " + e.getMessage());
            return false;
        } catch (IOException e) {
            LogU.L.e(TAG, "文件读取错误: " + e.getMessage());
            return false;
        }
    }
}
