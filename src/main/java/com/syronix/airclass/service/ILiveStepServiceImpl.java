/*
 * Starts preloading a live room's resources. preloadLiveRoom builds the download list for the
 * lesson and course. When no list can be built it shows a retry toast and stops; otherwise it
 * passes the list to the shared ResourceDownManager download.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.resourcedown.ResourceDownManager;
import com.syronix.airclass.services.in.screen.ILiveStepService;
import com.dradenor.yike.screen.data.RoomDownInfoConverter;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 预加载服务
 */
@Route(path = "/service/ILiveStepService")
public class ILiveStepServiceImpl implements ILiveStepService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void preloadLiveRoom(Activity activity, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 22143, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RoomDownInfoList downInfoList = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
        if (downInfoList == null) {
            ToastUtils.showToast((CharSequence) "教室初始化失败，请重试");
            return;
        }

        ResourceDownManager.getInstance().startDownload(activity, courseId, lessonId, downInfoList);
    }
}
