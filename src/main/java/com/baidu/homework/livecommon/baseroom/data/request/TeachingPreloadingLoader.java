/*
 * Requests the classroom preloading data for a course and lesson and reports the outcome to a
 * DataCallback and to StatUtil. loadPreloading() calls onStart and builds a
 * TeachingPreloading.Input from the ids, the caller's param and value, the version and MD5 fields
 * of a fresh FileInfo, and the current room mode. It then probes the network and issues the
 * request through EnterRoomRequester. The request's URL is kept in the url field so both listeners
 * can report its host. A success is cached in PreloadingCache, and its skinsDownloadType is saved
 * to DataStorage before the callback runs; a failure sends a message to the callback and an event
 * to StatUtil.
 */
package com.baidu.homework.livecommon.baseroom.data.request;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.FileInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.data.error.NetErrorMessageHelper;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.baseroom.stat.StatUtil;
import com.baidu.homework.livecommon.baseroom.util.UrlUtil;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.monitor.network.NetworkDetector;
import com.syronix.common.datastorage.DataStorage;

public class TeachingPreloadingLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataCallback<TeachingPreloading> callback;
    private Context context;
    public long courseId;
    public long lessonId;
    /**
     * Starts empty and is replaced by the request URL at the end of loadPreloading(); the
     * listeners read it at the time they run.
     */
    private String url = "";

    public TeachingPreloadingLoader(Context context, long courseId, long lessonId, DataCallback<TeachingPreloading> dataCallback) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = dataCallback;
    }

    /**
     * Returns nothing, so the caller never receives the request object. When the PatchProxy check
     * reports isSupported, the whole method is skipped, including onStart.
     */
    public void loadPreloading(String param, long value) {
        if (PatchProxy.proxy(new Object[]{param, new Long(value)}, this, changeQuickRedirect, false, 12458, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.callback != null) {
            this.callback.onStart();
        }
        FileInfo fileInfo = new FileInfo();
        // Note the argument order: lessonId comes before courseId here.
        TeachingPreloading.Input buildInput = TeachingPreloading.Input.buildInput(this.lessonId, this.courseId, param, value, fileInfo.appVersion, fileInfo.cocosAppVersion, fileInfo.h5Md5, fileInfo.lectureZipMd5, fileInfo.appMd5, fileInfo.cocosAppMd5, RoomData.getCurrentRoomMode(this.courseId, this.lessonId));
        NetworkDetector.detect(AppVersion.getApplication(), 2, "/liveui/student/classroom/preloading", "\u63a5\u53e3\u8bf7\u6c42\u524d\u7f51\u7edc\u68c0\u6d4b");
        Request<?> request = EnterRoomRequester.request(this.context, buildInput, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12460, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handlePreloading((TeachingPreloading) response);
            }

            public void handlePreloading(TeachingPreloading teachingPreloading) {
                if (PatchProxy.proxy(new Object[]{teachingPreloading}, this, changeQuickRedirect, false, 12459, new Class[]{TeachingPreloading.class}, Void.TYPE).isSupported) {
                    return;
                }
                PreloadingCache.getInstance().storeValue(TeachingPreloadingLoader.this.courseId, TeachingPreloadingLoader.this.lessonId, teachingPreloading);
                // skinsDownloadType is stored as its string form under the "SKINS_DOWNLOAD_TYPE"
                // key; for example, 2 is stored as "2".
                DataStorage.putString("SKINS_DOWNLOAD_TYPE", teachingPreloading.skinsDownloadType + "");
                if (TeachingPreloadingLoader.this.callback != null) {
                    TeachingPreloadingLoader.this.callback.onResult(teachingPreloading);
                }
                // The success event is reported after the callback, with isSuccess "1" and the
                // host that UrlUtil.getHost extracts from url.
                StatUtil.report(StatUtil.PRELOADING_RESULT, TeachingPreloadingLoader.this.courseId, TeachingPreloadingLoader.this.lessonId, "isSuccess", "1", "host", UrlUtil.getHost(TeachingPreloadingLoader.this.url));
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 12461, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TeachingPreloadingLoader.this.callback != null) {
                    TeachingPreloadingLoader.this.callback.onError(NetErrorMessageHelper.getErrorMessage(TeachingPreloadingLoader.this.context, "/liveui/student/classroom/preloading", netError2), netError2);
                }
                // Errors other than ERROR_CODE_NET_NOT_NORMAL produce a PRELOADING_RESULT failure
                // event carrying the error code and message, then return. A not-normal network
                // gets only a NET_NOT_NORMAL event, so the two events are never both sent.
                if (netError2.getErrorCode() != NetError.ERROR_CODE_NET_NOT_NORMAL) {
                    StatUtil.report(StatUtil.PRELOADING_RESULT, TeachingPreloadingLoader.this.courseId, TeachingPreloadingLoader.this.lessonId, "isSuccess", "0", "host", UrlUtil.getHost(TeachingPreloadingLoader.this.url), "errorNo", netError2.getErrorCode().getCode() + "", "error", netError2.getErrorCode().getMessage());
                    return;
                }
                StatUtil.report(StatUtil.NET_NOT_NORMAL, TeachingPreloadingLoader.this.courseId, TeachingPreloadingLoader.this.lessonId, "notNormal", "1");
            }
        });
        // The URL is read only after EnterRoomRequester returns, and a null request leaves url at
        // its previous value.
        if (request != null) {
            this.url = request.getUrl();
        }
    }
}
