/*
 * Starts preloading a live room's resources. preloadLiveRoom builds the download list for the
 * lesson and course, from its cached room data, or from the room data it loads first when none
 * is cached; when that fails too it shows a retry toast. The list goes to the shared
 * ResourceDownManager download.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.data.request.InitRoomLoader;
import com.baidu.homework.livecommon.baseroom.data.request.TeachingInitLoader;
import com.baidu.homework.livecommon.baseroom.data.request.TeachingPreloadingLoader;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.GsonUtil;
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
            loadRoomData(activity, courseId, lessonId);
            return;
        }

        ResourceDownManager.getInstance().startDownload(activity, courseId, lessonId, downInfoList);
    }

    /**
     * With nothing cached for the lesson, its room data is loaded first: init, then the room
     * (initroom), then the preloading list; each fills its cache, and the download starts from them.
     * Any failure ends in the retry toast. The teaching room link carries no live type or entrance.
     */
    private void loadRoomData(final Activity activity, final long courseId, final long lessonId) {
        final DataCallback<TeachingPreloading> preloaded = new DataCallback<TeachingPreloading>() {
            @Override
            public void onResult(TeachingPreloading result) {
                RoomDownInfoList downInfoList = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
                if (downInfoList == null) {
                    onError("preloading", null);
                    return;
                }
                ResourceDownManager.getInstance().startDownload(activity, courseId, lessonId, downInfoList);
            }

            @Override
            public void onError(String errorMessage, NetError2 error) {
                ToastUtils.showToast((CharSequence) "教室初始化失败，请重试");
            }
        };
        new TeachingInitLoader(activity, courseId, lessonId, 0, "", new DataCallback<TeachingInit>() {
            @Override
            public void onResult(final TeachingInit init) {
                new InitRoomLoader(activity, courseId, lessonId, new DataCallback<TeachingInitroom>() {
                    @Override
                    public void onResult(TeachingInitroom initroom) {
                        String policy = RoomData.isNm(courseId, lessonId) ? "" : GsonUtil.getGson().toJson(init.policy);
                        new TeachingPreloadingLoader(activity, courseId, lessonId, preloaded).loadPreloading(policy, init.roomInfo.liveRoomId);
                    }

                    @Override
                    public void onError(String errorMessage, NetError2 error) {
                        preloaded.onError(errorMessage, error);
                    }
                }).requestInitRoom(init);
            }

            @Override
            public void onError(String errorMessage, NetError2 error) {
                preloaded.onError(errorMessage, error);
            }
        }).load();
    }
}
