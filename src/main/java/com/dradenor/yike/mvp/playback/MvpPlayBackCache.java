/*
 * Keeps a set of strings in preferences that records which courses have already shown the
 * low-device dialog, with one entry per app id and course id. savePermissionRecord adds an entry
 * and writes the whole set back. hashShownLowDeviceDialog reads the same set and tests for the
 * entry, so a course counts as shown only after a save made under the same app id.
 */
package com.dradenor.yike.mvp.playback;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashSet;
import java.util.Set;

public class MvpPlayBackCache {
    /**
     * Every method first calls PatchProxy with this field and its own number; when the result
     * reports isSupported, that result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断取课件看Dialog时是否已经提示过该课程
     */
    public static boolean hashShownLowDeviceDialog(long courseId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 47979, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean bl = false;
        Set<String> dataList = getLowDeviceRecord();
        if (dataList != null) {
            // With app id A and course 42 the entry is "A_42"; if no set is stored yet, the course
            // counts as not shown.
            bl = dataList.contains(AppVersion.getInstance().getId() + "_" + courseId);
        }

        return bl;
    }

    public static Set<String> getLowDeviceRecord() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47980, new Class[0], Set.class);
        return proxy.isSupported ? (Set) proxy.result : LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW);
    }

    /**
     * 记录取课件看Dialog时，该课程已经提示过
     */
    public static void savePermissionRecord(long courseId) {
        if (!PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 47981, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            Set<String> dataList = getLowDeviceRecord();
            // With no stored set, a new one is started so the first save still writes a one-entry
            // set.
            if (dataList == null) {
                dataList = new LinkedHashSet<>();
            }

            dataList.add(AppVersion.getInstance().getId() + "_" + courseId);
            LivePreferenceUtils.putStringSet(LiveCommonPreference.KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW, dataList);
        }
    }
}
