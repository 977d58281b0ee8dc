/*
 * Declares keys for a key-value store, each constant carrying its default value: "" for the two
 * string entries and false for the permission flag. getNameSpace and getKey, required by
 * LoadMoreEvent, address an entry by namespace "JSStoreInterface" unless one was set, and by the
 * constant's name, such as KEY_AUDIO_PATH.
 */
package com.dradenor.yk.js.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.store.LoadMoreEvent;

/**
 * @ClassName: JSStoreInterface
 * @Description: 存储所用变量，传入默认值即可
 *
 */
public enum JSStoreInterface implements LoadMoreEvent {
    KEY_AUDIO_PATH(""),//语音地址
    KEY_JS_HAS_CHECKED_PERMISSION(false),//是否检测过权限
    KEY_JS_DOWNLOAD_INFO("");//下载入参信息

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Object any;

    public final Object getAny() {
        return any;
    }

    JSStoreInterface(Object voidValue) {
        any = voidValue;
    }

    @Override
    public Object getDefaultValue() {
        return any;
    }

    /**
     * Each enum constant is a single instance, so setNamespace changes that constant's namespace
     * for the whole process.
     */
    private String namespace;

    /**
     * Returns the raw field, which is null until setNamespace or getNameSpace fills it.
     */
    public final String getNamespace() {
        return namespace;
    }

    public final void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59566, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The first call caches the enum's simple name; constants without a body report the enum
        // class itself, so this gives "JSStoreInterface".
        if (namespace == null) {
            namespace = getClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public String getKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59567, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : name();
    }

    @Override
    public boolean isUser() {
        return false;
    }
}
