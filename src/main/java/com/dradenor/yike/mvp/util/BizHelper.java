/*
 * Decides whether a lesson's business type equals "2" by reading the "bizType" field of the
 * "bizLine" entry in a switch-config list. The list comes either from the caller or from the
 * initroom data cached for a course and lesson id. Each step that fails returns an empty string,
 * so isYayady is false whenever the cache entry, the list, the bizLine entry or its JSON is
 * missing. The lookup is logged at error level along the way.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BizHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = BizHelper.class.getSimpleName();

    private static final String BIZ_LINE = "bizLine";
    private static final String BIZ_TYPE = "bizType";
    /**
     * Compared as a string; a JSON number 2 also matches, because optString converts it to "2".
     */
    private static final String BIZ_TYPE_YY = "2";

    public static boolean isYayady(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 55534, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String bizType = getBizType(courseId, lessonId);
        // getBizType returns only "" or the parsed field, so the comparison cannot see null.
        return BIZ_TYPE_YY.equals(bizType);
    }

    public static boolean isYayady(List<TeachingInitroom.SwitchConfigItem> switchConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchConfig}, null, changeQuickRedirect, true, 55535, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String bizType = getBizType(switchConfig);
        return BIZ_TYPE_YY.equals(bizType);
    }

    private static String getBizType(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 55536, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the cached initroom for this course and lesson pair; with no cached entry, the
        // type is "".
        TeachingInitroom initRoom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (initRoom == null) {
            ComponentLogger.error(TAG, "getBizType error, initRoom is null !");
            return "";
        }
        return getBizType(initRoom.switchConfig);
    }

    private static String getBizType(List<TeachingInitroom.SwitchConfigItem> switchConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchConfig}, null, changeQuickRedirect, true, 55537, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty list gives "".
        if (switchConfig == null || switchConfig.isEmpty()) {
            ComponentLogger.error(TAG, "getBizType error, switchConfig is empty !");
            return "";
        }

        ComponentLogger.error(TAG, "getBizType, switchConfig.size = " + switchConfig.size());
        // The first bizLine item whose configVal parses decides the result. If that JSON fails to
        // parse, the error is printed and the loop goes on to later items. Example: [bizLine with
        // bad JSON, bizLine {"bizType":"2"}] gives "2".
        for (TeachingInitroom.SwitchConfigItem item : switchConfig) {
            if (BIZ_LINE.equals(item.name)) {
                ComponentLogger.error(TAG, "getBizType, item is bizLine, item = " + JsonUtil.getInstance().toJson(item));
                try {
                    // optString returns "" when bizType is absent, so a parsed item without that
                    // key still ends the search.
                    return new JSONObject(item.configVal).optString(BIZ_TYPE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no bizLine item parsed.
        return "";
    }
}
