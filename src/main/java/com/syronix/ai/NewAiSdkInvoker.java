/*
 * Serializes every call into the ZybAISDK engine through one static lock, so initialization,
 * release, status queries and inference never overlap across threads. Each method first hands its
 * arguments to PatchProxy, and only falls through to its own body when the proxy reports no
 * replacement result. Inference methods check getInitStatus() inside the lock, obtain a
 * ZybExtraInformation object, and pass it into the SDK call. They then copy that object's info
 * string and upload flag into an InvokeResult. A non-zero status turns every guarded inference
 * call into an empty default result, so the matching init must succeed first.
 */
package com.syronix.ai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.utils.LogU;

/**
 * Static-only facade; the private constructor below blocks instances, and all shared state is the
 * two static fields.
 */
public final class NewAiSdkInvoker {

    private static final String TAG = "NewAiSdkInvoker";

    /**
     * Consulted by every PatchProxy.proxy call in this class; each method passes its own fixed
     * integer id and its parameter types so that a replacement body can be matched to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single monitor shared by every SDK-touching method, including init and release, so a release
     * cannot run in the middle of an inference call on another thread.
     */
    private static final Object SDK_LOCK = new Object();

    /**
     * Carries an SDK output together with the extra-information string and upload flag read after
     * the call; failure paths build it with empty values instead of null.
     */
    public static final class InvokeResult<T> {
        public final T value;
        /**
         * Empty string when the SDK is not initialized, when the info object is null, or when
         * reading it threw.
         */
        public final String extraInfo;
        /**
         * False on every failure path and whenever the upload flag could not be read.
         */
        public final boolean upload;

        InvokeResult(T value, String extraInfo, boolean upload) {
            this.value = value;
            this.extraInfo = extraInfo;
            this.upload = upload;
        }
    }

    private NewAiSdkInvoker() {
    }

    public static boolean init(String licensePath, String modelPath, String authInfo) {
        // When the proxy result is supported, its boxed value is returned as is; unboxing means a
        // replacement must supply a non-null Boolean or this line throws NullPointerException.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{licensePath, modelPath, authInfo}, null, changeQuickRedirect, true, 16952,
                new Class[]{String.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Init takes the lock but, unlike the inference methods, does not consult getInitStatus(),
        // so it can be called in any state.
        synchronized (SDK_LOCK) {
            return ZybAISDK.init(licensePath, modelPath, authInfo);
        }
    }

    /**
     * Returns the SDK's integer code unchanged; no interpretation of the code happens here.
     */
    public static int initFace(String modelPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelPath}, null, changeQuickRedirect, true, 16953,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        synchronized (SDK_LOCK) {
            return ZybAISDK.faceMergeInit(modelPath);
        }
    }

