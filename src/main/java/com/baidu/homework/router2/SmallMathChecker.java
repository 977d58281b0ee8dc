/*
 * Reports whether a string contains the lowercase marker smallmath; formatUri calls it on the full
 * input link. The match is case-sensitive, and null or empty input returns false before contains
 * is reached.
 */
package com.baidu.homework.router2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SmallMathChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断字符串是否包含smallmath
     */
    public static boolean isSmallMathScheme(String target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 15825, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        return target.contains("smallmath");
    }
}
