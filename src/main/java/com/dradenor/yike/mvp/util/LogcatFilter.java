/*
 * Decides whether a log message or a media message's signal number should be filtered out,
 * matching text against a fixed keyword list and numbers against a fixed signal list. A keyword
 * holding the "#@#" separator matches only when both of its halves occur in the message, in any
 * order. Each method first asks PatchProxy and returns the proxy's result when isSupported is set.
 */
package com.dradenor.yike.mvp.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;

public class LogcatFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ArrayList<String> FILTER_KEYWORDS = new ArrayList<>();
    private static ArrayList<Integer> FILTER_SIGNO = new ArrayList<>();

    static {
        FILTER_KEYWORDS.add("Pen_hover#@#34010");
        FILTER_KEYWORDS.add("Pen_stroke#@#34010");

        FILTER_SIGNO.add(34010);
        FILTER_SIGNO.add(34011);
    }

    private static final String KEY = "#@#";

    public static boolean isFilterMsg(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 55674, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        if (FILTER_KEYWORDS == null || FILTER_KEYWORDS.size() == 0) {
            return false;
        }
        boolean result = false;
        // The loop stops at the first matching keyword, so result ends true only when some keyword
        // matched.
        for (String key : FILTER_KEYWORDS) {
            if (key.contains(KEY)) {
                // The separator has no regex metacharacters, so split cuts it literally:
                // "Pen_hover#@#34010" gives "Pen_hover" and "34010", which matches "Pen_hover x=1
                // 34010" but not "Pen_hover 34011". A key that splits into other than two parts
                // matches nothing.
                String[] keys = key.split(KEY);
                if (keys != null && keys.length == 2) {
                    if (msg.contains(keys[0]) && msg.contains(keys[1])) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } else {
                result = msg.contains(key);
            }
            if (result) {
                break;
            }
        }
        return result;
    }

    public static boolean isFilterSign(MediaMessage msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 55675, new Class[]{MediaMessage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (msg == null) {
            return false;
        }
        // A null message is never filtered; otherwise only its sig_no decides.
        return isFilterSign(msg.sig_no);
    }

    public static boolean isFilterSign(int signo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(signo)}, null, changeQuickRedirect, true, 55676, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (FILTER_SIGNO == null || FILTER_SIGNO.size() == 0) {
            return false;
        }
        // signo is boxed to Integer and compared by equals, so only 34010 and 34011 are filtered.
        return FILTER_SIGNO.contains(signo);
    }
}
