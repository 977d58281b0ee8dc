package com.dradenor.yike.mvp.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 聊天相关的工具类
 */
public final class ChatUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ChatUtil INSTANCE = new ChatUtil();
    /**
     * 替换 HTML 实体的转化规则
     */
    private static final Map<String, String> htmlEntitiesMap;

    private ChatUtil() {
    }

    static {
        htmlEntitiesMap = new LinkedHashMap<>();
        htmlEntitiesMap.put("&#39;", "'");
        htmlEntitiesMap.put("&lt;", "<");
        htmlEntitiesMap.put("&gt;", ">");
        htmlEntitiesMap.put("&#34;", "\"");
        htmlEntitiesMap.put("&amp;", "&");
    }

    /**
     * 将字符串中的 HTML 实体替换为char字符串 -- "&#39;" ---> "'"
     */
    public final String replaceHtmlEntities(String originalString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originalString}, this, changeQuickRedirect, false, 55571, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Intrinsics.checkNotNullParameter(originalString, "originalString");
        // The not-null check above throws on null, so only the empty string reaches this branch.
        if (TextUtils.isEmpty(originalString)) {
            return "";
        }
        String result = originalString;
        // Insertion order keeps "&amp;" last, and each entity is replaced in a single pass. So
        // "&amp;lt;" ends as "&lt;".
        for (Map.Entry<String, String> entry : htmlEntitiesMap.entrySet()) {
            // false means case-sensitive matching, so "&AMP;" is left as it is.
            result = StringsKt.replace(result, entry.getKey(), entry.getValue(), false);
        }
        return result;
    }
}
