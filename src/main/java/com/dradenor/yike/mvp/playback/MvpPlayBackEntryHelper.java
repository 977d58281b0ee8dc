/*
 * Turns a playback link or ready-made entry info into entry to the playback room. The URL overload
 * parses the query and hands a built PlaybackEnterInfo to the second overload, which gates entry
 * on the device check result, a once-per-course low-device dialog and a WebGL check.
 * startEntryRoom shows a waiting dialog and runs the double-cloud check, then doRequest fetches
 * Playback data; on success storeUpdateInfo saves it and enterRoom navigates. The singleton's
 * waitingDialog field is shared by these steps, and every error path and enterRoom dismiss it and
 * set it to null.
 */
package com.dradenor.yike.mvp.playback;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.FileInfo;
import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.logreport.LogReport;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.UriUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.doublecloud.DoubleCloudChecker;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.arc.gate.Arc;
import com.syronix.common.logger.Logger;
import com.syronix.dialogs.WaitingDialog;
import com.syronix.plugin.H5PluginUtil;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.util.DevicePerformanceUtil;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerPreference;
import com.dradenor.yike.mvp.util.deviceperformance.webglcheck.WebglBeforePlaybackJumpCheck;

import java.util.ArrayList;

/**
 * Mvp回放入口帮助类
 */
public class MvpPlayBackEntryHelper {

    private static final String TAG = "MvpPlayBackEntryHelper ";
    private static final String DEBUG_HX_TAG = "debugHxPlayback";

    public static final Logger L = new Logger("mvp_playback", true);

    private MvpPlayBackEntryHelper() {
    }

    /**
     * The instance is created when SingletonHolder is first loaded, which happens on the first
     * getInstance call, and JVM class initialization creates it only once.
     */
    public static MvpPlayBackEntryHelper getInstance() {
        return MvpPlayBackEntryHelper.SingletonHolder.entryHelper;
    }

    public static class SingletonHolder {
        static MvpPlayBackEntryHelper entryHelper = new MvpPlayBackEntryHelper();

        private SingletonHolder() {
        }
    }

