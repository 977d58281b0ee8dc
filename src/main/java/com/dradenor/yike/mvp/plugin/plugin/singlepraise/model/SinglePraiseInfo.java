/*
 * Holds one praise message for a single student and builds it from a JSON string. parseInfo reads
 * the content and type keys into a Student. It never sets niceName, which only callers that build
 * a Student directly fill in.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.utils.PraiseLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePraiseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Student student;

    public static class Student {
        public String content;
        public String niceName;
        public int type;

        public Student(String content, int type) {
            this.content = content;
            this.type = type;
        }
    }

    /**
     * On a JSONException the error is printed and logged, and the object is still returned with
     * student left null, so callers must check student. A missing key does not throw, because
     * optString and optInt fall back to their defaults.
     */
    public static SinglePraiseInfo parseInfo(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, (Object) null, changeQuickRedirect, true, 52625, new Class[]{String.class}, SinglePraiseInfo.class);
        if (proxy.isSupported) {
            return (SinglePraiseInfo) proxy.result;
        }
        SinglePraiseInfo info = new SinglePraiseInfo();
        try {
            JSONObject jb = new JSONObject(json);
            String content = jb.optString("content");
            int type = jb.optInt("type");
            info.student = new Student(content, type);
        } catch (JSONException e) {
            e.printStackTrace();
            PraiseLogUtils.logE(e.getMessage() + e);
        }
        return info;
    }
}
