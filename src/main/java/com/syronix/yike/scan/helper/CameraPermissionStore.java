package com.syronix.yike.scan.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.syronix.common.datastorage.mmkv.MMKVProvider;

/**
 * Keeps whether a camera-permission request was denied, in the default MMKV store under one fixed
 * key; it never asks the system for the actual permission state.
 */
public final class CameraPermissionStore {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final CameraPermissionStore instance = new CameraPermissionStore();
    private static final MMKV storage;
    private static final String cameraPermissionKey;

    private CameraPermissionStore() {
    }

    static {
        MMKV defaultMMKV = MMKVProvider.defaultMMKV();
        storage = defaultMMKV;
        cameraPermissionKey = "permission_camera";
    }

    public final void setCameraPermissionDenied(boolean denied) {
        if (PatchProxy.proxy(new Object[]{new Byte(denied ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30842, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        storage.putBoolean(cameraPermissionKey, denied);
    }

    public final boolean isCameraPermissionDenied() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30843, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false when nothing has been stored yet, so a fresh install reads as never denied.
        return storage.getBoolean(cameraPermissionKey, false);
    }
}
