/*
 * Singleton no-argument function that opens the MMKV store with id "face_feature_cache" and mode
 * flag 2. FaceFeatureManager hands it to a Kotlin lazy delegate, so it runs once on the first
 * store access, unless PatchProxy supplies the instance instead.
 */
package com.dradenor.yk.js.recognition.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FaceFeatureManager$mmkv$2 extends Lambda<MMKV> implements Function0<MMKV> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final FaceFeatureManager$mmkv$2 INSTANCE = new FaceFeatureManager$mmkv$2();

    FaceFeatureManager$mmkv$2() {
        super(0);
    }

    @Override
    public final MMKV invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59972, new Class[0], MMKV.class);
        return proxy.isSupported ? (MMKV) proxy.result : MMKV.mmkvWithID("face_feature_cache", 2);
    }
}