    /**
     * Same shape as initFace, differing only in which SDK initializer it forwards to under the
     * lock.
     */
    public static int initBody(String modelPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelPath}, null, changeQuickRedirect, true, 16954,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        synchronized (SDK_LOCK) {
            return ZybAISDK.bodyDetLandmarkInit(modelPath);
        }
    }

    /**
     * Runs under the same lock as inference, so it waits for any in-flight call to finish before
     * releasing.
     */
    public static boolean release() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16955, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (SDK_LOCK) {
            return ZybAISDK.release();
        }
    }

    /**
     * The value this returns is the same one the guarded methods compare against 0 to decide
     * whether to reach the SDK at all.
     */
    public static int getInitStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16956, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        synchronized (SDK_LOCK) {
            return ZybAISDK.getInitStatus();
        }
    }

    /**
     * Forwards the SDK timing value without checking init status, unlike the inference methods.
     */
    public static float getHandTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16957, new Class[0],
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        synchronized (SDK_LOCK) {
            return ZybAISDK.getHandTime();
        }
    }

    /**
     * Same unguarded forwarding as getHandTime, using the SDK's attention timer.
     */
    public static float getAttentionTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16958, new Class[0],
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        synchronized (SDK_LOCK) {
            return ZybAISDK.getAttentionTime();
        }
    }

    /**
     * Same unguarded forwarding as getHandTime, using the SDK's distance timer.
     */
    public static float getDistanceTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16959, new Class[0],
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        synchronized (SDK_LOCK) {
            return ZybAISDK.getDistanceTime();
        }
    }

    /**
     * Readable in any init state because no status check is made before the SDK call.
     */
    public static String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16960, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        synchronized (SDK_LOCK) {
            return ZybAISDK.getVersion();
        }
    }

    /**
     * Yields "" unless status is 0; otherwise reads the string from a freshly obtained
     * ZybExtraInformation that no inference call has written to.
     */
    public static String getExtraInformation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16961, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        synchronized (SDK_LOCK) {
            // The status check and the SDK call share one synchronized block, so a concurrent
            // release cannot slip in between them.
            if (ZybAISDK.getInitStatus() != 0) {
                return "";
            }
            return getExtraInfo(ZybAISDK.getZybExtraInformation());
        }
    }

    /**
     * Does nothing when the SDK is not initialized, so calling it before init or after a failed
     * init is harmless and silent.
     */
    public static void clearHand() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16962, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (SDK_LOCK) {
            // Silent return: the caller gets no sign that the clear was skipped.
            if (ZybAISDK.getInitStatus() != 0) {
                return;
            }
            ZybAISDK.clearHand();
        }
    }

    /**
     * Same guarded pattern as clearHand, forwarding to the face clear instead.
     */
    public static void clearFace() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16963, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return;
            }
            ZybAISDK.clearFace();
        }
    }

    /**
     * The unchecked cast is needed because the proxy yields Object and the generic payload type is
     * erased; a replacement returning a different payload type would only fail where the caller
     * reads value.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<float[][]> getFaceMergeDetectFace(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16964,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<float[][]>) result.result;
        }
        synchronized (SDK_LOCK) {
            // Example: with getInitStatus() returning 1, the result is an empty float[0][], "" and
            // false, and the SDK detector is never called.
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<float[][]>(new float[0][], "", false);
            }
            // A new info object is fetched per call and handed to the SDK, which the later reads
            // depend on; the SDK is given it as a parameter alongside the image data.
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            float[][] value = ZybAISDK.faceMergeDetectFace(input, w, h, channel, featureFlags, extraInformation, forceUpload);
            // Both reads happen while the lock is still held, so another thread's inference cannot
            // replace what this call's info object reports.
            return new InvokeResult<float[][]>(value, getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * Takes a detectFaceRes array and forwards it untouched to the SDK, making this the step that
     * consumes a face-detection result; its shape is not checked here.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<float[]> getFaceMergeKeypoints(byte[] input, int w, int h, int channel, float[] detectFaceRes, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                detectFaceRes, featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16965,
                new Class[]{byte[].class, int.class, int.class, int.class, float[].class, String.class, int.class},
                InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<float[]>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<float[]>(new float[0], "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            // Unlike getHand, no null check on extraInformation precedes this call, so a null
            // object goes straight to the SDK.
            float[] value = ZybAISDK.faceMergeKeypoints(input, w, h, channel, detectFaceRes, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<float[]>(value, getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * Takes keyPoints and returns the SDK's byte output; the not-initialized default is an empty
     * byte[0], never null.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<byte[]> getFaceMergeAlign(byte[] input, int w, int h, int channel, float[] keyPoints, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                keyPoints, featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16966,
                new Class[]{byte[].class, int.class, int.class, int.class, float[].class, String.class, int.class},
                InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<byte[]>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<byte[]>(new byte[0], "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            byte[] value = ZybAISDK.faceMergeAlign(input, w, h, channel, keyPoints, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<byte[]>(value, getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * The method name's spelling follows the SDK method it forwards to.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<float[]> getFaceMergeExtractFecture(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16967,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<float[]>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<float[]>(new float[0], "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            float[] value = ZybAISDK.faceMergeExtractFecture(input, w, h, channel, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<float[]>(value, getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * Returns true whenever the patch proxy does not intercept. The SDK call's own outcome is
     * never reflected in the return value. This method takes SDK_LOCK but not the init-status
     * check that the other inference methods use.
     */
    public static boolean testInputImage(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16968,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (SDK_LOCK) {
            // The SDK's own return, if any, is discarded; only the lock ordering is shared with
            // the other methods.
            ZybAISDK.testInputImage(input, w, h, channel, featureFlags, forceUpload);
        }
        return true;
    }

    /**
     * Returns a String payload; the initialized and uninitialized failure paths both produce ""
     * for value and extraInfo.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<String> getHand(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16969,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<String>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<String>("", "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            // Guards against a null info object by logging and returning the empty default before
            // the SDK call is made.
            if (extraInformation == null) {
                LogU.L.e(TAG, "getHand extraInformation is null");
                return new InvokeResult<String>("", "", false);
            }
            String value = ZybAISDK.getHand(input, w, h, channel, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<String>(value, getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * Payload is a two-dimensional float array; the not-initialized default is float[0][].
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<float[][]> getHandInfo(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16970,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<float[][]>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<float[][]>(new float[0][], "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            float[][] value = ZybAISDK.getHandInfo(input, w, h, channel, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<float[][]>(value, getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * Same guarded pattern as getFaceMergeExtractFecture, returning a flat float array from the
     * SDK body call.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<float[]> getBodylandmarkZyb(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16971,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<float[]>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<float[]>(new float[0], "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            float[] value = ZybAISDK.getBodylandmarkZyb(input, w, h, channel, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<float[]>(value, getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * Same guarded pattern as getHandInfo, forwarding to the body detection inference.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<float[][]> bodyDetLandmarkInfer(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16972,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<float[][]>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<float[][]>(new float[0][], "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            float[][] value = ZybAISDK.bodyDetLandmarkInfer(input, w, h, channel, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<float[][]>(value, getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * The SDK's primitive boolean is boxed into the result; both failure paths report false.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<Boolean> getDistance(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16973,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<Boolean>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                // False here is a default value, indistinguishable from a genuine false outcome
                // unless the caller also checks the status.
                return new InvokeResult<Boolean>(false, "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            if (extraInformation == null) {
                LogU.L.e(TAG, "getDistance extraInformation is null");
                return new InvokeResult<Boolean>(false, "", false);
            }
            boolean value = ZybAISDK.getDistance(input, w, h, channel, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<Boolean>(Boolean.valueOf(value), getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * Both failure paths report 2 as the value, with "" and false for the other fields, so the
     * value alone cannot tell them apart.
     */
    @SuppressWarnings("unchecked")
    public static InvokeResult<Integer> getAttention(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(channel),
                featureFlags, Integer.valueOf(forceUpload)}, null, changeQuickRedirect, true, 16974,
                new Class[]{byte[].class, int.class, int.class, int.class, String.class, int.class}, InvokeResult.class);
        if (result.isSupported) {
            return (InvokeResult<Integer>) result.result;
        }
        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() != 0) {
                return new InvokeResult<Integer>(2, "", false);
            }
            ZybAISDK.ZybExtraInformation extraInformation = ZybAISDK.getZybExtraInformation();
            if (extraInformation == null) {
                LogU.L.e(TAG, "getAttention extraInformation is null");
                return new InvokeResult<Integer>(2, "", false);
            }
            // Unlike the failure defaults, this value comes straight from the SDK, which may also
            // return 2.
            int value = ZybAISDK.getAttention(input, w, h, channel, featureFlags, extraInformation, forceUpload);
            return new InvokeResult<Integer>(Integer.valueOf(value), getExtraInfo(extraInformation), isUpload(extraInformation));
        }
    }

    /**
     * Shared by getExtraInformation and every inference method to turn the SDK info object into a
     * string without ever throwing.
     */
    private static String getExtraInfo(ZybAISDK.ZybExtraInformation info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 16975,
                new Class[]{ZybAISDK.ZybExtraInformation.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starting from "" means a null info or a failed read yields an empty string, never null.
        String extraInfo = "";
        if (info != null) {
            // Catching Throwable also absorbs Errors from the SDK call, so a failing read only
            // logs and leaves "".
            try {
                extraInfo = info.getExtraInformation();
            } catch (Throwable e) {
                LogU.L.e(TAG, "getExtraInfo failed: " + e.getMessage());
            }
        }
        return extraInfo;
    }

    /**
     * Companion to getExtraInfo with the same null and exception handling, defaulting to false.
     */
    private static boolean isUpload(ZybAISDK.ZybExtraInformation info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 16976,
                new Class[]{ZybAISDK.ZybExtraInformation.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: a null info skips the try and returns false; an info whose getIsUpload throws
        // logs the message and also returns false.
        if (info != null) {
            try {
                return info.getIsUpload();
            } catch (Throwable e) {
                LogU.L.e(TAG, "getIsUpload failed: " + e.getMessage());
            }
        }
        return false;
    }
}