    /**
     * Every method and callback below asks PatchProxy first with its own number and skips its body
     * when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads courseId, lessonId, coursewareType, liveRoomId and from out of the url query and
     * forwards them to the PlaybackEnterInfo overload; a null or empty url does nothing.
     */
    public void enterMvpPlayBackPage(Activity activity, String url) {
        if (!PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 47982, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            L.e(TAG, "" + url);
            if (!TextUtils.isEmpty(url)) {
                Uri data = Uri.parse(url);

                try {
                    String courseIdStr = data.getQueryParameter("courseId");
                    String lessonIdStr = data.getQueryParameter("lessonId");
                    String coursewareTypeStr = data.getQueryParameter("coursewareType");
                    // Missing ids become empty strings, so the checks below leave them at 0.
                    if (courseIdStr == null) {
                        courseIdStr = "";
                    }

                    if (lessonIdStr == null) {
                        lessonIdStr = "";
                    }

                    long mLiveRoomId = UriUtils.getLong(data, "liveRoomId");
                    String mFrom = data.getQueryParameter("from");
                    long lessonId = 0L;
                    // isDigitsOnly rejects signs and letters, so "-5" or "12a" leaves 0; a digit
                    // string too long for a long makes parseLong throw, and the catch below then
                    // drops the whole entry.
                    if (!TextUtils.isEmpty(lessonIdStr) && TextUtils.isDigitsOnly(lessonIdStr)) {
                        lessonId = Long.parseLong(lessonIdStr);
                    }

                    long courseId = 0L;
                    if (!TextUtils.isEmpty(courseIdStr) && TextUtils.isDigitsOnly(courseIdStr)) {
                        courseId = Long.parseLong(courseIdStr);
                    }

                    int coursewareType = 0;
                    if (!TextUtils.isEmpty(coursewareTypeStr) && TextUtils.isDigitsOnly(coursewareTypeStr)) {
                        coursewareType = Integer.parseInt(coursewareTypeStr);
                    }

                    // The courseware type is written on every link entry, so the stored value
                    // always comes from the latest link, including 0 when the parameter is absent.
                    LivePreferenceUtils.putInt(MvpDevPerPreference.KEY_MVP_COURSE_WARETYPE, coursewareType);
                    // A lesson id of 0 is logged as a fixed string instead of "0".
                    Arc.logUpdateLessonID(lessonId == 0L ? "233" : String.valueOf(lessonId));
                    PlaybackEnterInfo.InfoBuilder builder = (new PlaybackEnterInfo.InfoBuilder(courseId, lessonId)).setFrom(mFrom).setLiveRoomId(mLiveRoomId);
                    builder.setCourseWareType(coursewareType);
                    this.enterMvpPlayBackPage(activity, builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Picks the entry path from MvpDevPerCheckHelper.isPlayMvp. A result of 3 shows the
     * low-performance dialog and stops, whatever the courseware type. Otherwise coursewareType 1
     * goes straight to startEntryRoom, and other types pass the per-course dialog gate and then
     * the switch.
     */
    public void enterMvpPlayBackPage(Activity activity, PlaybackEnterInfo playbackEnterInfo) {
        if (!PatchProxy.proxy(new Object[]{activity, playbackEnterInfo}, this, changeQuickRedirect, false, 47983, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            L.e(TAG, "开始进入直播间....");
            ILiveTimeService iLiveTimeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
            if (iLiveTimeService != null) {
                // Runs before any device check, so it is called even when entry is refused below.
                iLiveTimeService.onEnterClass();
            }

            DeviceChecker.init(playbackEnterInfo.lessonId, playbackEnterInfo.courseId);
            int isPlayBackMvp = MvpDevPerCheckHelper.isPlayMvp(activity);
            if (isPlayBackMvp == 3) {
                EventBus.sendEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "1"});
                MvpDevPerDialogHelper.showLowPer(activity, null, null);
            } else {
                if (playbackEnterInfo.courseWareType == 1) {
                    startEntryRoom(activity, playbackEnterInfo);
                    return;
                } else if (!MvpPlayBackCache.hashShownLowDeviceDialog(playbackEnterInfo.courseId)) {
                    boolean isFastModel = MvpDevPerCheckHelper.isDevLowPerFastMode(activity);
                    if (isFastModel) {
                        MvpPlayBackCache.savePermissionRecord(playbackEnterInfo.courseId);
                    }

                    // When the dialog is shown the method returns here; entry then happens only if
                    // the user confirms.
                    if (isFastModel && !DevicePerformanceUtil.isReadBoy() && !DevicePerformanceUtil.isBBKSupport()) {
                        this.showLowPerformance(activity, playbackEnterInfo);
                        return;
                    }
                }

                // 0 runs the WebGL check with the entry info, 1 enters directly and 2 asks the
                // user first. The stat sends "0" for case 1 and "2" for case 2, while result 3
                // above sends "1"; any other value does nothing.
                switch (isPlayBackMvp) {
                    case 0:
                        WebglBeforePlaybackJumpCheck check = new WebglBeforePlaybackJumpCheck(activity, playbackEnterInfo);
                        check.check();
                        break;
                    case 1:
                        EventBus.sendEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "0"});
                        this.startEntryRoom(activity, playbackEnterInfo);
                        break;
                    case 2:
                        EventBus.sendEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "2"});
                        this.showLowPerformance(activity, playbackEnterInfo);
                        break;
                }

            }
        }
    }

