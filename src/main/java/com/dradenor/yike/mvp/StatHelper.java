/*
 * Links one live lesson to the shared LivingRecordHelper and LiveSessionModel singletons and turns
 * activity lifecycle calls into recording and stat events. The constructor and onChange write the
 * ids into both singletons. onResume starts recording and cancels a pending delayed event, and
 * onPause stops recording. onStop, when not finishing, sends statStop and schedules statRecord one
 * minute later. release disables both singletons and drops the handler, after which the delayed
 * event can no longer be scheduled.
 */
package com.dradenor.yike.mvp;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.model.LiveSessionModel;
import com.syronix.airclass.live.report.LivingRecordHelper;

public class StatHelper {
    private long courseId;
    private long lessonId;
    private long startTime;
    private long liveRoomId;
    private Handler mHandler;
    /**
     * 60000 ms, the one-minute delay before statRecord is sent.
     */
    private static final long DELAY_TIME = 60000;
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatHelper(long courseId, long lessonId, long startTime, long liveRoomId) {
        // Bound to the main looper, so recordRunnable always runs on the main thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.liveRoomId = liveRoomId;
        onInit();
    }

    private void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43231, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LivingRecordHelper.getInstance().setRecording(true);
        LivingRecordHelper.getInstance().setCourseStartTime(startTime);
        LivingRecordHelper.getInstance().setLiveRoomId(liveRoomId);

        LiveSessionModel.getInstance().lessonId = lessonId;
        LiveSessionModel.getInstance().courseId = courseId;

        // The session is marked started only after the ids are written.
        LiveSessionModel.getInstance().liveStarted = true;
    }


    public void onChange(long courseId, long lessonId, long startTime, long liveRoomId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(startTime), new Long(liveRoomId)}, this, changeQuickRedirect, false, 43232, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Recording for the old lesson stops before the ids change, then restarts for the new
        // lesson whatever the current lifecycle state.
        LivingRecordHelper.getInstance().onLiveEnd();

        this.courseId = courseId;
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.liveRoomId = liveRoomId;
        onInit();

        LivingRecordHelper.getInstance().onTimeChanged(lessonId);
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().onTimeChanged(lessonId);

        if (mHandler != null) {
            // Example: a stop at t and a resume at t+30s cancel the pending statRecord; a resume
            // at t+70s is too late, because the event was already sent.
            mHandler.removeCallbacks(recordRunnable);
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().onLiveEnd();
    }


    public void onStop(boolean isFinishing) {

        if (PatchProxy.proxy(new Object[]{new Byte(isFinishing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43235, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the activity is finishing, neither statStop nor the delayed statRecord is sent.
        if (!isFinishing) {
            EventBus.sendEvent(EventKeys.statStop, new String[]{"courseId", "" + courseId, "lessonId", "" + lessonId, "roomType", "" + RoomData.getRoomType(courseId, lessonId)});
            //1min后，记录
            if (mHandler != null) {
                mHandler.postDelayed(recordRunnable, DELAY_TIME);
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRecordHelper.getInstance().setRecording(false);
        LivingRecordHelper.getInstance().setLiveRoomId(0L);

        LiveSessionModel.getInstance().liveStarted = false;
        LiveSessionModel.getInstance().courseId = -1;
        LiveSessionModel.getInstance().lessonId = -1;

        if (mHandler != null) {
            // Passing null clears every pending message, including a scheduled recordRunnable; the
            // null handler then makes onResume and onStop skip their handler steps.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    private Runnable recordRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43237, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Fields are read when the runnable runs, so an onChange within the minute makes it
            // report the new course and lesson.
            EventBus.sendEvent(EventKeys.statRecord, new String[]{"courseId", "" + courseId, "lessonId", "" + lessonId, "roomType", "" + RoomData.getRoomType(courseId, lessonId)});
        }
    };
}
