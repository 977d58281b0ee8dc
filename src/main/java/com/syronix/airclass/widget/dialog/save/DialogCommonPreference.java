/*
 * Defines preference keys for dialog state, each carrying its own default: an Integer 0 show
 * count, a Long 0 timestamp and an empty string of resource ids. All keys share one namespace, the
 * enum's simple name, which is computed on the first request and then cached in a static field.
 */
package com.syronix.airclass.widget.dialog.save;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum DialogCommonPreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_PUSH_SHOW_NUM(0), //弹窗显示次数
    KEY_PUSH_SHOW_TIMESTAMP(0L),           //最近一次弹窗时间戳

    /**
     * 存储后台拉取的资源id
     */
    KEY_RESOURCE_IDS("");

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The boxed type of the default matters here: 0 is an Integer, while 0L is a Long.
     */
    private Object defaultValue;

    static String namespace;

    public boolean isUser() {
        return true;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22513, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (namespace != null) {
            return namespace;
        }
        namespace = getDeclaringClass().getSimpleName();
        return namespace;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    DialogCommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
