/*
 * Page-type enum whose valueOf(int) maps an ordinal back to its constant, falling back to NONE.
 */
package com.syronix.services.api.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PageType {
    NONE,
    WEBURL,
    INDEX_ACTIVITY,
    LIVE_COURSE,
    ZYB_INTENT,
    COURSE_DETAIL,
    INIT_ACTIVITY,
    NEW_LIVE_HOME;

    public static ChangeQuickRedirect changeQuickRedirect;

    // 按序号查找页面类型，找不到时返回 NONE
    public static PageType valueOf(int i) {
        // Robust 热修复补丁入口
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true,
                29230, new Class[]{int.class}, PageType.class);
        // A supported patch result replaces the lookup entirely.
        if (result.isSupported) {
            return (PageType) result.result;
        }
        // Linear scan over the eight constants; valueOf(2) gives INDEX_ACTIVITY, while -1 or 8
        // reach the fallback.
        for (PageType type : values()) {
            if (type.ordinal() == i) return type;
        }
        // NONE is also ordinal 0, so a miss and valueOf(0) return the same constant.
        return NONE;
    }
}