    /**
     * Confirm starts entry with the same info; cancel does nothing, so no entry happens.
     */
    private void showLowPerformance(Activity activity, PlaybackEnterInfo playbackEnterInfo) {
        if (!PatchProxy.proxy(new Object[]{activity, playbackEnterInfo}, this, changeQuickRedirect, false, 47984, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            MvpDevPerDialogHelper.showLowPerUpdate(activity, new OnDialogBtnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onConfirmClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47992, new Class[0], Void.TYPE).isSupported) {
                        MvpPlayBackEntryHelper.this.startEntryRoom(activity, playbackEnterInfo);
                    }
                }

                public void onCancelClick() {
                }
            }, null);
        }
    }

    /**
     * Holds the waiting dialog of the latest startEntryRoom call. Every exit path dismisses it and
     * sets it to null.
     */
    private WaitingDialog waitingDialog;

    /**
     * Shows a waiting dialog, then runs the double-cloud check; success continues to doRequest,
     * and an error ends the entry attempt.
     */
    public void startEntryRoom(Activity activity, PlaybackEnterInfo playbackEnterInfo) {
        if (!PatchProxy.proxy(new Object[]{activity, playbackEnterInfo}, this, changeQuickRedirect, false, 47985, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            this.waitingDialog = WaitingDialog.showWaitingDialog(activity, activity.getString(R.string.live_ui_init_lessoncontent_loading), true);
            final String errmsg = activity.getString(R.string.live_ui_init_lessoncontent_error);
            // startTime is passed through both callbacks, so logs and reports can give the time
            // elapsed since entry began.
            final long startTime = ServerTimeUtils.getCurrentTime();
            L.e(TAG, "" + AppVersion.getInstance().getId() + " ] lessonId [ " + playbackEnterInfo.lessonId + " ] courseId [ " + playbackEnterInfo.courseId + " ]  netCourseId [ " + playbackEnterInfo.netCourseId + " ] netLessonId [ " + playbackEnterInfo.netLessonId + " ] startTime [ " + startTime + " ] ");
            // The check and the later request use netCourseId and netLessonId rather than the
            // courseId and lessonId parsed from the link.
            DoubleCloudChecker.check(activity, String.valueOf(playbackEnterInfo.netCourseId), String.valueOf(playbackEnterInfo.netLessonId), new DoubleCloudChecker.EnterCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47993, new Class[0], Void.TYPE).isSupported) {
                        MvpPlayBackEntryHelper.this.doRequest(activity, playbackEnterInfo, errmsg, startTime);
                    }
                }

                public void onError(NetError2 error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 47994, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        // The dialog is closed and cleared before the message is shown, and the
                        // failure is reported with its start time.
                        if (MvpPlayBackEntryHelper.this.waitingDialog != null) {
                            MvpPlayBackEntryHelper.this.waitingDialog.dismiss();
                            MvpPlayBackEntryHelper.this.waitingDialog = null;
                        }

                        CommonDialog.showMessage("");
                        L.e(TAG, "" + Log.getStackTraceString(error));
                        LogReport.report("LivePlayPage_DoubleCloud", Log.getStackTraceString(error), startTime);
                    }
                }
            });
        }
    }

    /**
     * Builds the Playback input from the net ids, liveRoomId and the version and checksum fields
     * of a new FileInfo, some turned into strings, and sends it through EnterRoomRequester with
     * the application context.
     */
    private void doRequest(Activity activity, PlaybackEnterInfo playbackEnterInfo, String errmsg, long startTime) {
        if (!PatchProxy.proxy(new Object[]{activity, playbackEnterInfo, errmsg, new Long(startTime)}, this, changeQuickRedirect, false, 47986, new Class[]{Activity.class, PlaybackEnterInfo.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            FileInfo fileInfo = new FileInfo();
            // Copied into finals so the response callback passes the requested ids to
            // storeUpdateInfo.
            final long requestLessonId = playbackEnterInfo.netLessonId;
            final long requestCourseId = playbackEnterInfo.netCourseId;
            Playback.Input input = Playback.Input.buildInput("" + playbackEnterInfo.netLessonId, "" + playbackEnterInfo.netCourseId, fileInfo.appVersion, fileInfo.appMd5, fileInfo.h5Md5, "" + fileInfo.playbackMd5, "" + fileInfo.mediaMd5, fileInfo.lectureZipMd5, fileInfo.cocosAppVersion, fileInfo.cocosAppMd5, "" + playbackEnterInfo.liveRoomId);
            // useTime is the server-time gap since startEntryRoom began.
            L.e(TAG, "" + input + " useTime [ " + (ServerTimeUtils.getCurrentTime() - startTime) + " ]");
            EnterRoomRequester.request(activity.getApplicationContext(), input, new NetRequest.ResponseListener<Playback>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(Playback response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 47995, new Class[]{Playback.class}, Void.TYPE).isSupported) {
                        L.e(MvpPlayBackEntryHelper.TAG, "Preloading 请求成功，开始进入下载页...");
                        // A null lectureZips becomes an empty list before the response is stored
                        // and passed on.
                        if (response.lectureZips == null) {
                            response.lectureZips = new ArrayList();
                        }

                        // liveRoomId is taken from the entry info, not from the server response.
                        response.liveRoomId = playbackEnterInfo.liveRoomId;
                        // storeUpdateInfo runs before enterRoom, so the update info is stored and
                        // config requested before navigation starts.
                        MvpPlayBackEntryHelper.this.storeUpdateInfo(response, activity, requestCourseId, requestLessonId);
                        MvpPlayBackEntryHelper.this.enterRoom(activity, response, playbackEnterInfo);
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // On failure the error is logged and reported with startTime, then the dialog is
                // cleared and a message shown; nothing is retried.
                public void onErrorResponse(NetError2 error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 47997, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        L.e(MvpPlayBackEntryHelper.TAG, "" + Log.getStackTraceString(error));
                        LogReport.report("LivePlayPage_Show", Log.getStackTraceString(error), startTime);
                        if (MvpPlayBackEntryHelper.this.waitingDialog != null) {
                            MvpPlayBackEntryHelper.this.waitingDialog.dismiss();
                            MvpPlayBackEntryHelper.this.waitingDialog = null;
                        }

                        CommonDialog.showMessage("");
                    }

                }
            });
        }
    }

    /**
     * Converts Playback to AppUpdateStoreInfo by a Gson round trip. Fields match by JSON name, so
     * fields missing on one side are dropped or left at their defaults. The result is stored
     * through the AppUpdateStoreInfo singleton, the H5 local-value flag is reset and config is
     * requested for the requested course and lesson.
     */
    private void storeUpdateInfo(Playback response, Activity activity, long requestCourseId, long requestLessonId) {
        if (!PatchProxy.proxy(new Object[]{response, activity, new Long(requestCourseId), new Long(requestLessonId)}, this, changeQuickRedirect, false, 47987, new Class[]{Playback.class, Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            AppUpdateStoreInfo appUpdateStoreInfo = gson.fromJson(json, AppUpdateStoreInfo.class);
            AppUpdateStoreInfo.getInstance().storeUpdateInfoNew(appUpdateStoreInfo);
            H5PluginUtil.resetHasGetLocalValue();
            RequestUtil.requestConfig(activity, requestCourseId, requestLessonId, 0L);
        }

    }

    /**
     * Closes the waiting dialog, then lets NavigationBridge handle "enterClass" with the from
     * value; if it returns true, nothing more happens. If it returns false or throws, the
     * exception is logged and the dispatcher is initialized and asked to enter the room.
     */
    private void enterRoom(Activity activity, Playback response, PlaybackEnterInfo playbackEnterInfo) {
        if (!PatchProxy.proxy(new Object[]{activity, response, playbackEnterInfo}, this, changeQuickRedirect, false, 47988, new Class[]{Activity.class, Playback.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            if (this.waitingDialog != null) {
                this.waitingDialog.dismiss();
                this.waitingDialog = null;
            }

            try {
                boolean isHandled = ServiceProvider.getService(NavigationBridge.class).navigate("enterClass", playbackEnterInfo.from);
                if (isHandled) {
                    return;
                }
            } catch (Exception exception) {
                L.e(TAG, "" + Log.getStackTraceString(exception));
            }

            // init is called on the dispatcher singleton before each enterRoom.
            MvpPlaybackPageDispatcher.getInstance().init();
            MvpPlaybackPageDispatcher.getInstance().enterRoom(activity, response, playbackEnterInfo);
        }
    }
}
