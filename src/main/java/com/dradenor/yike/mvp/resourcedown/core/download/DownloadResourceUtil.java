/*
 * Static helpers for the resource download flow. Two checks report whether a resource list
 * contains both source type 21 and type 83, one for the pre-download list and one for the list
 * seen after entering class. Two pairs of accessors persist per-lesson boolean flags in
 * DataStorage under a fixed prefix plus the lesson id. The split-config flag is also mirrored in a
 * static field, so after setResourceSplitConfig with true, getResourceSplitConfig returns true for
 * every lesson in this process until some call sets it false.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

import com.baidu.homework.common.net.model.v1.PreDownloadSurceList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger;

import java.util.List;

public class DownloadResourceUtil {

    public static Logger L = new Logger("RecoverV2_W", true);
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix of the DataStorage key; lesson 123 is stored under
     * resource_split_need_down_inclass_123.
     */
    public static final String RESOURCE_SPLIT_NEED_DOWN_INCLASS = "resource_split_need_down_inclass_";
    /**
     * Process-wide, not per lesson: holds the value from the most recent setResourceSplitConfig
     * call for any lesson, and starts false again after a process restart.
     */
    private static boolean splitConfigTag = false;
    public static final String TAG = "DownloadResourceUtil";

    /**
     * 判断预加载列表是否同时包含qte题(21)和NaCpk资源(83)
     */
    public static boolean checkHas83And21(List<PreDownloadSurceList.LessonListItem.ResourceDownloadListItem> resourceDownloadList){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceDownloadList}, null, changeQuickRedirect, true, 54717, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean hasQte = false; // 是否包含qte题
        boolean hasNaCpk = false; // 是否包含NaCpk资源
        // A null or empty list skips the loop, so the result is false.
        if (resourceDownloadList != null && resourceDownloadList.size() > 0) {
            // The loop does not stop early, so matching items anywhere in the list set the flags;
            // types [21, 5, 83] give true, [21, 21] give false.
            for (int i = 0; i < resourceDownloadList.size(); i++) {
                if (resourceDownloadList.get(i).sourceType == 21) {
                    hasQte = true;
                }
                if (resourceDownloadList.get(i).sourceType == 83) {
                    hasNaCpk = true;
                }
            }
        }
        L.e(TAG, "checkHas83And21 hasQte:" + hasQte + ",hasNaCpk" + hasNaCpk);
        return hasNaCpk && hasQte;
    }

    /**
     * 进教室后判断资源列表是否同时包含qte题(21)和NaCpk资源(83)
     */
    public static boolean checkHas83And21EnterClass(List<SourceListItem> resourceDownloadList){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceDownloadList}, null, changeQuickRedirect, true, 54718, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean hasQte = false; // 是否包含qte题
        boolean hasNaCpk = false; // 是否包含NaCpk资源
        // Same rule as checkHas83And21, applied to the in-class list type; only the log label
        // differs.
        if (resourceDownloadList != null && resourceDownloadList.size() > 0) {
            for (int i = 0; i < resourceDownloadList.size(); i++) {
                if (resourceDownloadList.get(i).sourceType == 21) {
                    hasQte = true;
                }
                if (resourceDownloadList.get(i).sourceType == 83) {
                    hasNaCpk = true;
                }
            }
        }
        L.e(TAG, "checkHas83And21EnterClass hasQte:" + hasQte + ",hasNaCpk" + hasNaCpk);
        return hasNaCpk && hasQte;
    }

    /**
     * 按课节记录直播间内是否需要下载拆分资源
     */
    public static void setResourceSplitNeedDownInClass(long lessonId, boolean isNeedInclassDown) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), new Byte(isNeedInclassDown ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 54719, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each lesson gets its own key, so flags for different lessons do not overwrite each
        // other.
        DataStorage.putBoolean(RESOURCE_SPLIT_NEED_DOWN_INCLASS + lessonId, isNeedInclassDown);

    }

    /**
     * 获取课节在直播间内是否需要下载拆分资源
     */
    public static boolean getResourceSplitNeedDownInClass(long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 54720, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Reads the key written by setResourceSplitNeedDownInClass for the same lessonId.
        boolean b = DataStorage.getBoolean(RESOURCE_SPLIT_NEED_DOWN_INCLASS + lessonId);
        return b;
    }

    /**
     * 课节已保存的资源拆分配置，或本进程内记录过的拆分标记
     */
    public static boolean getResourceSplitConfig(long lessonId)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 54721, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // The OR with the static tag means lesson 1 stored false still reads true if the last
        // setResourceSplitConfig call, for lesson 2, passed true.
        boolean b = DataStorage.getBoolean("resource_split_config_" + lessonId) || splitConfigTag;
        return b;
    }

    /**
     * 记录课节的资源拆分配置
     */
    public static void setResourceSplitConfig(long lessonId, boolean isSplit)
    {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), new Byte(isSplit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 54722, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The tag is overwritten whatever the lesson, so a later false for any lesson clears the
        // fallback for all lessons.
        splitConfigTag = isSplit;
        DataStorage.putBoolean("resource_split_config_" + lessonId, isSplit);
    }
}
