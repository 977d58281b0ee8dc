/*
 * Keeps one face feature vector in memory and persists it to MMKV under "face_feature".
 * saveFeature and clearFeature update the in-memory copy first and then write through to storage.
 * getFeature reads storage only on its first call and afterwards returns the memory value. Floats
 * are stored as raw bytes, four per value, and decoded back on load. Storage errors are logged and
 * not thrown to callers.
 */
package com.dradenor.yk.js.recognition.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.nio.ByteBuffer;

/**
 * 人脸特征管理器：内存 + MMKV 双层缓存
 */
public final class FaceFeatureManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference: saveFeature keeps the caller's array and getFeature returns this same
     * array, so mutating either one changes the cached feature.
     */
    private static float[] cached;
    /**
     * Marks cached as authoritative even when it is null, which lets clearFeature suppress any
     * later storage read.
     */
    private static boolean loaded;
    public static final FaceFeatureManager INSTANCE = new FaceFeatureManager();
    private static final String MMKV_ID = "face_feature_cache";
    private static final String KEY_FEATURE = "face_feature";
    private static final String TAG = "FaceFeatureManager";
    /**
     * Kotlin's default lazy is synchronized, so the store is opened once, on the first getMmkv
     * call.
     */
    private static final Lazy mmkv$delegate = LazyKt.lazy(FaceFeatureManager$mmkv$2.INSTANCE);

    private FaceFeatureManager() {
    }

    private final MMKV getMmkv() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59965, new Class[0], MMKV.class);
        if (proxy.isSupported) {
            return (MMKV) proxy.result;
        }
        Lazy delegate = mmkv$delegate;
        return (MMKV) delegate.getValue();
    }

    public final void saveFeature(float[] feature) {
        if (PatchProxy.proxy(new Object[]{feature}, this, changeQuickRedirect, false, 59966, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        cached = feature;
        // Memory is set before the write, so if putBytes throws, the feature is still served from
        // memory for the rest of the process.
        loaded = true;
        try {
            getMmkv().putBytes(KEY_FEATURE, floatArrayToBytes(feature));
        } catch (Throwable th) {
            YiKeJSLog.INSTANCE.getLogR().e(TAG, "saveFeature 异常: " + th.getMessage());
        }
    }

    public final float[] getFeature() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59967, new Class[0], float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        if (loaded) {
            return cached;
        }
        float[] loadedFeature = loadFromMmkv();
        cached = loadedFeature;
        // Set even when the load failed or nothing was stored. The null result is then cached, and
        // storage is not read again unless a save or clear changes the state.
        loaded = true;
        return loadedFeature;
    }

    public final void clearFeature() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cached = null;
        // Leaving loaded true with a null value makes getFeature return null straight away instead
        // of reloading from storage.
        loaded = true;
        try {
            getMmkv().removeValueForKey(KEY_FEATURE);
        } catch (Throwable th) {
            YiKeJSLog.INSTANCE.getLogR().e(TAG, "clearFeature 异常: " + th.getMessage());
        }
    }

    private final float[] loadFromMmkv() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59969, new Class[0], float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        float[] result;
        try {
            byte[] bytes = getMmkv().getBytes(KEY_FEATURE, null);
            // A missing key yields null, while a stored value of bad length yields an empty array,
            // so callers of getFeature can receive either one.
            result = bytes == null ? null : bytesToFloatArray(bytes);
        } catch (Throwable th) {
            YiKeJSLog.INSTANCE.getLogR().e(TAG, "loadFromMmkv 异常: " + th.getMessage());
            result = null;
        }
        return result;
    }

    private final byte[] floatArrayToBytes(float[] floatArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{floatArray}, this, changeQuickRedirect, false, 59970, new Class[]{float[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // ByteBuffer defaults to big-endian. A 128-float vector becomes 512 bytes, and
        // bytesToFloatArray reads them back in the same order.
        ByteBuffer buffer = ByteBuffer.allocate(floatArray.length * 4);
        for (float f : floatArray) {
            buffer.putFloat(f);
        }
        byte[] bytes = buffer.array();
        return bytes;
    }

    private final float[] bytesToFloatArray(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 59971, new Class[]{byte[].class}, float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        // For example, 10 bytes fails because 10 % 4 = 2, which logs and returns an empty array
        // rather than null, while 8 bytes decodes into 2 floats.
        if (bytes.length % 4 != 0) {
            YiKeJSLog.INSTANCE.getLogR().e(TAG, "feature bytes 长度非法: " + bytes.length);
            return new float[0];
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        float[] floats = new float[bytes.length / 4];
        int length = floats.length;
        for (int i = 0; i < length; i++) {
            floats[i] = buffer.getFloat();
        }
        return floats;
    }
}
