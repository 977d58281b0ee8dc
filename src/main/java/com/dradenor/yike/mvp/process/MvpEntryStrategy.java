/*
 * Picks the activity classes for the group-live flow. getDownIntent chooses the multi-process or
 * single-process download page from MultiProcessConfig. The three class getters look up
 * IXiaoZuClazzService or IMixSplitService through ServiceFactory and return null, after logging,
 * when no implementation is registered. Every method defers to a PatchProxy patch first when that
 * reports isSupported.
 */
package com.dradenor.yike.mvp.process;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.process.MultiProcessConfig;
import com.syronix.airclass.services.in.mix.IMixSplitService;
import com.syronix.airclass.services.in.mvp.IXiaoZuClazzService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

public class MvpEntryStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent getDownIntent(Activity activity, long lessonId, long courseId, RoomDownInfoList roomDownInfoList) {
        // The two long ids are boxed for the patch argument array, and Long.TYPE describes them as
        // primitive long parameters in the signature array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Long(courseId), roomDownInfoList}, null, changeQuickRedirect, true, 54216, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Both branches pass the same ids, room list and the "permission" string; only the target
        // activity class differs.
        if (MultiProcessConfig.isMultiProcessEnabled()) {
            Log.e("YKProcess_mvp", "getDownIntent 【下载页面】开启 【多进程】....");
            return DownData.builderDownIntent(activity, DownLoadProcessActivity.class, lessonId, courseId, roomDownInfoList, "permission");
        }
        Log.e("YKProcess_mvp", "getDownIntent 【下载页面】 使用 【单进程】....");
        return DownData.builderDownIntent(activity, DownLoadActivity.class, lessonId, courseId, roomDownInfoList, "permission");
    }

    public static Class getMvpClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54217, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        // Callers must handle a null result; PreTargetIntentImp, for example, checks
        // getRecordClass for null before using it.
        IXiaoZuClazzService iXiaoZuClazzService = ServiceFactory.getService(IXiaoZuClazzService.class);
        if (iXiaoZuClazzService != null) {
            return iXiaoZuClazzService.getMvpClass();
        }
        Log.e("YKProcess_mvp", "getMvpClass()【异常】，未找到小组直播间解耦服务实现");
        return null;
    }

    public static Class getRecordClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54218, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        // Uses the mix split service rather than the group-class service, and logs under a
        // separate tag.
        IMixSplitService iMixSplitService = ServiceFactory.getService(IMixSplitService.class);
        if (iMixSplitService != null) {
            return iMixSplitService.getRecordClass();
        }
        Log.e("YKProcess_mix", "getRecordClass()【异常】，未找到融合直播间解耦服务实现");
        return null;
    }

    public static Class<? extends IPlaybackActivity> getMvpPlayBackClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54219, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        // Looks up the same IXiaoZuClazzService as getMvpClass but asks it for the playback class
        // instead.
        IXiaoZuClazzService iXiaoZuClazzService = ServiceFactory.getService(IXiaoZuClazzService.class);
        if (iXiaoZuClazzService != null) {
            return iXiaoZuClazzService.getMvpPlayBackClass();
        }
        Log.e("YKProcess_mvp", "getMvpPlayBackClass()【异常】，未找到小组回放解耦服务实现");
        return null;
    }
}
