/*
 * Holds the event codes that stay reportable when offline config turns statistics off;
 * EventBus.sendEvent asks isExcluded before dropping an event.
 */
package com.baidu.homework.livecommon.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;

/**
 * 统计过滤器
 */
public class EventCodeFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashSet<String> excludedCodes = new HashSet<>();

    static {
        //------ 以下统计类型放开接口调用
        excludedCodes.add("E8A_040");
        excludedCodes.add("E8A_041");
        excludedCodes.add("E8A_042");
    }

    /**
     * Exact, case-sensitive match against the set, which is filled once when the class loads.
     */
    public static boolean isExcluded(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 13261, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return excludedCodes.contains(code);
    }
}
