/*
 * Decides whether a device may enter an MVP lesson and tells the caller through
 * DeviceCheckCallback.onEnd. requestMvpDeviceCheck initialises DeviceChecker for the lesson and
 * computes a play type. It handles the low-performance and unsupported-RAM cases with dialogs.
 * Otherwise run checks the courseware type and, only for type 2, chooses a dialog, an immediate
 * success or a WebGL check by play type. Tracking events record the test result along the way.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.event.EventTracker;
import com.baidu.homework.service.IRequestMvpToastDialogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.util.deviceperformance.webglcheck.WebglBeforeJumpCheck;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IRequestMvpToastDialogService")
public class RequestMvpToastDialogServiceImpl implements IRequestMvpToastDialogService {
    /**
     * Same log tag string that MvpEnterServiceImpl uses, so both classes log under one tag.
     */
    public static final String TAG = "MvpLiveEntryHelper";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void requestMvpDeviceCheck(Activity activity, long courseId, long lessonId, IRequestMvpToastDialogService.DeviceCheckCallback resultListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), resultListener}, this, changeQuickRedirect, false, 55440, new Class[]{Activity.class, Long.TYPE, Long.TYPE, IRequestMvpToastDialogService.DeviceCheckCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called first, so DeviceChecker is initialised with this lesson and course before the
        // play type and the RAM check are computed.
        DeviceChecker.init(lessonId, courseId);
        final int playType = MvpDevPerCheckHelper.isPlayMvp(activity);
        // The ids are stored as module parameters before any event below is sent.
        EventTracker.putModuleParam(EventTracker.mvpModuleName, "courseID", "" + courseId);
        EventTracker.putModuleParam(EventTracker.mvpModuleName, "lessonID", "" + lessonId);
        // Play type 3 is handled before the courseware-type check in run, so the low-performance
        // dialog appears for any courseware; its listeners are built with false flags, unlike the
        // true flags used for play type 2.
        if (playType == 3) {
            EventTracker.sendEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "1"});
            EventTracker.sendEvent(MvpStat.YK_N293_5_1);
            MvpDevPerDialogHelper.showLowPer(activity, DefaultListenerUtil.getBtnListener(resultListener, false, false), DefaultListenerUtil.getDismissListener(resultListener, false));
            return;
        }
        // Reached only for play types other than 3; when this check fails, the dialog's message
        // comes from getToast and run is never called.
        if (DeviceChecker.isNotSupportDeviceForMathStage(activity)) {
            L.e(TAG, "不支持ram检测");
            final String message = DeviceChecker.getToast(activity);
            // The extra event is sent only for mixed rooms, carrying the ids and the message
            // shown.
            if (RoomData.isMixRoom(courseId, lessonId)) {
                EventTracker.sendEvent(MvpStat.YK_N294_177_3, new String[]{"lessonId", lessonId + "", "courseId", courseId + "", "message", message});
            }
            MvpDevPerDialogHelper.showLowPerForMathRam(activity, message, new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 55442, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Dismissing this dialog always reports onEnd(true); a null listener is simply
                    // skipped.
                    if (resultListener != null) {
                        resultListener.onEnd(true);
                    }
                }
            });
            return;
        }
        run(activity, courseId, lessonId, resultListener, playType);
    }

    /**
     * Public, so it can also be called directly with a precomputed play type;
     * requestMvpDeviceCheck calls it only after both earlier checks pass.
     */
    public void run(Activity activity, long courseId, long lessonId, IRequestMvpToastDialogService.DeviceCheckCallback resultListener, int playType) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), resultListener, new Integer(playType)}, this, changeQuickRedirect, false, 55441, new Class[]{Activity.class, Long.TYPE, Long.TYPE, IRequestMvpToastDialogService.DeviceCheckCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The current file id for the lesson feeds the courseware-type lookup along with the
        // lesson and course ids.
        int coursewareType = DownPathConfig.getStaticType(lessonId, courseId, RoomDownInfoConverter.getCurrentFileId(courseId, lessonId));
        L.e(TAG, "coursewareType = " + coursewareType + ", resultListener = " + resultListener);
        // Any courseware type other than 2 ends at once with onEnd(true), skipping the play-type
        // dialogs and events; for example, type 1 with play type 2 shows nothing.
        if (coursewareType != 2) {
            if (resultListener != null) {
                resultListener.onEnd(true);
            }
            return;
        }
        // The test_result value does not equal the play type: 2 sends "2", 1 sends "0", and play
        // type 3 earlier sent "1".
        switch (playType) {
            case 2:
                EventTracker.sendEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "2"});
                MvpDevPerDialogHelper.showLowPerUpdate(activity, DefaultListenerUtil.getBtnListener(resultListener, true, true), DefaultListenerUtil.getDismissListener(resultListener, true));
                break;
            case 1:
                EventTracker.sendEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "0"});
                if (resultListener != null) {
                    resultListener.onEnd(true);
                    break;
                }
                break;
            case 0:
                // The WebGL check receives the listener and is left to report the outcome itself;
                // this method calls nothing on it for play type 0.
                new WebglBeforeJumpCheck(activity, resultListener).check();
                break;
            // For any other play type, no event is sent and the listener is never called.
            default:
                break;
        }
    }
}
