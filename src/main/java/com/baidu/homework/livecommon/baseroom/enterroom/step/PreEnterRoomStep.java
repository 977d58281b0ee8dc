/*
 * Runs the pre-enter request for a course and lesson and stores its results for later steps. start
 * signals onStart, builds the request input from stepInfo and LcsConfigHelper, and sends it. The
 * success listener checks the response, then passes the init payload to the update store, event
 * parameters, InitCache, PreloadingCache and DataStorage before calling onResult. Network failures
 * go to onError with a message built for this endpoint. RoomData2.load reads InitCache, so it sees
 * the init data only after this step succeeds.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.step;

import android.content.Context;

import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.baseroom.data.error.NetErrorMessageHelper;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomPre;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.config.LcsConfigHelper;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class PreEnterRoomStep extends EnterRoomStep<EnterRoomPre> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreEnterRoomStep(Context context, StepInfo stepInfo, DataCallback<EnterRoomPre> callback) {
        super(context, stepInfo, callback);
    }

    public void start() {
        // When a registered patch reports that it handles this call, the whole body is skipped, so
        // not even onStart is sent.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback.onStart();

        ChangeSkinUtil.clear();
        // The last argument is 1 only when a switch bean exists and its isNm flag is set, else 0;
        // the current time in milliseconds is taken when the input is built.
        EnterRoomPre.Input input = EnterRoomPre.Input.buildInput(
                stepInfo.getCourseId(),
                stepInfo.getLessonId(),
                1,
                LcsConfigHelper.priority,
                LcsConfigHelper.bizType,
                LcsConfigHelper.buildParams(stepInfo.getCourseId(), stepInfo.getLessonId()),
                System.currentTimeMillis(),
                LcsConfigHelper.retryCount,
                stepInfo.getGuestMode(),
                stepInfo.getPangtingSign(),
                stepInfo.getLiveStage(),
                stepInfo.getAppRouter(),
                stepInfo.getSwitchBean() != null && stepInfo.getSwitchBean().isNm ? 1 : 0);
        EnterRoomRequester.request(context, input, new NetRequest.ResponseListener<EnterRoomPre>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EnterRoomPre response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12478, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The override only forwards to handleResponse, which holds the real logic.
                handleResponse(response);
            }

            public void handleResponse(EnterRoomPre response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12477, new Class[]{EnterRoomPre.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing response, preloading or init part counts as a failure: onError gets a
                // fixed message and a null NetError2, and no cache is written.
                if (response == null || response.preloading == null || response.init == null) {
                    callback.onError("pre接口有问题 NULL", null);
                    return;
                }

                // Convert the init payload into the update store model through a JSON round trip.
                Gson converter = new Gson();
                // Gson serializes init and parses the JSON into AppUpdateStoreInfo, so only fields
                // whose JSON names match carry over; the result goes to the singleton's
                // storeUpdateInfoNew.
                AppUpdateStoreInfo storeInfo = converter.fromJson(converter.toJson(response.init), AppUpdateStoreInfo.class);
                AppUpdateStoreInfo.getInstance().storeUpdateInfoNew(storeInfo);

                // When roomInfo is absent, no liveRoomExtraInfo common parameter is set.
                if (response.init.roomInfo != null) {
                    EventBus.putCommonParam("liveRoomExtraInfo", response.init.roomInfo.liveRoomExtraInfo);
                }

                // Both caches are keyed by course and lesson id and written before onResult, so
                // the callback can already read them, for example through RoomData2.load.
                InitCache.getInstance().storeValue(stepInfo.getCourseId(), stepInfo.getLessonId(), response.init);
                PreloadingCache.getInstance().storeValue(stepInfo.getCourseId(), stepInfo.getLessonId(), response.preloading);
                // The value is stored in its string form through concatenation, so a value of 2
                // becomes "2".
                DataStorage.putString("SKINS_DOWNLOAD_TYPE", response.preloading.skinsDownloadType + "");
                callback.onResult(response);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12479, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The helper builds the message from the context, this endpoint path and the
                // error, and the raw error is also forwarded unchanged.
                callback.onError(NetErrorMessageHelper.getErrorMessage(context, "/liveme/student/classroom/pre", error), error);
            }
        });
    }
}
